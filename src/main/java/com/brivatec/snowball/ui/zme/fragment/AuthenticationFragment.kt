/*
 * Shows the user's real-name verification state and lets them submit a name and ID number. On
 * start it asks the view model for current info. The authResult observer then either opens the
 * form (setEnFouce) or shows a status label with a locked, prefilled form (getAuthInfo), depending
 * on verifiedType. tv_nextCommit reopens and clears the form. tv_commit validates both fields
 * before calling commitAuth. The authRz observer treats any result as a submission now under
 * review and closes the activity. setEnFouce and getAuthInfo flip the same group of views between
 * editable and read-only.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.AuthenticationInfoResult
import com.brivatec.snowball.ui.zme.viewmodel.AuthenticationViewModel
import com.brivatec.snowball.utils.Util

class AuthenticationFragment : Fragment() {

    private lateinit var viewModel: AuthenticationViewModel

    companion object {
        /**
         * Takes no arguments; all state comes from the view model.
         */
        fun newInstance() = AuthenticationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.authentication_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AuthenticationViewModel::class.java)
        // The request starts before the observer is registered; LiveData still delivers its latest
        // value once the observer becomes active, so an early result is not missed.
        viewModel.getAuthenticationInfo()
        viewModel.authResult.observe(this, Observer<AuthenticationInfoResult> { t ->
            when (t.data.verifiedType) {
                // Unverified: the form is opened for input and no fields are prefilled.
                0 -> {
                    //未认证
                    setEnFouce()
                    view!!.findViewById<TextView>(R.id.tvState).text = "未认证"
                }
                1 -> {
                    //审核中
                    view!!.findViewById<TextView>(R.id.tvState).text = "审核中"
                    // Locking the form first and then setting text is fine, since disabled
                    // EditTexts still accept programmatic text.
                    getAuthInfo()
                    // If realName is null the name field keeps whatever it already held.
                    t.data.realName?.let {
                        view!!.findViewById<EditText>(R.id.et_auth_name).text =
                            Editable.Factory.getInstance().newEditable(it)
                    }
                    view!!.findViewById<EditText>(R.id.et_certificateid).text =
                        Editable.Factory.getInstance().newEditable(t.data.cardId)

                }
                // This branch and the next repeat branch 1 step for step and differ only in the
                // status label.
                2 -> {
                    //认证通过
                    view!!.findViewById<TextView>(R.id.tvState).text = "认证通过"
                    getAuthInfo()
                    t.data.realName?.let {
                        view!!.findViewById<EditText>(R.id.et_auth_name).text =
                            Editable.Factory.getInstance().newEditable(it)
                    }
                    view!!.findViewById<EditText>(R.id.et_certificateid).text =
                        Editable.Factory.getInstance().newEditable(t.data.cardId)

                }
                3 -> {
                    //认证失败
                    view!!.findViewById<TextView>(R.id.tvState).text = "认证失败"
                    getAuthInfo()
                    t.data.realName?.let {
                        view!!.findViewById<EditText>(R.id.et_auth_name).text =
                            Editable.Factory.getInstance().newEditable(it)
                    }
                    view!!.findViewById<EditText>(R.id.et_certificateid).text =
                        Editable.Factory.getInstance().newEditable(t.data.cardId)

                }
            }
        })
        // Reopens the form and clears both fields, so a new submission starts blank rather than
        // from the old values.
        view!!.findViewById<TextView>(R.id.tv_nextCommit).setOnClickListener {
            setEnFouce()
            view!!.findViewById<EditText>(R.id.et_certificateid).setText("")
            view!!.findViewById<EditText>(R.id.et_auth_name).setText("")
        }
        view!!.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // The ID number is checked before the name, so when both are bad only the ID message
            // is shown.
            if (!Util.isIDNumber(view!!.findViewById<EditText>(R.id.et_certificateid).text.toString())) {
                context?.niceToast("身份证号有误!")
                return@setOnClickListener
            }
            // TextUtils.isEmpty only rejects zero length, so a name of spaces is accepted.
            if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_auth_name).text.toString())) {
                context?.niceToast("请输入姓名")
                return@setOnClickListener
            }
            // commitAuth takes the name first and the ID number second.
            viewModel.commitAuth(
                view!!.findViewById<EditText>(R.id.et_auth_name).text.toString(),
                view!!.findViewById<EditText>(R.id.et_certificateid).text.toString()
            )

        }
        // Any emitted AuthRzResult is treated as success; the label and lock are applied just
        // before the activity finishes.
        viewModel.authRz.observe(this, Observer<AuthRzResult> {
            //提交成功，进入审核中
            view!!.findViewById<TextView>(R.id.tvState).text = "审核中"
            getAuthInfo()
            (context as Activity).finish()
        })
        // Back closes the host activity without submitting anything.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

    /**
     * Editable mode: shows the commit button and hint, hides the status row and re-edit button,
     * and enables the inputs.
     */
    fun setEnFouce() {
        view!!.findViewById<TextView>(R.id.tv_commit).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_nextCommit).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.linState).visibility = View.GONE
        view!!.findViewById<EditText>(R.id.et_auth_name).isEnabled = true
        view!!.findViewById<EditText>(R.id.et_certificateid).isEnabled = true
        view!!.findViewById<TextView>(R.id.et_document_type).isEnabled = true
        view!!.findViewById<LinearLayout>(R.id.lin_document_type).isEnabled = true
    }

    /**
     * Read-only mode: it only changes views and requests no data. Unlike setEnFouce it leaves
     * tv_nextCommit's visibility untouched, so that button keeps its layout default or its last
     * setting.
     */
    fun getAuthInfo() {
        view!!.findViewById<TextView>(R.id.tv_commit).visibility = View.GONE
        view!!.findViewById<EditText>(R.id.et_auth_name).isEnabled = false
        view!!.findViewById<TextView>(R.id.hint).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linState).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.et_certificateid).isEnabled = false
        view!!.findViewById<TextView>(R.id.et_document_type).isEnabled = false
        view!!.findViewById<LinearLayout>(R.id.lin_document_type).isEnabled = false
    }
}
