/*
 * Shows a certification center screen whose buttons route the user according to state fetched
 * through CertificationCenterViewModel. After the activity is created it requests examination info
 * and observes two results: the examination result decides which certification activity tv1 opens
 * and then calls getMeUser, while the second result fills clubState, verify and clubId. The tv2
 * handler reads those three fields to choose between a toast, club creation, club details or a
 * real-name prompt popup. onResume repeats the examination request so the routing is refreshed
 * whenever the screen returns.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.CreateClubActivity
import com.brivatec.snowball.ui.zme.activity.EnterpriseSBCertifiCationActivity
import com.brivatec.snowball.ui.zme.activity.PersonalSBCertificationActivity
import com.brivatec.snowball.ui.zme.activity.PhotographerCertificationActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.activity.SnowBallsCertifiCationActivity
import com.brivatec.snowball.ui.zme.viewmodel.CertificationCenterViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.certification_center_fragment.*

class CertificationCenterFragment : Fragment() {

    companion object {
        fun newInstance() = CertificationCenterFragment()
    }

    lateinit var viewModel: CertificationCenterViewModel

    // These starting values stay in place until the second result arrives; with clubId at -3 and
    // verify at -1, an early tv2 tap skips the club branch and falls through to CreateClubActivity
    // with an empty id.
    var clubState = -1
    var verify = -1
    var clubId = -3
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.certification_center_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, and it must be assigned here because onResume, which runs later
        // in the lifecycle, uses it too.
        viewModel = ViewModelProviders.of(this).get(CertificationCenterViewModel::class.java)
        viewModel.getToExamine()
        viewModel.getInfoExamine().observe(this, Observer {
            // Every examination emission, including the one after each onResume request, triggers
            // a fresh user request.
            viewModel.getMeUser()
            val authenticationType = it.data.authenticationType
            // Type 3 takes precedence over authenticationClass, so the class is only checked for
            // other or null types.
            if (authenticationType != null && authenticationType == 3)
                tv1.setOnClickListener {
                    context?.let { it1 -> SnowBallsCertifiCationActivity.startActivity(it1) }
                }
            else {
                val authenticationClass = it.data.authenticationClass
                // Class 2 leads to enterprise certification; any other value, null included, falls
                // back to personal certification. Each emission replaces tv1's previous listener.
                if (authenticationClass != null && authenticationClass == 2) {
                    tv1.setOnClickListener {
                        context?.let { it1 -> EnterpriseSBCertifiCationActivity.startActivity(it1) }
                    }
                } else {
                    tv1.setOnClickListener {
                        context?.let { it1 -> PersonalSBCertificationActivity.startActivity(it1) }
                    }
                }
            }
        })
        viewModel.getMedalListResult().observe(this, Observer {
            // Null clubState or clubId leaves the previous value untouched, whereas verify is
            // overwritten on every emission.
            it.data.clubState?.let {
                clubState = it
            }
            verify = it.data.verify
            it.data.clubId?.let {
                clubId = it
            }
        })
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        tv3.setOnClickListener {
            context?.let { it1 -> PhotographerCertificationActivity.startActivity(it1) }
        }
        tv2.setNetClick {
            // A positive clubId means a club already exists: state 0 only shows a pending toast,
            // state 2 reopens creation with that id, and any other state opens the club detail
            // page.
            if (clubId > 0) {
                if (clubState == 0) {
                    context?.niceToast("您创建的俱乐部正在审核 ，请耐心等待!")
                } else if (clubState == 2) {
                    context?.let { it1 ->
                        CreateClubActivity.startActivity(
                            it1,
                            this.clubId.toString()
                        )
                    };
                } else {
                    context?.let { it1 -> ClubDetailActivity.startActivityV2(it1, clubId.toString(), "我的俱乐部") }
                }
            } else {
                // Without a club, verify 0 shows the real-name popup, 1 and 3 show toasts, and
                // every other value, including the initial -1, opens creation with a blank id.
                if (verify == 0) {
                    showSelfSetPop()
                } else if (verify == 1) {
                    context?.niceToast("实名认证尚在审核中，请耐心等待!")
                } else if (verify == 3) {
                    context?.niceToast("您的实名认证失败，请联系客服或重新提交审核!")
                } else {
                    context?.let { it1 ->
                        CreateClubActivity.startActivity(
                            it1,
                            ""
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getToExamine()
    }

    private fun showSelfSetPop() {
        val easyPopup = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { mEasyPopup, width, height, windowWidth, windowHeight ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    // API levels 12 through 18 get the fullscreen flag alone; every other level
                    // also adds immersive sticky mode.
                    mEasyPopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    mEasyPopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .apply()

        easyPopup.findViewById<TextView>(R.id.txtContent)
            .setText(
                "系统检测您未实名认证，\n" + "创建俱乐部需要实名认证"
            )
        easyPopup.findViewById<TextView>(R.id.txtRight).setText("去实名认证")

        // Dismisses the popup first, then opens SettingActivity with true.
        easyPopup.findViewById<TextView>(R.id.txtRight).setNetClick {
            easyPopup.dismiss()
            context?.let { it1 -> SettingActivity.startActivity(it1, true) }

        }

        easyPopup.findViewById<TextView>(R.id.txtLeft).setText("取消")
        easyPopup.findViewById<TextView>(R.id.txtLeft).setNetClick { easyPopup.dismiss() }
        // Anchored to frameLayout5 with all offsets at zero.
        easyPopup.showAtAnchorView(frameLayout5, 0, 0, 0, 0)
    }
}
