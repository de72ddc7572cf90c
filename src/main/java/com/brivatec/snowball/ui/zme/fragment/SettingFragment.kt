/*
 * Shows the settings screen: once the activity exists, it fills the image-cache size label and
 * wires each row to another screen, a fragment swap or an action. Most rows start another screen
 * with the fragment's context and do nothing while the fragment is detached. The exit row opens a
 * confirmation popup. Confirming calls the repository logout and, on a 200 result, runs a fixed
 * teardown: save pending error files under the user, send a message through SessionManager, clear
 * stored MMKV keys, stop location, drop the user and the third-party logins, close every activity
 * and open login. The saved error files and the session message both read the current user, so
 * they must run before the user is set to null.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.clearCache
import com.brivatec.snowball.extension.folderSize
import com.brivatec.snowball.extension.formatSize
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.cut.AddressListActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.AccountSecurityActivity
import com.brivatec.snowball.ui.zme.activity.AuthenticationActivity
import com.brivatec.snowball.ui.zme.activity.BlackListActivity
import com.brivatec.snowball.ui.zme.activity.CertificationCenterActivity
import com.brivatec.snowball.ui.zme.activity.ContactCustomerServiceActivity
import com.brivatec.snowball.ui.zme.activity.EditDataActivity
import com.brivatec.snowball.ui.zme.activity.EmailEditActivity
import com.brivatec.snowball.ui.zme.activity.FrequentContactsActivity
import com.brivatec.snowball.ui.zme.activity.SetMsgActivity
import com.brivatec.snowball.ui.zme.viewmodel.SettingViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import io.reactivex.functions.Consumer
import java.io.File
import java.util.LinkedHashMap

/**
 * Holds no state besides the view model. Every view lookup goes through requireView(), so this
 * code may only run while the fragment's view exists.
 */
class SettingFragment : Fragment() {

    private lateinit var viewModel: SettingViewModel

    companion object {
        fun newInstance() = SettingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.setting_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)


