/*
 * Shows the about-app screen: a logo chosen by build flavor, the installed version name, rows that
 * open policy pages in H5Activity, a manual upgrade check, and an account-deletion flow. Deletion
 * goes through a confirmation popup that calls destroyUser. Only a response with code 200 starts
 * the local teardown, which files pending error records under the account, notifies the session
 * server, clears cached run data in MMKV, stops location, drops the stored user, logs out of
 * WeChat and QQ, closes the open activities and opens login. Any other code or a request error
 * only shows a failure toast.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.BuildConfig
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.viewmodel.AboutAppViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.bugly.beta.Beta
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.about_app_fragment.view.*
import java.util.LinkedHashMap

class AboutAppFragment : Fragment() {
    companion object {
        fun newInstance() = AboutAppFragment()
    }

    private lateinit var viewModel: AboutAppViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.about_app_fragment, container, false)
    }

    /**
     * This runs after onCreateView, so view!! already holds the inflated layout that all the
     * listeners below attach to.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(AboutAppViewModel::class.java)
        view!!.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // Only the logo differs between the flavors, since both branches build the same version
        // label. If the context is null, the label shows the text null.
        if(BuildConfig.FLAVOR == "coacl"){
            view!!.login_logo.setImageResource(R.mipmap.ic_launcher2)
            view!!.aboutVersion.text = "版本号:${context?.packageManager?.getPackageInfo(
                context?.packageName, 0)?.versionName}"
        }else{
            view!!.login_logo.setImageResource(R.mipmap.ic_launcher)
            view!!.aboutVersion.text = "版本号:${context?.packageManager?.getPackageInfo(
                context?.packageName, 0)?.versionName}"
        }

        initListener()
    }

    private fun initListener() {
        view!!.aboutAppLicense.setOnClickListener {
            context?.let { it1 ->
                H5Activity.start(it1,"http://www.company.example/xuke.html")
            }
        }
        view!!.aboutPrivacyPolicy.setOnClickListener {
            context?.let { it1 ->
                H5Activity.start(it1,"http://www.company.example/privacyPolicy.html")
            }
        }
        view!!.behavioralRule.setOnClickListener{
            context?.let { it1 ->
                H5Activity.start(it1,"http://www.company.example/xuzhi.html")
            }
        }
        view!!.ll_about_new.setOnClickListener{
            // Tapping the row hands the upgrade check to Bugly's Beta module.
            Beta.checkUpgrade(true, true)
        }
        view!!.txtExit.setOnClickListener {
            showExitPop()
        }
    }


    /**
     * The popup is dismissed before the request starts, so the result toasts appear with no dialog
     * still open. Cancel only dismisses the popup.
     */
    private fun showExitPop() {
        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(context, R.layout.pop_destroy_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确认注销账号${SnowApp.instance.mDataRepository.user?.nickName}吗？"
        mJubaoPop.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            mJubaoPop.dismiss()
            SnowApp.instance.mDataRepository.destroyUser().subscribe({
                if (it.code == 200) {
                    // This has to run while the user is still set, because it reads the account id
                    // that is cleared further down.
                    saveTrajectoryErrorRecord()
                    SnowApp.isAccess = false
                    // The session message that carries the device uuid is sent only when a uuid
                    // exists; otherwise it is skipped.
                    if(SnowApp.instance.uuid != null){
                        val c2SRequestVO = C2SRequestVO()
                        c2SRequestVO.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                        c2SRequestVO.messageId = 10003
                        c2SRequestVO.messageTime = System.currentTimeMillis()
                        c2SRequestVO.body = arrayOf(SnowApp.instance.uuid!!, "3")
                        SessionManager.getInstance().writeToServer(c2SRequestVO)
                    }
                    SnowApp.instance.sosId = 0
                    SnowApp.instance.stopRefreshShareTeam()
                    // The same keys are cleared in the default store and in the multi-process
                    // store, so other processes also see the reset run state.
                    MMKV.defaultMMKV().encode("broad_data", "")
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data", "")
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name", "")
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_pause", false)
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_record", "")
                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_snow_data", "")
                    SnowApp.instance.stopLocationService()
                    LocationMan.newInstance().stopLocation()
                    // The user is cleared only after every step above that reads the user or the
                    // account id.
                    SnowApp.instance.mDataRepository.user = null
                    authorizationWX()
                    authorizationQQ()
                    // ActManager.finishAll runs before LoginActivity starts, so the login screen
                    // opens after the existing activities have been closed.
                    ActManager.finishAll()
                    context?.let { it1 -> LoginActivity.startActivity(it1) }
                    niceContext().niceToast("注销账号成功")
                } else {
                    niceContext().niceToast("注销账号失败")
                }
            }, {
                niceContext().niceToast("注销账号失败")
            })
        }
        mJubaoPop.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(view!!.bg, 0, 0, 0, 0)
    }

    // Keeps the pending error file list under the current account, at most 5 accounts
    private fun saveTrajectoryErrorRecord() {
        // With no pending list, nothing is stored or cleared. Gson returns null for an empty
        // stored map, and a fresh LinkedHashMap is used in that case.
        val fileStr = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("error_file_list", "")
        if (fileStr.isNotEmpty()) {
            val cacheByUser = Gson().fromJson<LinkedHashMap<String, String>>(
                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("error_file_by_user", ""),
                object : TypeToken<LinkedHashMap<String, String>>() {}.type
            ) ?: LinkedHashMap()
            val accountId = SnowApp.instance.mDataRepository.user?.accountId
            // Re-inserted so the current account is the newest entry in insertion order.
            cacheByUser.remove(accountId!!)
            cacheByUser[accountId] = fileStr
            // Insertion order makes the first key the oldest. For example, with accounts A to E
            // stored, adding F gives six entries and A is dropped. Re-adding C only moves it to
            // the end and keeps five entries.
            if (cacheByUser.size > 5) {
                cacheByUser.remove(cacheByUser.keys.first())
            }
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("error_file_by_user", Gson().toJson(cacheByUser))
            // The pending list is emptied once it has been filed under the account.
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("error_file_list", "")
        }
    }

    /**
     * Creates a QQ SDK instance with the application context and logs the current QQ session out.
     */
    private fun authorizationQQ() {
        //第一个参数传入的就是appId，第二个参数context.getApplicationContext()
        val mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity?.applicationContext)
        mTencent.logout(activity)
    }

    private fun authorizationWX() {
        // This is the WeChat side of the logout steps that run after account deletion.
        ShareUtils.unregisterWx()
    }
}
