/*
 * Shows one match's detail page: it loads the match through MatchDetailViewModel, opens the match
 * page in the LSWebView web_detail, and drives a sign-up button whose label and click action
 * depend on the loaded data. onActivityCreated registers the observers in initBus and then
 * requests gameDetail. Tapping sign-up calls postGame. The reply on liveMatchData either marks a
 * free join as done or opens a payment popup. Paying calls payFunction, and livePayData hands the
 * order body to the Alipay or WeChat routine of PayFragment. Success arrives through onPayResult
 * or the "wxpaysuccess" bus event, and each success posts "refreshmatch". Web-page file uploads
 * pass through onShowFileChooser and onActivityResult, which share mUploadCallbackAboveL.
 */
package com.brivatec.snowball.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.viewmodel.MatchDetailViewModel
import com.brivatec.snowball.utils.LSWebView
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_match_detail.*

import org.json.JSONObject

class MatchDetailFragment : PayFragment() {

    companion object {
        fun newInstance() = MatchDetailFragment()
    }

    /**
     * Assigned in onActivityCreated before initBus runs, so every observer and click handler below
     * can read it.
     */
    private lateinit var viewModel: MatchDetailViewModel
    /**
     * The payment popup currently built; createPayPop replaces it on each call, and its click
     * handlers read it back to find their views.
     */
    private var mPayPop: EasyPopup? = null
    /**
     * The WebView's pending file-chooser callback. It is held from onShowFileChooser until the
     * picker result arrives, then answered once and cleared.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Request code shared by startActivityForResult in initWeb and the checks in onActivityResult.
     */
    private val FILECHOOSER_RESULTCODE = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_match_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MatchDetailViewModel::class.java)

        // Observers are attached before the detail request below is sent.
        initBus()
        initListener()

        viewModel.gameDetail(MatchActivity.MATCHID)

    }

    private fun initListener() {

        iv_back.setOnClickListener {
            activity?.finish()
        }

        ivShare.setOnClickListener {
            showSharePop()
        }
    }

    /**
     * Pauses the WebView's page activity while the fragment is not in the foreground; onResume
     * undoes it.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= 11) {
            web_detail.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= 11) {
            web_detail.onResume()
        }
    }

    /**
     * WebView timers are global to all WebViews in the process, so they are resumed before this
     * one is destroyed, in case they were paused elsewhere.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (web_detail != null) {
            web_detail.resumeTimers()
            web_detail.destroy()
        }
    }

    /**
     * Same teardown as onDestroy, run while the view still exists.
     */
    override fun onDestroyView() {
        if (web_detail != null) {
            web_detail.resumeTimers()
            web_detail.destroy()
        }
        super.onDestroyView()
    }

    private fun initBus() {

        viewModel.liveDetailData.observe(this, object : Observer<MatchData> {
            override
            fun onChanged(it: MatchData) {
                // When matchUrl contains "matchId", the user's id and URL-encoded nickname are
                // appended. For example, "page?matchId=5" with accountId 12 and nickName "Li"
                // opens "page?matchId=5&accountId=12&nickName=Li"; any other URL opens unchanged.
                web_detail.openUrl(
                    viewModel.matchDetail?.matchUrl + if (viewModel.matchDetail?.matchUrl?.contains(
                            "matchId"
                        ) == true
                    ) "&accountId=${SnowApp.instance.mDataRepository.getUser()?.accountId}&nickName=${Uri.encode(SnowApp.instance.mDataRepository.getUser()?.nickName)}" else ""
                )

                // Runs on every detail emission, so the listeners and chrome client are set again
                // after each reload.
                initWeb()

                // Match types 7 and 8 hide the sign-up button; every other type, including a null
                // type, shows it.
                if (viewModel.matchDetail?.matchType?.toInt() == 7) {
                    txt_submit.setVisibility(View.GONE)
                } else if(viewModel.matchDetail?.matchType?.toInt() == 8){
                    txt_submit.setVisibility(View.GONE)
                }else {
                    txt_submit.setVisibility(View.VISIBLE)
                }

                var title = viewModel.matchDetail?.matchName
                // Names shorter than 10 characters are shown whole. Any longer name is cut to its
                // first 10 characters plus "...", so a 12-character name shows 10 characters and
                // "...", and a name of exactly 10 also gets "...".
                if ((title?.length ?: 0) < 10) {
                    txt_title.setText(title)
                } else {
                    txt_title.setText("${title?.subSequence(0, 10)}...")
                }

                // The checks run in priority order: already joined, then closed (state 2), then
                // full, then open. Null counts default to 0, so a match with both counts missing
                // reads as full (0 >= 0). Only the open case gets a click listener.
                if (viewModel.matchDetail?.isJoin == true) {
                    txt_submit.setText("已报名")
                } else if (viewModel.matchDetail?.state == 2) {
                    txt_submit.setText("报名截止")
                } else if ((viewModel.matchDetail?.maxCount ?: 0) >= (viewModel.matchDetail?.matchMaximum
                        ?: 0)
                ) {
                    txt_submit.setText("人数已满")
                } else {
                    txt_submit.setText("报名中")
                    txt_submit.setOnClickListener(object : View.OnClickListener {
                        override
                        fun onClick(it: View) {
                            viewModel.postGame("${viewModel.matchDetail?.matchId}")
                        }
                    })
                }


            }
        })


        // Emits MATCH_FREE when joining needed no payment; any other value is treated as an order
        // id and passed to createPayPop.
        viewModel.liveMatchData.observe(this, object : Observer<String> {
            override
            fun onChanged(it: String) {
                if (it == viewModel.MATCH_FREE) {
                    txt_submit.setText("已报名")
                    txt_submit.setOnClickListener(null)
                    // Tells other observers of "refreshmatch" that the user's match list changed.
                    LiveEventBus
                        .get()
                        .with("refreshmatch")
                        .postValue(true)
                } else {
                    createPayPop(it)

                }

            }
        })

        // Bus event for a completed WeChat payment. It repeats the success steps of onPayResult,
        // then reloads the bare matchUrl, without the account suffix added on first load.
        LiveEventBus
            .get()
            .with("wxpaysuccess")
            .observe(this, object : Observer<Any> {
                override
                fun onChanged(it: Any) {
                    txt_submit.setText("已报名")
                    txt_submit.setOnClickListener(null)
                    LiveEventBus
                        .get()
                        .with("refreshmatch")
                        .postValue(true)

                    web_detail.openUrl(viewModel.matchDetail?.matchUrl)

                }
            })

        // Dispatches on payType: "alipay" passes body to alipayFun. "weixin" parses body as JSON
        // and passes seven fields to payweixin in that order; JSONObject.get throws JSONException
        // if a key is absent. Any other type is treated as already paid: it shows a toast and
        // finishes the host activity. A null body skips both payment paths.
        viewModel.livePayData.observe(this, object : Observer<GroupJoinResult.Data> {
            override
            fun onChanged(it: GroupJoinResult.Data?) {


                it?.let {
                    if (it.payType.equals("alipay")) {
                        it.body?.let {
                            alipayFun(it)
                        }
                    } else if (it.payType.equals("weixin")) {
                        it.body?.let {
                            val jsonObject = JSONObject(it)
                            payweixin(
                                jsonObject.get("appid").toString(),
                                jsonObject.get("partnerid").toString(),
                                jsonObject.get("prepayid").toString(),
                                jsonObject.get("noncestr").toString(),
                                jsonObject.get("timestamp").toString(),
                                jsonObject.get("sign").toString(),
                                jsonObject.get("package").toString()
                            )

                        }
                    } else {

                        niceToast(it.niceContext(), "支付成功")
                        (context as Activity).finish()
                    }
                }


            }
        })


    }

    /**
     * Only the page's share request is acted on, by the four-argument showSharePop; the other
     * LSWebView callbacks do nothing.
     */
    fun initWeb() {
        web_detail.setOnOpenUrlListener(object : LSWebView.OnOpenUrlListener {
            override fun onOpenAutoStart() {}

            override fun onShare(title: String?, des: String?, url: String?, image: String?) {

                showSharePop(title, des, url, image)
            }

            override fun onOpenWhiteList() {}
            override fun onReceiveImg(imgUrl: String) {}
            override fun onOpenUrl(url: String) {}

            override fun showLoadingLayout() {}
            override fun hideLoadingLayout(progress: Int, maxProgress: Int) {}
            override fun onReceivedError() {}
        })

        web_detail.setWebChromeClient(object : WebChromeClient() {
            // For Lollipop 5.0+ Devices
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true tells the WebView the app will answer this callback. It must get
                // exactly one onReceiveValue call, even with null, or later chooser requests from
                // the page go unanswered.
                mUploadCallbackAboveL = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                // Started from the host activity, so the result is delivered to that activity's
                // onActivityResult first.
                activity?.startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE
                )
                return true
            }
        })
    }

    /**
     * Cancel is checked first, so a cancelled result never counts as paid, whatever payOk says.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {

        if (cancel) {
            niceToast(niceContext(), "取消支付")

        } else if (payOk) {
            txt_submit.setText("已报名")
            txt_submit.setOnClickListener(null)
            LiveEventBus
                .get()
                .with("refreshmatch")
                .postValue(true)
            web_detail.openUrl(viewModel.matchDetail?.matchUrl)
        } else {
            niceToast(niceContext(), "支付失败")
        }

    }

    private fun createPayPop(orderId: String) {

        // Local choice that the two method rows toggle; it is written to viewModel.payType only
        // when pay is pressed, so cancelling leaves the stored type unchanged.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(context?.let { screenWidth(it) }!!)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {

                override
                fun onRealWHAlready(
                    basePopup: BasePopup<*>,
                    realWidth: Int,
                    realHeight: Int,
                    screenWidth: Int,
                    screenHeight: Int
                ) {
                    // API levels 12 to 18 get a different system-UI setting from all other levels.
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.getPopupWindow().getContentView().setSystemUiVisibility(View.GONE)
                    } else {
                        basePopup.getPopupWindow().getContentView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    }
                }
            })
            .apply()

        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {
                mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
                // Only the local choice changes here; the tick icons are swapped to match.
                payTempType = "weixin"
            }
        })
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {
                mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
                payTempType = "alipay"
            }
        })

        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {
                mPayPop?.dismiss()
            }
        })
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {
                viewModel.payType = payTempType
                mPayPop?.dismiss()
                // Commits the chosen method, closes the popup and asks the view model to pay for
                // this order, whose result comes back on livePayData.
                payFunction(orderId)
            }
        })



        // Countdown shown in the popup. interval emits 0, 1, 2… once a second starting at once,
        // and take(100) stops after 100 ticks. The shown value is 3600 minus the tick, so it runs
        // 3600, 3599, … down to 3501, formatted by toRunTime.
        val mCountDown = CompositeDisposable()

        mCountDown.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(100.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<Long> {
                    override
                    fun accept(it: Long) {
                        // Skips the update when the fragment has lost its context.
                        context?.let { con ->
                            mPayPop?.findViewById<TextView>(R.id.txtValue)?.text =
                                toRunTime(con, (3600 - it.toInt()))
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override
                    fun accept(it: Throwable?) {
                    }

                }, object : io.reactivex.functions.Action {
                    override
                    fun run() {
                    }

                })
        )


        // Clearing on dismiss disposes the interval, so no tick touches the popup after it closes.
        mPayPop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override
            fun onDismiss() {
                mCountDown.clear()
            }


        })


        mPayPop?.showAtAnchorView(
            requireView().findViewById<ConstraintLayout>(R.id.root),
            4, 0,
            0,
            0
        )

    }

    private fun payFunction(orderId: String) {
        viewModel.payFunction(orderId)
    }

    /**
     * Chooses the separator by whether a query already exists: "page" becomes
     * "page?nickName=Li&accountId=12", while "page?matchId=5" becomes
     * "page?matchId=5&nickName=Li&accountId=12". The nickname is URL-encoded.
     */
    private fun matchShareUrl(): String {
        val url = viewModel.matchDetail?.matchUrl
        return url + (if (url?.contains("?") == true) "&" else "?") + "nickName=${Uri.encode(SnowApp.instance.mDataRepository.getUser()?.nickName)}&accountId=${SnowApp.instance.mDataRepository.getUser()?.accountId}"
    }

    /**
     * Hides three rows of the shared share layout. Each of the five remaining targets dismisses
     * the popup, then shares matchShareUrl with the match-name title and a fixed description. They
     * differ only in the platform key passed last to ShareUtils.shareWeb.
     */
    private fun showSharePop() {
        var mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {

                override
                fun onRealWHAlready(
                    basePopup: BasePopup<*>,
                    realWidth: Int,
                    realHeight: Int,
                    screenWidth: Int,
                    screenHeight: Int
                ) {
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.getPopupWindow().getContentView().setSystemUiVisibility(View.GONE)
                    } else {
                        basePopup.getPopupWindow().getContentView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    }
                }
            })
            .apply()

        // findViewById results are used without null checks here, so the pop_share layout must
        // contain every id used below.
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setVisibility(View.GONE)
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setVisibility(View.GONE)
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setVisibility(View.GONE)


        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {

                mSharePop.dismiss()

                ShareUtils.shareWeb(
                    activity,
                    matchShareUrl(),
                    getString(R.string.share_title_match, viewModel.matchDetail?.matchName),
                    "上雪团儿查看更多赛事，精彩赛事奖不停", "", "weixin_circle"
                )
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {

                mSharePop.dismiss()

                ShareUtils.shareWeb(
                    activity,
                    matchShareUrl(),
                    getString(R.string.share_title_match, viewModel.matchDetail?.matchName),
                    "上雪团儿查看更多赛事，精彩赛事奖不停", "", "weixin"
                )
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {

                mSharePop.dismiss()

                ShareUtils.shareWeb(
                    activity,
                    matchShareUrl(),
                    getString(R.string.share_title_match, viewModel.matchDetail?.matchName),
                    "上雪团儿查看更多赛事，精彩赛事奖不停", "", "qq"
                )
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {

                mSharePop.dismiss()

                ShareUtils.shareWeb(
                    activity,
                    matchShareUrl(),
                    getString(R.string.share_title_match, viewModel.matchDetail?.matchName),
                    "上雪团儿查看更多赛事，精彩赛事奖不停", "", "qzon"
                )
            }
        })
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(it: View) {

                mSharePop.dismiss()

                ShareUtils.shareWeb(
                    activity,
                    matchShareUrl(),
                    getString(R.string.share_title_match, viewModel.matchDetail?.matchName),
                    "上雪团儿查看更多赛事，精彩赛事奖不停", "", "sina"
                )
            }
        })

        mSharePop.showAtAnchorView(
            requireView().findViewById<ConstraintLayout>(R.id.root),
            4, 0,
            0,
            0
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only the file-chooser request is handled, and only while a callback is waiting; other
        // results are left to the superclass call above.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadCallbackAboveL) return
            onActivityResultAboveL(requestCode, resultCode, intent)
        }
    }

    /**
     * Builds the Uri array for the pending callback. It stays null unless the result is RESULT_OK
     * with an intent. clipData, for multiple picks, gives one Uri per item. A non-null dataString
     * then replaces that with a single Uri. A null result is still delivered on cancel, which
     * answers the WebView's request.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode === Activity.RESULT_OK) {
            if (intent != null) {
                var dataString: String? = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.getItemCount()) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) results =
                    arrayOf<Uri>(Uri.parse(dataString))
            }
        }
        mUploadCallbackAboveL?.onReceiveValue(results)
        // Cleared so the next chooser request starts fresh and a repeated result is not delivered
        // twice.
        mUploadCallbackAboveL = null
    }

    /**
     * Share requests from the page skip the popup and go straight to the "weixin" target. A null
     * title or description becomes an empty string, while url and image pass through as given.
     */
    private fun showSharePop(
        title: String?,
        des: String?,
        url: String?,
        image: String?
    ) {

        ShareUtils.shareWeb(
            activity as Activity?,
            url,
            title ?: "",
            des ?: "", image, "weixin"
        )
    }
}
