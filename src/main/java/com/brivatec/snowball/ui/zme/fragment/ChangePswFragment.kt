/*
 * Drives a screen that collects a phone number, a verification code and a password typed twice,
 * checks them locally and hands them to ChangePswViewModel. The view model, the click listeners
 * and the loginData observer are all set up in onActivityCreated, after the view has been
 * inflated. Tapping getCode starts a 60-second countdown kept in compositeDisposable, then asks
 * the view model for a code. Tapping tvCommit runs its checks in a fixed order and stops with a
 * toast at the first failure. Any loginData emission closes the hosting Activity.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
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
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.ui.zme.viewmodel.ChangePswViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ChangePswFragment : Fragment() {

    /**
     * Holds the countdown subscriptions. Because it is lazy, it is created on the first timer
     * start or on the clear in onDestroy, whichever comes first.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    companion object {
        fun newInstance() = ChangePswFragment()
    }

    private lateinit var viewModel: ChangePswViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.change_psw_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes but not removal of the fragment.
        viewModel = ViewModelProviders.of(this).get(ChangePswViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        requireView().findViewById<TextView>(R.id.getCode).setOnClickListener {
            // The raw text must be non-empty and the trimmed text exactly 11 characters long. For
            // example, " 1234567890 " is 12 characters raw but trims to 10, so it is rejected.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_phone).text.toString())
                || requireView().findViewById<EditText>(R.id.et_phone).text.trim().length != 11
            ) {
                this.context?.niceToast("手机号输入有误,请重新输入")
                return@setOnClickListener
            }
            // The countdown starts before the request is made, so the button locks whatever the
            // outcome of getCode.
            initTimer()
            viewModel.getCode(requireView().findViewById<EditText>(R.id.et_phone).text.trim().toString())
        }
        requireView().findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_phone).text.toString())
                || requireView().findViewById<EditText>(R.id.et_phone).text.trim().length != 11
            ) {
                this.context?.niceToast("手机号输入有误,请重新输入")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_code).text.toString())
            ) {
                this.context?.niceToast("验证码输入有误,请重新输入")
                return@setOnClickListener
            }

            // Only the length is checked, and any characters are accepted. For example, "  abcdef
            // " trims to 6 characters and passes.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_old_psw).text.toString())
                || requireView().findViewById<EditText>(R.id.et_old_psw).text.trim().length < 6
            ) {
                this.context?.niceToast("密码不能为空,且不能小于6位")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_new_psw).text.toString())
                || requireView().findViewById<EditText>(R.id.et_new_psw).text.trim().length < 6
            ) {
                this.context?.niceToast("确认密码不能为空,且不能小于6位")
                return@setOnClickListener
            }

            // The second field confirms the first. Only the et_old_psw text is submitted, trimmed
            // as the login screen trims it, after the two agree once trimmed.
            if (requireView().findViewById<EditText>(R.id.et_old_psw).text.trim().toString()
                != requireView().findViewById<EditText>(R.id.et_new_psw).text.trim().toString()
            ) {
                this.context?.niceToast("两次密码输入不同,请重新输入")
                return@setOnClickListener
            }

            // The phone number and the password are sent trimmed, but the code is passed exactly
            // as typed.
            viewModel.getRegister(
                requireView().findViewById<EditText>(R.id.et_phone).text.trim().toString(),
                requireView().findViewById<EditText>(R.id.et_code).text.toString(),
                requireView().findViewById<EditText>(R.id.et_old_psw).text.trim().toString()
            )

        }
        // The emitted value is never inspected, so even a null LoginData finishes the Activity.
        // The observer is bound to the fragment's lifecycle rather than the view's.
        viewModel.loginData.observe(this, Observer<LoginData?> {
            (context as Activity).finish()
        })
    }

    private fun initTimer() {
        // interval emits 0, 1, 2 and so on each second, and take(60) stops after tick 59. The
        // label therefore reads 60s at tick 0 and 1s at tick 59, and then completion fires.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requireView().findViewById<TextView>(R.id.getCode).text =
                        "${if (60 - it.toInt() == 0) 0 else (60 - it.toInt())}s"
                // This runs on every tick, so the button stays unclickable for the whole
                // countdown.
                requireView().findViewById<TextView>(R.id.getCode).isClickable = false
            }, {
                // errors are ignored
            }, {
                // The completion callback runs once after the 60th tick. It re-enables the button
                // and restores its original label, so another code can be requested.
                requireView().findViewById<TextView>(R.id.getCode).isClickable = true
                requireView().findViewById<TextView>(R.id.getCode).text = "获取"
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any running countdown so no more ticks reach the view, and it leaves
        // the container usable for later additions.
        compositeDisposable.clear()
    }
}
