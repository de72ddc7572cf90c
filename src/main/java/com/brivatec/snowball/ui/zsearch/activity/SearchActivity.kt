/*
 * Hosts the search screen. The companion's static fields carry the search type, an optional siteid
 * and the current query between callers, this activity and the result fragments, so start or
 * startOther must set the type before the activity is created. onCreate shows SearchFragment as
 * the base. The first text change in edtContent replaces it with a type-specific result fragment
 * on the back stack, and later changes only broadcast a "searchAction" event. Items posted on
 * LiveEventBus under "sharemoreclick" or "morevideoclick2" open a share popup whose rows depend on
 * whether the item belongs to the logged-in user. Its report row opens a second popup of fixed
 * reason labels that are passed to the view model.
 */
package com.brivatec.snowball.ui.zsearch.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.SearchClubFragment
import com.brivatec.snowball.ui.zgroup.fragment.SearchPhotoFragment
import com.brivatec.snowball.ui.zmatch.fragment.SearchActFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchAllFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchDynamicFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchGroupFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchSnowFragment
import com.brivatec.snowball.ui.zsearch.fragment.SearchVideoFragment
import com.brivatec.snowball.ui.zsearch.viewmodel.SearchActivityViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup

/**
 * 搜索
 */
class SearchActivity : BaseActivity() {

