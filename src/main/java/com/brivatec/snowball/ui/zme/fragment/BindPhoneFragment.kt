/*
 * Lets the user bind a phone number with an SMS code. Both fields are validated locally, the code
 * request and the thidLogin call go through BindPhoneViewModel, and the screen reacts to the user
 * that liveUserData emits. The get-code button starts a 60-second countdown on the main thread.
 * That countdown lives in compositeDisposable until onDestroy clears it. The currently bound
 * number is read from the app-wide data repository, which is also the user record that a
 * successful bind updates.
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
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zlogin.fragment.FixUserInfoFragment
import com.brivatec.snowball.ui.zme.viewmodel.BindPhoneViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class BindPhoneFragment : Fragment() {

    companion object {
        fun newInstance() = BindPhoneFragment()
    }

    private lateinit var viewModel: BindPhoneViewModel
    /**
     * Holds the countdown subscriptions so onDestroy can stop them; it is created lazily on first
     * use by initTimer.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bind_phone_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
        // A phone number is accepted only when its trimmed length is exactly 11, so " 13800000000
        // " passes and a 10-digit entry shows the error toast. Only an accepted number starts the
        // countdown and requests a code.
        requireView().findViewById<TextView>(R.id.getCode).setOnClickListener {
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.bindMobileNumber).text.toString()) && requireView().findViewById<EditText>(R.id.bindMobileNumber).getText().trim().length == 11
            ) {
                initTimer()
                viewModel.getCode(requireView().findViewById<EditText>(R.id.bindMobileNumber).text.trim().toString())
            } else {
                context?.niceToast("手机号输入有误,请重新输入")
            }
            // Focus moves to the code field whether or not the number was accepted.
            requireView().findViewById<EditText>(R.id.confirmationCode).requestFocus()
        }

        requireView().findViewById<TextView>(R.id.ivGh).setOnClickListener {
            // Same phone rule as the code button. The number is passed trimmed, as the code button sends it.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.bindMobileNumber).text.toString()) || requireView().findViewById<EditText>(R.id.bindMobileNumber).text.trim().length != 11) {
                context?.niceToast("手机号输入有误,请重新输入")
                return@setOnClickListener
            }

            // The code is only checked for being non-empty; its length and content are left to the
            // view model.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.confirmationCode).text.toString())) {
                context?.niceToast("验证码输入有误,请重新输入")
                return@setOnClickListener
            }
            viewModel.thidLogin(
                requireView().findViewById<EditText>(R.id.bindMobileNumber).text.trim().toString(),
                requireView().findViewById<EditText>(R.id.confirmationCode).text.toString()
            )
        }

        // Runs for every user the view model emits, including null, so the first branch can switch
        // screens even without a new user.
        viewModel.liveUserData.observe(this, Observer<UserEntity> {
            // The registration flag is read from the repository's stored user, not from the
            // emitted one; a value of 1 swaps this fragment for FixUserInfoFragment in
            // R.id.container synchronously.
            if (SnowApp.instance.mDataRepository.user?.regFlag == 1) {
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, FixUserInfoFragment())?.commitNow()
            } else if (it != null) {
                // Otherwise a non-null result is merged into the stored user through
                // compaireAndSetData, and the host activity is closed.
                SnowApp.instance.mDataRepository.user =
                    SnowApp.instance.mDataRepository.user?.compaireAndSetData(it)
                (context as Activity).finish()
            }
        })
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { (context as Activity).finish() }

        SnowApp.instance.mDataRepository.user?.run {
            requireView().findViewById<TextView>(R.id.tvNowPhone).text = "当前绑定的手机号:$phone"
        }


    }

    private fun initTimer() {

        // interval emits 0, 1, 2 and so on every second starting immediately, and take(60) limits
        // it to 60 ticks before completing.
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Tick 0 shows "60s" and tick 59 shows "1s". The button is marked
                    // non-clickable on each tick for the whole countdown.
                    requireView().findViewById<TextView>(R.id.getCode).text =
                        "${(60 - it.toInt()).let { if (it == 0) 0 else it }}s"
                    requireView().findViewById<TextView>(R.id.getCode).isClickable = false
                }, {}, {
                    requireView().findViewById<TextView>(R.id.getCode).isClickable = true
                    requireView().findViewById<TextView>(R.id.getCode).text = "获取"

                })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any running countdown, so no tick touches the view after destruction.
        compositeDisposable.clear()
    }
}
