/*
 * Shows the account security screen: it inflates its layout, then, once the host activity exists,
 * wires two option rows, the phone label and the back arrow. The change-password row opens
 * ChangePswActivity, the bind-phone row swaps BindPhoneFragment into the host's R.id.container,
 * and the label comes from the user held by SnowApp's data repository.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.zme.activity.ChangePswActivity
import com.brivatec.snowball.ui.zme.viewmodel.AccountSecurityViewModel

class AccountSecurityFragment : Fragment() {

    companion object {
        fun newInstance() = AccountSecurityFragment()
    }

    private lateinit var viewModel: AccountSecurityViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.account_security_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AccountSecurityViewModel::class.java)

        // Views are looked up only here, after onCreateView has returned a view, so requireView()
        // has a view to return.
        requireView().findViewById<LinearLayout>(R.id.lin_change_password).setOnClickListener {
            context?.let {
                ChangePswActivity.startActivity(it)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.lin_bind_phone).setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing; otherwise
            // commitNow performs the replacement before the handler returns.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.container, BindPhoneFragment())
                commitNow()
            }
        }

        //设置手机号码
        SnowApp.instance.mDataRepository.getUser()?.let {
            // When getUser() returns null the label keeps its layout text; otherwise the phone is
            // shown followed by a space and a change hint.
            requireView().findViewById<TextView>(R.id.tv_phone).text = it.phone + " 更换"
        }

        // The cast assumes the context is an Activity; finishing it closes the whole host screen,
        // not just this fragment.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

}