    /**
     * Companion state is static, so it outlives any single SearchActivity and is shared by every
     * instance. Values set by one launch stay until they are overwritten.
     */
    companion object {
        /**
         * Written only by startOther; start leaves whatever value an earlier call stored.
         */
        var siteid: String? = ""

        /**
         * Type codes compared against SEARCH_TYPE in initListener. They are not declared in
         * numeric order (SEARCH_SNOW is 0, SEARCH_GROUP is 1), so refer to them by name, not by
         * position.
         */
        const val SEARCH_GROUP = 1
        const val SEARCH_SNOW = 0
        const val SEARCH_CLUB = 2
        const val SEARCH_PHOTO = 3
        const val SEARCH_ACT = 4
        const val SEARCH_VIDEO = 5
        const val SEARCH_COACH = 6
        const val SEARCH_ALL = 7
        const val SEARCH_DYN = 8
        /**
         * Defaults to SEARCH_GROUP only until the first start call. The activity reads this field
         * rather than an Intent extra, so it must be assigned before startActivity.
         */
        var SEARCH_TYPE = SEARCH_GROUP
        /**
         * Stores the type, then launches with a scene-transition bundle built from the calling
         * activity; the Intent carries no extras.
         */
        fun start(context: Activity, type: Int) {
            SEARCH_TYPE = type
            context.startActivity(
                Intent(context, SearchActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }

        fun startOther(context: Activity, type: Int, siteID: String) {
            SEARCH_TYPE = type
            siteid = siteID
            context.startActivity(
                Intent(context, SearchActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }

        /**
         * Latest text of edtContent, written on every change. It is null before any search and
         * reset to an empty string, not null, in onDestroy.
         */
        var SEARCH_CONTENT: String? = null
    }

    /**
     * Layout and loading-view hooks for BaseActivity; null means no loading view is supplied.
     */
    override fun getLayoutId(): Int {
        return R.layout.search_activity
    }

    override fun initLoading(): View? {
        return null
    }

    private lateinit var viewModel: SearchActivityViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is constructed directly and held in this field, so each activity instance
        // gets its own.
        viewModel = SearchActivityViewModel()
        // Added without addToBackStack, so SearchFragment is the base page and a
        // backStackEntryCount of 0 means it is still the visible one. afterTextChanged relies on
        // this.
        supportFragmentManager.beginTransaction().replace(R.id.homeLayout, SearchFragment())
            .commit()
        // initListener reads SEARCH_TYPE, so start or startOther must have set it before this
        // point.
        initListener()
        initBus()

        // Observing with this activity as the lifecycle owner ties the subscription to the
        // activity, so the video menu opens only for events delivered to this screen.
        LiveEventBus.get().with("morevideoclick2", ListStyleVideoData.ListStyleVideo::class.java)
            .observe(this@SearchActivity, Observer {
                showSharePopVideo(it)
            })
    }

    /**
     * The dynamic item whose menu was opened last. The delete observer in initBus posts it, so it
     * must be set before dynamicDelete is called.
     */
    private var actionDynamic: DynamicListResult.DynamicListData? = null
    /**
     * The video item whose menu was opened last, set by showSharePopVideo.
     */
    private var actionVideo: ListStyleVideoData.ListStyleVideo? = null

    /**
     * Wires the dynamic-item menu and the delete result; called once from onCreate.
     */
    private fun initBus() {

        LiveEventBus.get().with("sharemoreclick", DynamicListResult.DynamicListData::class.java)
            .observe(this@SearchActivity, Observer {
                showSharePop(it)
            })


        // Only a true result with a remembered actionDynamic counts: false, null, or a result
        // before any menu was opened shows no toast and posts nothing. On success, the same item
        // object is posted under "delete_dynamic" for other observers.
        viewModel.liveDynamicDeleteData.observe(this@SearchActivity, Observer {
            if (it == true && actionDynamic != null) {
                niceContext().niceToast("删除成功")
                LiveEventBus.get().with("delete_dynamic").postValue(actionDynamic)
            }
        })


    }


    /**
     * Replaces whatever is in homeLayout and records the step on the back stack. A back press then
     * returns to the previous fragment, and backStackEntryCount rises from 0 to 1.
     */
    private fun addSubFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.homeLayout, fragment, tag)
            .addToBackStack(null).commit()

    }

    private fun initListener() {
        // Photo mode shows ivphoto and sets a 1:1 dimension ratio on spaceRight's ConstraintLayout
        // params; every other type hides ivphoto with GONE.
        if (SEARCH_TYPE == SEARCH_PHOTO) {
            findViewById<ImageView>(R.id.ivphoto).visibility = View.VISIBLE
            val param = findViewById<View>(R.id.spaceRight).layoutParams as ConstraintLayout.LayoutParams
            param.dimensionRatio = "1:1"
        } else {
            findViewById<ImageView>(R.id.ivphoto).visibility = View.GONE
        }

        // The listener is attached in every mode, but it can only be tapped while ivphoto is
        // visible.
        findViewById<ImageView>(R.id.ivphoto).setNetClick {
            PictureSimilarActivity.startActivity(this)
        }
        // The back arrow finishes the activity outright instead of popping any result fragment.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                finish()
            }

        })
        findViewById<EditText>(R.id.edtContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Runs after every edit, including programmatic ones from setInput.
            override fun afterTextChanged(s: Editable?) {

                SEARCH_CONTENT = s.toString()
                // Example: with SEARCH_TYPE 5, the first keystroke adds SearchVideoFragment tagged
                // "video" and the count becomes 1. Each later keystroke posts 5 on "searchAction"
                // instead of adding another fragment. After a back press pops the count to 0, the
                // next edit adds a fresh fragment.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    if (SEARCH_TYPE == SEARCH_GROUP) { //群
                        addSubFragment(SearchGroupFragment(), "group")

                    } else if (SEARCH_TYPE == SEARCH_SNOW) {//雪场
                        addSubFragment(SearchSnowFragment(), "snow")
                    } else if (SEARCH_TYPE == SEARCH_PHOTO) {//照片
                        addSubFragment(SearchPhotoFragment(), "photo")
                    } else if (SEARCH_TYPE == SEARCH_CLUB) {
                        addSubFragment(SearchClubFragment(), "club")
                    } else if (SEARCH_TYPE == SEARCH_ACT) {//活动
                        addSubFragment(SearchActFragment(), "activity")
                    } else if (SEARCH_TYPE == SEARCH_VIDEO) {//视频
                        addSubFragment(SearchVideoFragment(), "video")
                    } else if (SEARCH_TYPE == SEARCH_COACH) {//教练


                    } else if (SEARCH_TYPE == SEARCH_ALL) {//综合搜索
                        addSubFragment(SearchAllFragment(), "all")
                    } else if (SEARCH_TYPE == SEARCH_DYN) {//动态

                        addSubFragment(SearchDynamicFragment(), "dynamic")
                    }

                } else {
                    // The payload is the type code, not the text; listeners get the query itself
                    // only through SEARCH_CONTENT, which is set just above.
                    LiveEventBus.get().with("searchAction").postValue(SEARCH_TYPE)
                }
            }

        })

        // Returns true, consuming the action, only for a non-null key event with KEYCODE_ENTER.
        // IME actions that arrive with a null event return false and keep default handling. No
        // search starts here, because searches follow text changes.
        findViewById<EditText>(R.id.edtContent).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return event != null && event.keyCode == KeyEvent.KEYCODE_ENTER

            }

        })

    }

    /**
     * setText fires the TextWatcher above, so this runs the same add-fragment-or-post path as
     * typing. The cursor then moves to the end; for example, "ski" puts the selection at 3.
     */
    fun setInput(input: String) {
        findViewById<EditText>(R.id.edtContent).setText(input)
        findViewById<EditText>(R.id.edtContent).setSelection(input.length)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared query so a later launch does not start with this screen's text;
        // SEARCH_TYPE and siteid are not reset.
        SEARCH_CONTENT = ""
    }

    private fun showSharePopVideo(data: ListStyleVideoData.ListStyleVideo) {
        // Remembers the video, then builds a full-width popup from pop_share with focus and
        // outside touch enabled and the background dimmed to 0.5.
        actionVideo = data
        val mSharePop: EasyPopup = EasyPopup.create().setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
            .setWidth(screenWidth(this)).setDimValue(0.5f).apply()

        // Ownership compares the item's accountId, as a string, with the user's accountId. If
        // getUser() returns null, the right side is null, the test fails and the non-owner rows
        // are shown. ll_lahei stays INVISIBLE in both branches and keeps its space, while
        // ll_delete is VISIBLE for owners and GONE otherwise.
        if (data.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE

        } else {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE

        }
        //拉黑
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setNetClick {
            mSharePop.dismiss()
            // Skipped when accountId is null, so no request is sent for an item without an
            // account.
            data.accountId?.let {
                viewModel.postLaHei(it)
            }
        }

        //举报
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setNetClick {
            mSharePop.dismiss()
            showJubaoPopVideo(data)
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setNetClick {
            mSharePop.dismiss()
            // videoDelete receives videoId converted with toString().
            viewModel.videoDelete(data.videoId.toString())
        }

        //分享到好友圈
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setNetClick {
            // Each share row dismisses first, then passes the same link built from videoId and
            // accountId, a title formatted from share_title_dynamic with nickName, and a fixed
            // description. Only the last argument, the channel string, differs between rows.
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin_circle"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qq"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qzon"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.videoId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "sina"
            )
        }



        // Shown only after every row's visibility and listener are set, anchored to the container
        // view.
        mSharePop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 4, 0, 0, 0)


    }

    //举报弹窗
    private fun showJubaoPopVideo(data: ListStyleVideoData.ListStyleVideo) {
        // Report popup sized to the full screen width and height. Each reason row sends the item's
        // accountId, a fixed reason label and videoId to postJubao, then dismisses.
        val mJubaoPop: EasyPopup = EasyPopup.create().setContentView(
            this,
            R.layout.pop_jubao, screenWidth(this), screenHeight(this)
        ).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
            .setDimValue(0.5f).apply()
        // Cancel only dismisses; nothing is sent.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setNetClick {
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<View>(R.id.txtItem1).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "其他违规",
                data.videoId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<View>(R.id.txtItem2).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "人身骚扰",
                data.videoId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "广告骚扰",
                data.videoId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "色情骚扰",
                data.videoId.toString()
            )
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "政治敏感",
                data.videoId.toString()
            )
            mJubaoPop.dismiss()
        }


        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 4, 0, 0, 0)
    }

    private fun showSharePop(data: DynamicListResult.DynamicListData) {
        // Same menu as showSharePopVideo but for a dynamic item. It stores actionDynamic for the
        // delete observer and sets full-screen flags once the popup's real size is known.
        actionDynamic = data
        val mSharePop: EasyPopup = EasyPopup.create().setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
            .setWidth(screenWidth(this)).setDimValue(0.5f)
            .setOnRealWHAlreadyListener { popup, offsetX, offsetY, width, height ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    popup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }.apply()


        // Same ownership rule as the video menu: owners see only the delete row among the three
        // action rows, and others see the report row.
        if (data.accountId.toString() == SnowApp.instance.mDataRepository.getUser()?.accountId) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE

        } else {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE

        }
        //拉黑
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setNetClick {
            mSharePop.dismiss()
            viewModel.postLaHei(data.accountId.toString())
        }

        //举报
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setNetClick {
            mSharePop.dismiss()
            showJubaoPop(data)
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setNetClick {
            mSharePop.dismiss()
            // A successful delete comes back through liveDynamicDeleteData, which shows a toast
            // and posts actionDynamic, the item stored on entry.
            viewModel.dynamicDelete(data.feedId.toString())
        }

        //分享到好友圈
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setNetClick {
            // Share links here use feedId where the video menu uses videoId; again, the channel
            // string is the only difference between rows.
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin_circle"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "weixin"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qq"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "qzon"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setNetClick {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.appsite.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "", "sina"
            )
        }



        mSharePop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 4, 0, 0, 0)


    }

    //举报弹窗
    private fun showJubaoPop(data: DynamicListResult.DynamicListData) {
        // Full-screen report popup for a dynamic item, with the same system UI flags as
        // showSharePop. Reasons are sent with feedId as the target id.
        val mJubaoPop: EasyPopup = EasyPopup.create().setContentView(
            this,
            R.layout.pop_jubao, screenWidth(this), screenHeight(this)
        ).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { popup, offsetX, offsetY, width, height ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    popup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            .apply()
        // Cancel only dismisses, without calling postJubao.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setNetClick {
            mJubaoPop.dismiss()
        }

        // Each reason row sends its request first and dismisses afterwards, the reverse of the
        // share rows' order.
        mJubaoPop.findViewById<View>(R.id.txtItem1).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "其他违规",
                data.feedId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<View>(R.id.txtItem2).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "人身骚扰",
                data.feedId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "广告骚扰",
                data.feedId.toString()
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "色情骚扰",
                data.feedId.toString()
            )
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setNetClick {
            viewModel.postJubao(
                data.accountId.toString(),
                "政治敏感",
                data.feedId.toString()
            )
            mJubaoPop.dismiss()
        }


        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 4, 0, 0, 0)
    }

}
