/*
 * Runs the third-party login screen. Clicking a login icon first checks that the matching client
 * app is installed. It then either shows a consent popup or, once SnowApp already holds consent,
 * starts that provider's authorization directly. Authorization ends in
 * LoginActivityViewModel.thirdLogin, and the view model's LiveData streams decide which screen
 * opens next and when loading UI shows. The checkbox and the popup's agree button both write the
 * consent flag, while event bus channels carry the wx token arrival, loading toggles and a finish
 * signal from registration.
 */
package com.brivatec.snowball.ui.zlogin.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.widget.LayoutProgressView
import com.brivatec.snowball.ui.widget.LoadingWrapLayout
import com.brivatec.snowball.ui.zlogin.viewmodel.LoginActivityViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zyyoona7.popup.EasyPopup

/**
 * @Des:   登录
 */
class LoginActivity : BaseActivity() {

    var TAG = "LoginActivity"
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    override fun initLoading(): View? {
        return findViewById<LoadingWrapLayout>(R.id.loading)
    }

    /**
     * The student client shows the QQ and wx icons and the linlogin group; the sina icon is
     * INVISIBLE, so it keeps its layout space but is not drawn.
     */
    override fun initStudentClient() {
        findViewById<ImageView>(R.id.login_qq)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_wx)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.login_sina)!!.visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.linlogin)!!.visibility = View.VISIBLE
    }

    /**
     * The coach client uses GONE for all four views, so none of them take any layout space.
     */
    override fun initCoachClient() {
        findViewById<ImageView>(R.id.login_qq)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.login_wx)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.login_sina)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.linlogin)!!.visibility = View.GONE
    }

    /**
     * Only results with the Tencent login request code go to Tencent.onActivityResultData; every
     * result, matching or not, still reaches super afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ回调
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
                override fun onComplete(data: Any?) {

                }

                override fun onError(p0: UiError?) {

                }

                override fun onCancel() {

                }

            })
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    private lateinit var viewModel: LoginActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist here, because the observers registered below subscribe to its
        // LiveData immediately.
        viewModel = ViewModelProviders.of(this).get(LoginActivityViewModel::class.java)

        //登录相关
        //微信登录
        findViewById<ImageView>(R.id.login_wx)!!.setOnClickListener {
            // Each login icon follows the same order: installed-client check, then consent check.
            // A missing client ends the click with a toast and shows no popup.
            if (!ShareUtils.isWeixinAvilible(this)) {
                Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            // Without stored consent, the popup holds authorizationWX until the user taps agree;
            // with consent, it runs at once.
            if (!SnowApp.isAccess()) {
                showTipPop(View.OnClickListener {
                    authorizationWX()
                })
            } else
                authorizationWX()
        }
        //QQ登录
        findViewById<ImageView>(R.id.login_qq)!!.setOnClickListener {
            if (!ShareUtils.isQQClientAvailable(this)) {
                Toast.makeText(this, "请先安装QQ客户端", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            if (!SnowApp.isAccess()) {
                showTipPop(View.OnClickListener {
                    authorizationQQ()
                })
            } else
                authorizationQQ()
        }
        //服务协议
        findViewById<TextView>(R.id.tvXY).setOnClickListener {
            WebActivity.start(this, "http://www.company.example/xuke.html", "服务协议")
        }
        //隐私政策
        findViewById<TextView>(R.id.tvZC).setOnClickListener {
            WebActivity.start(this, "http://www.company.example/privacyPolicy.html", "隐私政策")
        }
        // The consent flag mirrors the checkbox both ways, so unchecking it clears consent and the
        // next login click shows the popup again.
        findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            SnowApp.setAccess(isChecked)
        }


        //微博登录
        findViewById<ImageView>(R.id.login_sina).setOnClickListener {
            if (!ShareUtils.isSinaClientAvailable(this)) {
                Toast.makeText(this, "请先微博客户端", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }

            // This follows the same consent gate as the wx and QQ icons, so authorizationSina also
            // runs only after agreement.
            if (!SnowApp.isAccess()) {
                showTipPop(View.OnClickListener {
                    authorizationSina()
                })
            } else
                authorizationSina()
        }



        // Any component can post to loading_show to toggle only the progress animation; unlike
        // liveLoadingData below, it never calls showLoading or hideLoading.
        LiveEventBus.get().with("loading_show").observe(this, Observer {
            if (it == true) findViewById<LayoutProgressView>(R.id.progressBars)?.startLoadingAnim() else findViewById<LayoutProgressView>(
                R.id.progressBars
            )?.stopLoadingAnim()
        })


        // This drives both the base class loading wrapper and the progress animation; any value
        // other than true, including null, hides both.
        viewModel.liveLoadingData.observe(this, Observer {
            if (it == true) {
                showLoading()
                findViewById<LayoutProgressView>(R.id.progressBars)?.startLoadingAnim()
            } else {
                hideLoading()
                findViewById<LayoutProgressView>(R.id.progressBars)?.stopLoadingAnim()

            }
        })

        //登陆返回
        viewModel.loginData.observe(this, Observer {
            // The token is stored in the companion before the phone check, so it is kept on every
            // branch below.
            it.token?.let {
                tempToken = it
            }
            // A phone counts as bound only if it is non-null, non-empty and not "-1"; for example,
            // phone "-1" routes to ThirdBindPhoneActivity. When bound, regFlag 1 opens
            // registration, and any other value, including null, opens MainTabActivity; both save
            // the user first.
            if (it.phone != null && it.phone!!.isNotEmpty() && it.phone != "-1") {
                //登陆成功，regFlag为1时进入注册页面
                if (it.regFlag != null && it.regFlag == 1) {
                    SnowApp.instance.mDataRepository.setUser(it)
                    RegisterActivity.startActivity(this, 1)
                } else {
                    SnowApp.instance.mDataRepository.setUser(it)
                    MainTabActivity.startActivity(this, true)
                }

            } else {
                //未绑定手机号，跳转绑定手机页面
                ThirdBindPhoneActivity.startActivity(this, ThirdBindPhoneActivity.TYPE_BIND_PHONE)
            }
        })

        //三方登陆获取信息
        viewModel.loginNullData.observe(this, Observer {

            // This reads the accessToken and openId that authorization left in ShareUtils, so they
            // must still hold the values passed to thirdLogin.
            ThirdBindPhoneActivity.startActivity(this, mType = ThirdBindPhoneActivity.TYPE_THIRD_REGISTER, mAuthKey = ShareUtils.accessToken, mUnionId = ShareUtils.openId)
        })
        //登陆返回
        viewModel.keyLandLoginData.observe(this, Observer {
            // Unlike loginData, this path neither saves the user nor checks the phone; only
            // regFlag picks the target, with 1 leading to registration and anything else to the
            // main tabs.
            val regFlag = it.data?.regFlag
            if (regFlag != null && regFlag == 1) {
                RegisterActivity.startActivity(this@LoginActivity, 1)

            } else {
                MainTabActivity.startActivity(this@LoginActivity, true)
            }


        })

        // Registration posts key_register_finish, and finishing here means back navigation no
        // longer returns to this screen.
        LiveEventBus.get().with("key_register_finish").observe(this, Observer {
            //教练注册完毕，然后在认证
            finish()
        })

        //=================================================================================
    }

    /**
     * This guard keeps login_other_wx observed once per activity; without it, every wx click would
     * add another observer, and one token event would call thirdLogin several times.
     */
    private var wxObserverAdded = false

    fun authorizationWX() {
        if (!wxObserverAdded) {
            wxObserverAdded = true
            LiveEventBus.get().with("login_other_wx").observe(this, Observer {
                viewModel.thirdLogin(ShareUtils.accessToken, ShareUtils.openId)

            })
        }

        // The token arrives later through login_other_wx, which is why the observer above is
        // registered before this request.
        ShareUtils.getWxToken(this)


    }
    fun authorizationQQ() {
        // A new Tencent instance is created on every call; its result arrives through the listener
        // below.
        var organizeDao = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)

        organizeDao.login(this, "get_simple_userinfo", object : IUiListener {
            override fun onComplete(value: Any?) {
                // The SDK value is parsed as JSON twice. Both ids are written to ShareUtils before
                // thirdLogin, because loginNullData reads them from there later. A missing openid
                // or access_token makes get throw a JSONException inside onComplete.
                ShareUtils.openId = org.json.JSONObject(value.toString()).get("openid").toString()
                ShareUtils.accessToken = org.json.JSONObject(value.toString()).get("access_token").toString()
                viewModel.thirdLogin(ShareUtils.accessToken, ShareUtils.openId)


            }

            // A message is shown only when both the error and its message are non-null; otherwise
            // nothing appears.
            override fun onError(e: UiError?) {
                e?.errorMessage?.run {
                    niceToast(this)
                }
            }

            override fun onCancel() {
                niceToast("cancel")
            }
        })
    }



    fun authorizationSina() {
    }

    class MsgReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }


    /**
     * 后退键处理
     */
    override fun onBackPressed() {
        // After the default back handling, the fragment back stack is popped as well.
        super.onBackPressed()
        supportFragmentManager.popBackStack()
    }

    // 根据SIM运营商代码判断是否支持
    private fun checkIsSupportLogin(): Boolean {
        var isSupport = false
        try {
            // Returns false unless READ_PHONE_STATE is granted, since 0 is
            // PackageManager.PERMISSION_GRANTED.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
                return false
            }
            val iPhoneManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val str = iPhoneManager.simOperator
            // simOperator is matched by prefix. The first and third prefix groups give true, while
            // the second group and any other string leave false. Any exception also yields false.
            if (str.startsWith("46000") || str.startsWith("46002") || str.startsWith("46004") || str.startsWith("46007")) {
                isSupport = true
            } else if (str.startsWith("46001") || str.startsWith("46006") || str.startsWith("46009")) {
                isSupport = false
            } else if (str.startsWith("46003") || str.startsWith("46005") || str.startsWith("46011")) {
                isSupport = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSupport
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {
        /**
         * Kept in the companion, so it is shared by all instances and outlives a finished
         * LoginActivity for the life of the process.
         */
        var tempToken = ""

        fun startActivity(
            context: Context
        ) {
            // The caller is finished only when the context is an Activity; any other context just
            // starts the screen.
            context.startActivity(Intent(context, LoginActivity::class.java))
            (context as? Activity)?.finish()
        }
    }



    fun showTipPop(listener: View.OnClickListener) {

        // Outside touches and focus loss do not close the popup, so only tvNo or tvYes dismiss it,
        // with a 0.5 background dim.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_tip_main)
            .setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).run {
            text =
                Html.fromHtml("<font size=\"3\", color=\"#333333\">为了向您提供实时动态、内容分享等服务，我们将收集您的设备信息、操作日志等个人信息，您可以在“设置”中查看、变更、删除个人信息并管理您的授权。</font><br/><br/>" + "<font size=\"3\", color=\"#333333\">您可阅读</font>" + "<a href=\"http://www.company.example/xuke.html\" size=\"3\">《服务协议》</a>" + "<font size=\"3\", color=\"#333333\">和</font>" + "<a href=\"http://www.company.example/privacyPolicy.html\" size=\"3\">《隐私政策》</a>" + "<font size=\"3\", color=\"#333333\">了解详细信息。" + "如您同意，请点击“同意”开始接受我们的服务。</font><br/>")
            movementMethod = LinkMovementMethod.getInstance()
            //移除超链接的下划线
            val text = text
            // The spans are rebuilt: URLSpan ranges are read from the original text, all spans are
            // cleared, then MyClickSpan is set on the same ranges. Link taps therefore open
            // H5Activity, and the HTML font colors are dropped.
            if (text is Spannable) {
                val end = text.length
                val sp = text
                val urls = sp.getSpans(0, end, URLSpan::class.java)
                val style = SpannableStringBuilder(text)
                style.clearSpans()//should clear old spans
                for (url in urls) {
                    val myURLSpan = MyClickSpan(url.url)
                    style.setSpan(
                        myURLSpan,
                        sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setText(style)
            }

        }

        mJubaoPop.findViewById<TextView>(R.id.tvNo).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // Agreeing checks the checkbox, whose listener stores consent, and then runs the held
        // authorization. onClick receives null, so the listener must not use its view argument.
        mJubaoPop.findViewById<TextView>(R.id.tvYes).setOnClickListener {
            mJubaoPop.dismiss()
            findViewById<CheckBox>(R.id.checkBox).isChecked = true
            listener.onClick(null)


        }
        //自定义配置显示
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 0, 0, 0, 0)

    }

    /**
     * 点击超链接
     */
    class MyClickSpan(val url: String) : ClickableSpan() {
        /**
         * The default link color from the superclass is kept, but the underline is turned off.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Opens H5Activity with the url copied from the original URLSpan, using the tapped
            // widget's context.
            H5Activity.start(widget.context, url)
        }
    }

}
