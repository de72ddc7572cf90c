/*
 * Lets the user give a reason and request a refund for the order whose id comes in the fragment
 * arguments. newInstance puts the order id and a display string into the arguments.
 * onActivityCreated gets the view model, wires the back button, then runs initData and
 * initListener, which both use that view model. initData closes the host activity once
 * applyRefundData emits and fills in the greeting. initListener keeps the character counter
 * current and sends the reason with the order id on commit.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zme.viewmodel.ApplyRefundViewModel

class ApplyRefundFragment : Fragment() {

    private lateinit var viewModel: ApplyRefundViewModel

    companion object {
         /**
          * Argument keys written by newInstance and read back by initListener (order id) and
          * initData (display text).
          */
         const val ORDERID="orderId"
         const val INFO="info"
        /**
         * Passing values through the arguments Bundle rather than fields means the framework
         * restores them if the fragment is recreated.
         */
        fun newInstance(orderId: String, info: String): ApplyRefundFragment {
            val fragment = ApplyRefundFragment()
            val bundle = Bundle()
            bundle.putString(ORDERID, orderId)
            bundle.putString(INFO, info)
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.apply_refund_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and must be assigned here, before initData and
        // initListener, because reading the lateinit property earlier throws.
        viewModel = ViewModelProviders.of(this).get(ApplyRefundViewModel::class.java)
        // view!! holds because onActivityCreated runs after onCreateView has returned the inflated
        // layout.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        initData()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        view!!.findViewById<EditText>(R.id.edit).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    // Shows the current length over 100, e.g. 12 typed characters give "12/100字";
                    // the watcher only updates this label and never trims the input.
                    view!!.findViewById<TextView>(R.id.tvCount).text="${s.length}/100字"
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        view!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // isEmpty checks for zero length only, so a reason made of spaces passes and is sent.
            if (view!!.findViewById<EditText>(R.id.edit).text.isEmpty()) {
                context?.niceToast("请填写退款原因")
            } else {
                // With no order id in the arguments the let block is skipped, so nothing is sent
                // and no message appears.
                arguments?.getString(ORDERID)?.let {
                    viewModel.applyRefund(it,
                        view!!.findViewById<EditText>(R.id.edit).text.toString())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Any emitted StatusResult closes the host activity; its content is not inspected.
        viewModel.applyRefundData.observe(this, Observer<StatusResult> {
            (context as Activity).finish()
        })
        // A null nickname or a missing INFO argument is shown as an empty string.
        view!!.findViewById<TextView>(R.id.tvInfo).text = "${SnowApp.getInstance().mDataRepository.user?.nickName ?: ""}用户, 您好, 我们已成功为您预约到${arguments?.getString(
            INFO) ?: ""}教练。申请退款需要您描述退款的原因，以便为您提供更快捷的服务。"
    }
}
