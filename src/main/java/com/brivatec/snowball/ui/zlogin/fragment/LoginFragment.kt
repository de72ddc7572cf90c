/*
 * Login screen that links to registration and to the forgot-password destination, and sends the
 * user on once login data arrives. A LoginData comes from two sources: the fragment's
 * LoginViewModel and a LiveEventBus channel keyed "keyLandLogin", both observed with the view
 * lifecycle. With either source, a response whose regFlag equals 1 opens RegisterActivity with
 * argument 1, and any other response opens MainTabActivity.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : Fragment() {
    companion object {
        /**
         * 读取手机状态权限请求码
         */
        val PERMISSIONS_REQUEST_READ_PHONE_STATE_DISPLAY_LOGIN = 3000

        /**
         * 一键登录授权请求码
         */
        val CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;

        fun newInstance() = LoginFragment()
    }

    private lateinit var viewModel: LoginViewModel
    // Holds the last LoginData object acted on, so that a value the LiveData replays to a newly
    // registered observer is not routed a second time. The comparison is by identity, not
    // equality.
    private var handledLoginData: Any? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        requireView().findViewById<TextView>(R.id.tvRegisterPwd).setOnClickListener {
            // Passes 0 here, while a login result with regFlag 1 passes 1.
            context?.let { it1 -> RegisterActivity.startActivity(it1, 0) }
        }
        // Underline is added to the existing paint flags.
        tvRegisterPwd.paint.flags = tvRegisterPwd.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tvForgetPwd.paint.flags = tvForgetPwd.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.tvForgetPwd).setOnClickListener {
                // Uses a navigation-graph action, so this fragment must be hosted in a NavHost
                // whose graph defines that action.
                Navigation.findNavController(it).navigate(R.id.action_loginFragment_to_forgetPassFragment)
        }
        // Bound to the view lifecycle, so the observer is removed in onDestroyView and added again
        // after the view is recreated. That re-registration is when the identity check below takes
        // effect.
        viewModel.loginData.observe(viewLifecycleOwner, Observer {
            if (it === handledLoginData) return@Observer
            handledLoginData = it
            // Null is ruled out first and then 1 is matched. For example, a regFlag of 0, or a
            // null data, goes to MainTabActivity.
            if (it.data?.regFlag != null && it.data?.regFlag == 1) RegisterActivity.startActivity(context!!, 1)
            else {
                context?.let { it1 -> MainTabActivity.startActivity(it1, true) }
            }
        })
        // This channel has no duplicate guard, so each delivery that reaches this observer starts
        // an activity.
        LiveEventBus.get().with("keyLandLogin").observe(viewLifecycleOwner, Observer {
            if (it == null) {
                throw  NullPointerException("null cannot be cast to non-null type com.brivatec.snowball.net.data.LoginData")
            }
            val loginData = it as LoginData
            if (loginData.data?.regFlag != null && loginData.data?.regFlag == 1)
                RegisterActivity.startActivity(context!!, 1)
            else {
                context?.let { it1 -> MainTabActivity.startActivity(it1, true) }
            }
        })
    }

}
