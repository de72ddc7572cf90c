/*
 * Links a phone number to a third-party account. The user first requests a verification code,
 * which starts a 60-second countdown on the button, then submits. The submit button calls
 * thirdRegister or thidLogin, chosen by ThirdBindPhoneActivity.type. The result arrives through
 * liveUserData, and the stored user's regFlag decides whether registration or the main tabs open
 * next. The countdown subscriptions are held in compositeDisposable until onDestroy clears them.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.activity.ThirdBindPhoneActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.ThirdBindPhoneViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.third_bind_phone_fragment.*
import java.util.concurrent.TimeUnit

class ThirdBindPhoneFragment : Fragment() {
    companion object {
        fun newInstance() = ThirdBindPhoneFragment()
    }

    private lateinit var viewModel: ThirdBindPhoneViewModel
    /**
     * Holds every countdown subscription that initTimer adds; it is created on first use.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.third_bind_phone_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ThirdBindPhoneViewModel::class.java)
        getCode.setOnClickListener {
            // Only a trimmed length of exactly 11 passes. For example, 10 digits shows a toast,
            // moves focus to the code field and sends no request.
            if (TextUtils.isEmpty(phoneNumber.toString()) or (phoneNumber.text.trim().length != 11)) {
                context?.let { curContext->
                    niceToast(curContext, "手机号输入有误,请重新输入")
                }
                tvCode.requestFocus()
                return@setOnClickListener
            }
            // The countdown starts before the code request is sent and runs whatever the request
            // returns.
            initTimer()
            viewModel.getCode(phoneNumber.text.toString().trim())
            tvCode.requestFocus()

        }
        bind.setOnClickListener {
            if (TextUtils.isEmpty(phoneNumber.text.toString()) or (phoneNumber.text.trim().length != 11)) {
                context?.let { curContext->
                    niceToast(curContext, "手机号输入有误,请重新输入")
                }
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tvCode.text.toString())) {
                context?.let { curContext->
                    niceToast(curContext, "验证码输入有误,请重新输入")
                }
                return@setOnClickListener
            }
            // For the third-party register type, authkey and unionId are force-unwrapped. They
            // must be set on ThirdBindPhoneActivity beforehand, or this throws.
            if (ThirdBindPhoneActivity.type == ThirdBindPhoneActivity.TYPE_THIRD_REGISTER) {
                //第三方注册
                viewModel.thirdRegister(
                    ThirdBindPhoneActivity.authkey!!,
                    ThirdBindPhoneActivity.unionId!!,
                    phoneNumber.text.toString().trim(),
                    tvCode.text.toString()
                )
            } else {
                //第三方登录
                viewModel.thidLogin(phoneNumber.text.toString().trim(), tvCode.text.toString())
            }
        }
        viewModel.liveUserData.observe(this, Observer {
            // The branch reads regFlag from the user already held in the repository, not from the
            // emitted data. A value of 1 opens RegisterActivity with argument 1 and skips the
            // merge.
            if (SnowApp.instance.mDataRepository.getUser()?.regFlag == 1) {
                context?.let { curContext->
                    RegisterActivity.startActivity(curContext, 1)
                }
            } else {
                // A null emission does nothing. Otherwise the stored user is merged with the
                // returned data, saved back, and the main tabs open.
                it?.let {data->
                    SnowApp.instance.mDataRepository.setUser(
                        SnowApp.instance.mDataRepository.getUser()?.compaireAndSetData(
                            data
                        )
                    )
                    context?.let { curContext ->
                        MainTabActivity.startActivity(curContext, true)
                    }
                }

            }
        })
        ibBack.setOnClickListener {
            (context as Activity).finish()
        }
    }


    /**
     * interval emits 0, 1, 2 and so on, once a second, starting at once, and take(60) stops it
     * after 60 ticks. The text therefore runs from "60s" at tick 0 down to "1s" at tick 59. Errors
     * are ignored.
     */
    private fun initTimer() {
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { integer ->
                getCode.text =
                    "${if (60 - integer.toInt() == 0) 0 else 60 - integer.toInt()}s"
                // The button is not clickable while ticks arrive, so another code request cannot
                // start a second timer.
                getCode.isClickable = false
            }, Consumer{
            }, Action {
                // On completion the button becomes clickable again and its label is restored.
                getCode.isClickable = true
                getCode.text = "获取"
            })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any running countdown, so its callbacks stop updating views after the
        // fragment is destroyed.
        compositeDisposable.clear()
    }

}
