/*
 * Runs the final registration step, where the user enters a phone number, requests a verification
 * code and submits a password. Click handlers check the inputs and call RegisterViewModel. Two
 * LiveData observers hide the spinner when a result arrives, and on success they end the flow and
 * open MainTabActivity. After each code request, a one-minute countdown in compositeDisposable
 * locks the code button, and onDestroy cancels it.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.RegisterViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_register.*
import java.util.concurrent.TimeUnit

class RegisterFragment : Fragment() {
    companion object {
        fun newInstance() = RegisterFragment()
    }

    private lateinit var viewModel: RegisterViewModel

    /**
     * Lazy, so it is created the first time initTimer adds a countdown to it.
     */
    val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_register, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData survive configuration
        // changes of this fragment.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        ivBack.setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        getCode.setOnClickListener {
            // Only a trimmed length of exactly 11 passes. The countdown starts before the request,
            // so the button stays locked even if the request fails.
            if (!TextUtils.isEmpty(phoneNumber.toString())&&phoneNumber.text.trim().length==11){
                initTimer()
                viewModel.getCode(phoneNumber.text.toString().trim())
                tvCode.requestFocus()
            }else{
                context?.niceToast("手机号输入有误,请重新输入")
                tvCode.requestFocus()
            }
        }
        tv_goto_login.setOnClickListener {
            // Checks run in order and stop at the first failure, each with its own toast. The
            // password must have at least 6 characters after trimming.
            if (TextUtils.isEmpty(phoneNumber.toString())||phoneNumber.text.trim().length!=11){
                context?.niceToast("手机号输入有误,请重新输入")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tvCode.text.toString())){
                context?.niceToast("验证码输入有误,请重新输入")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(pwd.toString())||pwd.text.trim().length<6){
                context?.niceToast("密码不能为空,且不能小于6位")
                return@setOnClickListener
            }
            // Stays visible until one of the two observers below hides it.
            spin_kit.visibility=View.VISIBLE
            // The profile fields come from values stored on RegisterActivity by earlier steps, for
            // example hobby from RegisterHobbyFragment.
            viewModel.getRegister(phoneNumber.text.toString().trim(),tvCode.text.toString(),pwd.text.toString().trim(),RegisterActivity.name,RegisterActivity.head,RegisterActivity.sex.toString(),RegisterActivity.hobby.toString())
        }
        viewModel.loginErrorData.observe(this, Observer {
            spin_kit.visibility=View.GONE
        })
        // Posts key_register_finish to other listeners before this fragment finishes its activity.
        viewModel.loginData.observe(this, Observer {
            spin_kit.visibility=View.GONE
            LiveEventBus.get().with("key_register_finish").postValue(true)
            (context as Activity).finish()
            MainTabActivity.startActivity(context!!, true)
        })
        linxy.setOnClickListener {
            context?.let {
                 WebActivity.start(it,"http://www.company.example/xuke.html","服务协议")
            }
        }
    }

    /**
     * Interval emits 0 to 59 once a second on the main thread, so the label runs 60s, 59s down to
     * 1s. The completion action then re-enables the button and restores its text.
     */
    private fun initTimer() {
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getCode.text = "${if ((60 - it.toInt()) == 0) 0 else 60 - it.toInt()}s"
                    getCode.isClickable = false
                }, Consumer {
                }, Action {
                    getCode.isClickable = true
                    getCode.text = "获取"
                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any running countdown, so its callbacks stop touching the destroyed views.
        compositeDisposable.clear()
    }

}