        // This runs after onCreateView, so requireView() finds the inflated layout. The label
        // shows the value from getGlideCache, which is "0" when it fails or has no context.
        requireView().findViewById<TextView>(R.id.tv_cache).text = getGlideCache()
        initClickListener()
    }

    /**
     * Sets the listeners for every row once. The lookups repeat on each call, so calling this
     * again just replaces the listeners.
     */
    fun initClickListener() {
        requireView().findViewById<LinearLayout>(R.id.lin_address).setOnClickListener {
            AddressListActivity.start(context!!, "地址管理", false)

        }
        requireView().findViewById<LinearLayout>(R.id.lin_email).setOnClickListener {
            context?.let { ct ->
                EmailEditActivity.start(ct)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_cache).setOnClickListener {
            context?.let { ct ->
                clearCache(ct)
                // The label is set straight to zero rather than measured again after clearCache
                // returns.
                requireView().findViewById<TextView>(R.id.tv_cache).text = "0B"
            }
        }

        // Casts the context to Activity, so this fragment is expected to be hosted directly by an
        // activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        requireView().findViewById<LinearLayout>(R.id.lin_modify_data).setOnClickListener {

            val intent = Intent(context, EditDataActivity::class.java)
            startActivity(intent)

        }

        requireView().findViewById<ConstraintLayout>(R.id.tv_exit).setOnClickListener {
            showExitPop()
        }

        requireView().findViewById<LinearLayout>(R.id.lin_account_security).setOnClickListener {
            context?.let { ct ->
                AccountSecurityActivity.startActivity(ct)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.lin_authentication).setOnClickListener {
            context?.let { ct ->
                AuthenticationActivity.startActivity(ct)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.lin_about_app).setOnClickListener {
            // Swaps this fragment out of R.id.container at once with commitNow. With no host
            // activity, the safe calls make the click do nothing.
            activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container,
                AboutAppFragment()
            )?.commitNow()


        }

        requireView().findViewById<LinearLayout>(R.id.lin_blacklist).setOnClickListener {
            context?.let { ct ->
                BlackListActivity.start(ct)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.lin_feedback).setOnClickListener {
            // The back icon and nickname are set before the feedback screen opens, so they apply
            // to it. The nickname is the account id and is null when no user is loaded.
            FeedbackAPI.setBackIcon(R.mipmap.icon_bar_left)
            FeedbackAPI.setUserNick(SnowApp.getInstance().mDataRepository.user?.accountId)
            FeedbackAPI.openFeedbackActivity()

        }

        requireView().findViewById<LinearLayout>(R.id.lin_certification_center).setOnClickListener {
            context?.let { ct ->
                CertificationCenterActivity.startActivity(ct)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.lin_set_message).setOnClickListener {
            context?.let { ct ->
                SetMsgActivity.startActivity(ct)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.lin_contact).setOnClickListener {
            context?.let {
                FrequentContactsActivity.startActivity(it,"2","");
            }
        }
        requireView().findViewById<LinearLayout>(R.id.lin_ContactCustomerService).setOnClickListener {
            context?.let {
                ContactCustomerServiceActivity.startActivity(it)
            }

        }

        requireView().findViewById<Switch>(R.id.switchNight).setOnCheckedChangeListener() {buttonView, isChecked ->
        }
    }


    /**
     * Builds the logout popup. The button listeners are attached after apply() and before it is
     * shown at the root layout with zero offsets.
     */
    private fun showExitPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_logout_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
                override fun onRealWHAlready(basePopup: BasePopup<*>, popWidth: Int, popHeight: Int, anchorWidth: Int, anchorHeight: Int) {
                    // Hide the system bars while the popup is shown
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        // Example: API 18 takes this branch and gets only the fullscreen flag. API
                        // 21 takes the else branch and also gets IMMERSIVE_STICKY, which exists
                        // from API 19. API 11 and below also fall into the else branch.
                        basePopup.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                    } else {
                        basePopup.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }
                }

            })
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确认退出登录吗？"

        // The popup closes before the logout request, so a failure only shows a toast and the user
        // must press exit again.
        mJubaoPop.findViewById<TextView>(R.id.tv_sure_btn).setOnClickListener {
            mJubaoPop.dismiss()
            //退出登录
            SnowApp.getInstance().mDataRepository.logout().subscribe(object : Consumer<StatusResult> {
                override fun accept(it: StatusResult) {
                    if (it.code == 200) {
                        // Runs before the user is cleared further down, because it reads the
                        // current account id.
                        saveTrajectoryErrorRecord()
                        SnowApp.setAccess(false)
                        //发送退出登录指令
                        if (SnowApp.getInstance().uuid != null) {
                            val obj = C2SRequestVO()
                            val user =  SnowApp.getInstance().mDataRepository.user;
                            // The account id string is parsed with toInt(). This throws if there
                            // is no user or the id is not a number, which stops the rest of the
                            // teardown.
                            obj.setAccountId(user?.accountId?.toInt()!!)
                            obj.setMessageId(10003)
                            obj.setMessageTime(System.currentTimeMillis())
                            obj.setBody(arrayOf(SnowApp.getInstance().uuid!!, "3"))
                            SessionManager.getInstance().writeToServer(obj)
                        }
                        //退出登录
                        SnowApp.getInstance().sosId = 0
                        SnowApp.getInstance().stopRefreshShareTeam()

                        // "broad_data" is cleared in both the default store and the multi-process
                        // store. The other keys are cleared only in the multi-process store.
                        MMKV.defaultMMKV().encode("broad_data","")
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("broad_data","")

                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("file_name","")
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_pause",false)
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_record","")
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("key_run_snow_data","")

                        SnowApp.getInstance().stopLocationService()
                        LocationMan.newInstance().stopLocation()
                        // From here on the repository has no user, so any later code that reads
                        // accountId with !! would throw.
                        SnowApp.getInstance().mDataRepository.user = null;
                        authorizationWX()
                        authorizationQQ()
                        // Every tracked activity is finished before login is started, so login
                        // becomes the only screen left.
                        ActManager.finishAll()
                        context?.let {
                            LoginActivity.startActivity(it)
                        }

                    } else {
                        // A non-200 code and a thrown error both end here with the same toast. The
                        // toast shows only when niceContext yields a context.
                        niceContext(this@SettingFragment)?.let {
                            niceToast(it, "退出登录失败")
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    niceContext(this@SettingFragment)?.let {
                        niceToast(it, "退出登录失败")
                    }
                }

            })

        }
        mJubaoPop.findViewById<TextView>(R.id.tv_cancel_btn).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(requireView().findViewById<LinearLayout>(R.id.root), 0, 0, 0, 0)

    }

    // Moves the pending error file list under the current user's account id, keeping at most 5 entries
    internal fun saveTrajectoryErrorRecord() {

        // An empty value means there are no pending error files, and then the method changes
        // nothing.
        var error_file_list =
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeString("error_file_list", "")
        if (error_file_list.length > 0) {
            var map = Gson().fromJson<LinkedHashMap<String, String>>(
                MMKV.mmkvWithID(
                    "mulProcess",
                    MMKV.MULTI_PROCESS_MODE
                ).decodeString("error_file_by_user", ""),
                object : TypeToken<LinkedHashMap<String, String>>() {
                }.type
            )
            // Gson returns null for an empty stored string, so the first save starts from a fresh
            // map.
            if (map == null) {
                map = LinkedHashMap()
            }

            // This requires a loaded user, because the !! throws otherwise. An existing entry for
            // the same account id is removed first, so the account becomes the newest entry.
            map!!.remove(SnowApp.getInstance().mDataRepository.user?.accountId!!)
            map!!.put(
                SnowApp.getInstance().mDataRepository.user?.accountId!!,
                error_file_list
            )
            // At most one entry is added per call, so one removal keeps the size at 5. The map
            // keeps insertion order, so the oldest entry is dropped.
            if (map!!.size > 5) {
                // Example: five accounts A to E are stored and F logs out. The size reaches 6 and
                // A, the first key, is removed. If C logs out instead, its entry moves to the end
                // and the size stays 5.
                map!!.remove(map!!.keys.first())
            }
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .encode("error_file_by_user", Gson().toJson(map))
            // The pending list is cleared after it is saved, so the next call does nothing until
            // new error files are recorded.
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode("error_file_list", "")
        }
    }

    /**
     * Returns the formatted size of the image disk cache folder, or "0" if there is no context or
     * measuring throws.
     */
    private fun getGlideCache(): String? {
        try {
            var cache = "0"
            context?.let { ct ->
                val cacheSize = folderSize(ct, File("${context?.cacheDir}/image_manager_disk_cache"))
                cache = formatSize(ct, cacheSize)
            }
            return cache
        } catch (e: Exception) {
            e.printStackTrace()
            return "0"
        }
    }

    /**
     * Creates a Tencent instance with the application context and logs it out, so the QQ login is
     * not kept after the app logout.
     */
    internal fun authorizationQQ() {
        val activity = activity
        val mTencent =
            Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity?.applicationContext)
        mTencent.logout(activity)

    }

    /**
     * Delegates the WeChat unbinding to ShareUtils and is called right after it during the logout
     * teardown.
     */
    internal fun authorizationWX() {
        ShareUtils.unregisterWx()
    }

}
