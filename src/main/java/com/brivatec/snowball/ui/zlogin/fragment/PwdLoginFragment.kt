/*
 * Shows a phone-and-password login screen and hands the login itself to PwdLoginViewModel. Once
 * the activity exists, the fragment creates the view model and watches its login result to open
 * the main tab screen. A link moves to the code-login screen through the navigation graph. The
 * login button checks the phone and password fields, then calls pwdLogin either at once or through
 * the host activity's tip popup.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.widget.LoginEditText
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.PwdLoginViewModel

class PwdLoginFragment : Fragment() {

    companion object {
        fun newInstance() = PwdLoginFragment()
    }


    private lateinit var viewModel: PwdLoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pwd_login_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is created directly, not through a ViewModelProvider, so a new one is
        // made each time this callback runs.
        viewModel = PwdLoginViewModel()

        viewModel.apply {
            // Each UserEntity emitted while the fragment's lifecycle is active starts
            // MainTabActivity with true; the null check skips this once the fragment is detached.
            loginData.observe(this@PwdLoginFragment, Observer<UserEntity> {
                activity?.let { MainTabActivity.startActivity(it, true) }
            })
        }

        requireView().findViewById<TextView>(R.id.tvCodeLogin).setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.action_pwdLoginFragment_to_codeLoginFramgent)
        }

        requireView().findViewById<TextView>(R.id.tv_goto_login).setOnClickListener {
            // The phone passes only if its trimmed text has exactly 11 characters: " 13800000000 "
            // trims to 11 and passes, while 10 or 12 characters show the phone toast.
            if (!TextUtils.isEmpty(requireView().findViewById<LoginEditText>(R.id.phoneNumber).toString()) &&
                requireView().findViewById<LoginEditText>(R.id.phoneNumber).text!!.trim().length == 11
            ) {
                // The password needs at least 6 characters after trimming, so "12345 " (5 after
                // trim) fails.
                if (!TextUtils.isEmpty(requireView().findViewById<LoginEditText>(R.id.pwd).toString()) &&
                    requireView().findViewById<LoginEditText>(R.id.pwd).text!!.trim().length >= 6
                ) {
                    // When isAccess() is false, the context is cast to LoginActivity, and the
                    // fields are read again only when the popup runs its callback.
                    if (SnowApp.isAccess()) {
                        viewModel.pwdLogin(
                            requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString().trim(),
                            requireView().findViewById<LoginEditText>(R.id.pwd).text.toString().trim()
                        )
                    } else {
                        (context as LoginActivity).showTipPop {
                            viewModel.pwdLogin(
                                requireView().findViewById<LoginEditText>(R.id.phoneNumber).text.toString().trim(),
                                requireView().findViewById<LoginEditText>(R.id.pwd).text.toString().trim()
                            )
                        }
                    }
                } else {
                    context?.niceToast("密码不能为空,且不能小于6位")
                }
            } else {
                context?.niceToast("手机号输入有误,请重新输入")
            }
        }
    }

}
