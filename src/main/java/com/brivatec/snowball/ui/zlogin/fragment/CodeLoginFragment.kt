/*
 * Runs the SMS verification-code login: the user enters an 11-digit phone number, requests a code,
 * then submits phone and code through CodeLoginViewModel. Requesting a code starts a 60-second
 * countdown on the request button. When the view model publishes a user, the repository user's
 * regFlag picks either RegisterActivity or the main tab screen. While SnowApp.isAccess is false,
 * LoginActivity's tip popup must be confirmed before any login call.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.widget.LoginEditText
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.CodeLoginViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * 验证码登录
 */
class CodeLoginFragment : Fragment() {
    /**
     * Holds the countdown subscriptions; it is cleared in onDestroy so that pending ticks stop
     * updating the view.
     */
    val compositeDisposable by lazy { CompositeDisposable() }

    companion object {
        const val MSG_RECEIVED_CODE = 1
        fun newInstance() = CodeLoginFragment()
    }

    private lateinit var viewModel: CodeLoginViewModel
    /**
     * The last user object already acted on, compared by identity, so a value that LiveData
     * delivers again to a new view owner does not navigate a second time.
     */
    private var handledUser: Any? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.code_login_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CodeLoginViewModel::class.java)
        viewModel.liveUserData.observe(viewLifecycleOwner, Observer {
            if (it === handledUser) return@Observer
            handledUser = it
            context?.let { cxt ->
                val regFlag = SnowApp.getInstance().mDataRepository.user?.regFlag
                // The user in SnowApp's repository decides the route, not the emitted value: a
                // regFlag of 1 opens RegisterActivity with type 1, while null or any other value
                // opens the main screen and then finishes the host activity.
                if (regFlag != null && regFlag == 1) {
                    RegisterActivity.startActivity(activity!!,1)
                } else {
                    MainTabActivity.startActivity(cxt, true)

                    (cxt as Activity).finish()
                }

            }
        })

        requireView().findViewById<TextView>(R.id.tvPwdLogin).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_codeLoginFramgent_to_pwdLoginFragment)
        }

        //确认登录
        requireView().findViewById<TextView>(R.id.tv_goto_login).setOnClickListener {
            // Submit needs exactly 11 characters in the untrimmed phone text; the code is trimmed
            // only for the emptiness check and is sent as typed.
            if (TextUtils.isEmpty(requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString()) || requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString().length != 11) {
                context?.niceToast("手机号输入有误")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<LoginEditText>(R.id.tvCode).text.trim().toString())) {
                context?.niceToast("验证码输入有误,请重新输入")
                return@setOnClickListener
            }
            // Without access consent, the login call is moved into the click handler of
            // LoginActivity's tip popup; the host must be LoginActivity for this cast to succeed.
            if (!SnowApp.isAccess) {
                (context as LoginActivity).showTipPop(View.OnClickListener {
                    viewModel.getCodeLogin(requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString(), requireView().findViewById<LoginEditText>(R.id.tvCode).text.toString())
                })
                return@setOnClickListener
            }

            viewModel.getCodeLogin(requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString(), requireView().findViewById<LoginEditText>(R.id.tvCode).text.toString())
        }
        ////验证码获取
        requireView().findViewById<TextView>(R.id.getCodeLogin).setOnClickListener {
            // In effect only a trimmed phone length of 11 gates the code request; when it fails,
            // focus moves to the code field.
            if (TextUtils.isEmpty(requireView().findViewById<LoginEditText>(R.id.phoneNumber).toString()) || requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.trim().length != 11) {
                context?.niceToast("手机号输入有误,请重新输入")
                requireView().findViewById<LoginEditText>(R.id.tvCode).requestFocus()
                return@setOnClickListener
            }
            // The countdown starts before the request is sent and does not depend on its result.
            initTimer()
            viewModel.getCode(requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.trim().toString())
            requireView().findViewById<LoginEditText>(R.id.tvCode).requestFocus()

        }

    }

    /**
     * Emits ticks 0 to 59, one per second and the first at once. Each tick shows 60 minus the tick
     * and disables the button, so the label runs from 60s down to 1s. Completion after the 60th
     * tick re-enables the button and restores its label; errors are ignored.
     */
    private fun initTimer() {  //每秒发射一次
         compositeDisposable.add(
                 Observable.interval(0, 1, TimeUnit.SECONDS)
                         .take(60)  //总共运行60秒
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribeOn(AndroidSchedulers.mainThread())
                         .subscribe({
                             requireView().findViewById<TextView>(R.id.getCodeLogin).text = "${if (60 - it.toInt() == 0) 0 else 60 - it.toInt()}s"
                             requireView().findViewById<TextView>(R.id.getCodeLogin).isClickable = false
                         }, {

                         }, {
                             requireView().findViewById<TextView>(R.id.getCodeLogin).isClickable = true
                             requireView().findViewById<TextView>(R.id.getCodeLogin).text = "获取"
                         }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown so its ticks no longer reach this fragment once it is
        // destroyed.
        compositeDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
    }




}
