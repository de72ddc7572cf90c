/*
 * Lets a user reset a password using a phone number, a verification code and a new password,
 * sending requests through ForgetPassViewModel and opening the main tab screen once its loginData
 * emits. The button listeners are wired in onActivityCreated, after the view model is obtained.
 * The get-code button first starts a 60-second countdown, held in compositeDisposable, and then
 * asks the view model for a code. The countdown keeps that button unclickable until it completes.
 * The disposable is cleared in onDestroy so that no later tick writes to the label.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.ForgetPassViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_forget_pass.*
import java.util.concurrent.TimeUnit

class ForgetPassFragment : Fragment() {
    companion object {
        fun newInstance() = ForgetPassFragment()
    }

    private lateinit var viewModel: ForgetPassViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_pass, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes; it must
        // exist before the listeners and the observer below use it.
        viewModel = ViewModelProviders.of(this).get(ForgetPassViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                Navigation.findNavController(it).popBackStack()
        }
        requireView().findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
                    if (TextUtils.isEmpty(phoneNumber.toString())||phoneNumber.text.trim().length != 11) {
                        context?.niceToast("手机号输入有误,请重新输入")
                        tvCode.requestFocus()
                        return@setOnClickListener
                    }
                    // The countdown starts before the code request, so the button is locked from
                    // the first tick even if the request is slow.
                    initTimer()
                    viewModel.getCode(phoneNumber.text.toString().trim())
                    tvCode.requestFocus()
                }
        requireView().findViewById<TextView>(R.id.tv_goto_login).setOnClickListener {
                    // The checks run in the order phone, code, password and stop at the first
                    // failure, so only one toast shows. After trimming, the phone number must be
                    // exactly 11 characters and the password at least 6.
                    if (TextUtils.isEmpty(phoneNumber.text)||phoneNumber.text.trim().length != 11){
                        context?.niceToast("手机号输入有误,请重新输入")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(tvCode.text)){
                        context?.niceToast("验证码输入有误,请重新输入")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(pwd.text)||pwd.text.trim().length < 6){
                        context?.niceToast("密码不能为空,且不能小于6位")
                        return@setOnClickListener
                    }
                    // The code is sent untrimmed, while the phone number and password are trimmed.
                    viewModel.getRegister(phoneNumber.text.toString().trim(),tvCode.text.toString(),pwd.text.toString().trim())
                }
        // Any emission opens MainTabActivity, whatever its content.
        viewModel.loginData.observe(this, Observer {
            context?.let { it1 -> MainTabActivity.startActivity(it1, true) }

        })
    }
    /**
     * Created lazily by the first countdown; clear() in onDestroy disposes the subscriptions but
     * leaves the container usable, unlike dispose().
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private fun initTimer() {
        // interval(0, 1s) emits 0, 1, 2 and so on, the first at once and then one per second;
        // take(60) stops after index 59. The label therefore reads 60s on the first tick and 1s on
        // the last, and then the completion handler restores it. Errors are ignored.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tvGetCode.text =
                    "${if (60 - it.toInt() == 0) 0 else 60 - it.toInt()}s"
                tvGetCode.isClickable = false
            }, {

            }, {
                tvGetCode.isClickable = true
                tvGetCode.text = "获取"
            })
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
