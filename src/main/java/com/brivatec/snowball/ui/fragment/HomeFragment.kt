/*
 * Runs the home screen: a four-tab pager of feeds, a horizontal top list fed by HomeViewModel, a
 * publish popup, and share, report and delete popups for feed items. onActivityCreated wires the
 * parts in a fixed order once the view exists. LiveData from the ViewModel pushes the top list and
 * delete results back. The event bus carries "moreclick" requests in and "delete_dynamic" and
 * "refresh_group" notices out. Picked media come back through onActivityResult, which turns the
 * returned Uri into a file path (geturi, getPath, getPathNew) and hands it to PublishV2Activity
 * with a type marker of "1004" for photos or "1005" for video.
 */
package com.brivatec.snowball.ui.fragment

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.imageselect.MultiImageSelector
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.viewmodel.HomeViewModel
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.brivatec.snowball.ui.zhome.adapter.HomeTopAdapter
import com.brivatec.snowball.ui.fragment.list.ListDynamicFollowFragment
import com.brivatec.snowball.ui.fragment.list.ListDynamicFragment
import com.brivatec.snowball.ui.zhome.fragment.GroupNearFragment
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment
import com.brivatec.snowball.ui.zhome.fragment.UserSelectionFragment
import com.brivatec.snowball.ui.zhome.videolz.CameraVideoActivity
import com.brivatec.snowball.ui.zhome.widget.Util
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.fragment_home.*

import java.io.File
import java.net.URI

/**
 * Home tab screen. It must be hosted by MainTabActivity, because every popup casts context to that
 * class to find its anchor view, and any other host makes that cast throw ClassCastException.
 */
class HomeFragment : Fragment() {
    private lateinit var viewModel: HomeViewModel

    /**
     * Request code for the multi-image selector, matched in onActivityResult. The video picker
     * uses the literal 1005, so the two codes must stay distinct or a result would go down the
     * wrong branch.
     */
    private val REQUEST_IMAGE = 1002 //图片上传


    companion object {
        /**
         * Takes no arguments, so there is no Bundle to restore; all state is built in
         * onActivityCreated.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters here: viewModel must be assigned before initTopLayout and initBus observe it,
     * and initViewPager must set the adapter before initTab calls setViewPager. The synthetic view
     * properties (toolbar, viewpager, topRecycler) are usable at this point because onCreateView
     * has already returned the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
            HomeViewModel::class.java
        )
        initToolBar()
        initViewPager()
        initTab()
        initTopLayout()
        initBus()
    }

    /**
     * The item last opened in the share popup. It is null until the first popup is shown, and each
     * new popup overwrites it, so a delete result is always credited to the most recently opened
     * item.
     */
    private var actionDynamic : DynamicListResult.DynamicListData? = null

    private fun initBus() {
        // A delete result counts only when it is true and an item was recorded. The deleted item
        // is then re-broadcast on "delete_dynamic" so list fragments that observe that key can
        // drop it.
        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true && actionDynamic != null) {
                //删除成功
                niceToast(niceContext(this), "删除成功")
                LiveEventBus.get().with("delete_dynamic").postValue(actionDynamic)
            }
        })
        //附近拼团
        LiveEventBus.get().with("refresh_after_create_group")
            .observe(this, Observer {
                // Index 3 is GroupNearFragment in the adapter order built in initViewPager.
                // "refresh_group" is posted only when the pager was not already on that tab, so a
                // create made while viewing it sends no refresh.
                if (view!!.findViewById<ViewPager>(R.id.viewpager) != null) {
                    if (view!!.findViewById<ViewPager>(R.id.viewpager).currentItem != 3) {
                        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 3
                        LiveEventBus.get().with("refresh_group").postValue(true)
                    }
                }
            })

        // Feed items post themselves on "moreclick" to ask for the share popup. The observer is
        // tied to this fragment's lifecycle, so posts are not delivered while the fragment is
        // stopped.
        LiveEventBus.get().with("moreclick", DynamicListResult.DynamicListData::class.java)
            .observe(this, Observer { showSharePop(it) })

        viewModel.liveLaheiData.observe(this, Observer {
        })
    }


    /**
     * Top list setup. The adapter is set before the observer is registered, so the HomeTopAdapter
     * cast inside the observer holds. getTopList only starts the load, and the data arrives later
     * through dataSource.
     */
    private fun initTopLayout() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        topRecycler.layoutManager = linearLayoutManager
        topRecycler.adapter = HomeTopAdapter()
        viewModel.dataSource.observe(this, Observer {
            topRecycler.adapter?.apply { (this as HomeTopAdapter).notifyData(it) }
        })
        viewModel.getTopList()
    }


    /**
     * Tab order fixes the indices used elsewhere: 0 is ListDynamicFollowFragment, 1 is
     * ListDynamicFragment, 2 is PeopleNearFragment and 3 is GroupNearFragment. initTab checks
     * index 2 and initBus switches to index 3, so reordering these adds breaks both.
     */
    private fun initViewPager() {
        //配置viewpager
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_home_tab_1, ListDynamicFollowFragment::class.java)
                .add(R.string.txt_home_tab_2, ListDynamicFragment::class.java)
                .add(R.string.txt_home_tab_3, PeopleNearFragment::class.java)
                .add(R.string.txt_home_tab_4,GroupNearFragment::class.java)
                .create()
        )
        viewpager.adapter = adapter
        // Opens on index 1, the nearby feed (ListDynamicFragment) tab.
        viewpager.currentItem = 1
    }

    /**
     * Binds the tab strip to the pager. The filter icon is shown only while index 2
     * (PeopleNearFragment) is selected and hidden on every other tab.
     */
    private fun initTab() {
        smartTab.setViewPager(viewpager)
        smartTab
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The click listener is set again each time index 2 is selected. The captured
                    // position in the listener is therefore 2.
                    if (position == 2) {
                        view!!.findViewById<ImageView>(R.id.ivFiler).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.ivFiler).setOnClickListener {
                            if (position == 2) {
                                activity?.also {
                                    // The overlay is looked up by its simple class name, the same
                                    // tag used when adding it. A second click then shows the
                                    // existing fragment instead of stacking a duplicate in
                                    // mainLayout.
                                    val fragment =
                                        it.supportFragmentManager.findFragmentByTag(
                                            UserSelectionFragment::class.simpleName
                                        )
                                    if (fragment == null) {
                                        // commitNow applies the add at once, so a quick second
                                        // click already finds the fragment by its tag.
                                        it.supportFragmentManager.beginTransaction()
                                            .add(
                                                R.id.mainLayout,
                                                UserSelectionFragment(),
                                                UserSelectionFragment::class.simpleName
                                            )
                                            .commitNow()
                                    } else {
                                        it.supportFragmentManager.beginTransaction().show(fragment).commitNow()
                                    }
                                }
                            } else {
                                niceToast(niceContext(this), "附近拼团筛选按钮点击")
                            }

                        }
                    } else {
                        view!!.findViewById<ImageView>(R.id.ivFiler).visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Clears the toolbar's default title, subtitle, logo and navigation icon. The custom menu view
     * opens the publish popup.
     */
    private fun initToolBar() {
        toolbar.title = ""
        toolbar.subtitle = ""
        toolbar.logo = null
        toolbar.navigationIcon = null
        toolbar.hideOverflowMenu()
        menu.setOnClickListener {
            showPublishPop()
        }
    }

    //发布弹窗
    private fun showPublishPop() {
        // Builds the publish popup with a 0.5 dim. Once the real size is known, fullscreen flags
        // are set on the popup content: fullscreen alone on SDK 12 to 18, and fullscreen plus
        // immersive sticky from SDK 19 on, where that flag exists.
        val mPublishPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_publish)
            .setAnimationStyle(R.style.PopPublish)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { pop, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
            .apply()

        (mPublishPop.findViewById<ConstraintLayout>(R.id.cl_close)).setOnClickListener {
            mPublishPop.dismiss()
        }
        (mPublishPop.findViewById<ConstraintLayout>(R.id.cl_camera)).setOnClickListener {
            // Opens the camera screen directly and expects no result back.
            val intent = Intent(context, CameraVideoActivity::class.java)
            startActivity(intent)
            mPublishPop.dismiss()

        }
        (mPublishPop.findViewById<ConstraintLayout>(R.id.cl_photo)).setOnClickListener {
            // Multi-select with a camera option. It is started from the host activity with
            // REQUEST_IMAGE, and the chosen paths come back under "select_result".
            MultiImageSelector.create()
                .showCamera(true) // show camera or not
                .multi()
                .start(activity, REQUEST_IMAGE)
            mPublishPop.dismiss()

        }
        (mPublishPop.findViewById<ConstraintLayout>(R.id.cl_video)).setOnClickListener {
            val intent = Intent()
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 1005)
            mPublishPop.dismiss()

        }
        (mPublishPop.findViewById<ConstraintLayout>(R.id.cl_publish)).setOnClickListener {
            val intent = Intent(context, PublishV2Activity::class.java)
            startActivity(intent)
            mPublishPop.dismiss()
        }
        // Anchored to the activity's drawer_layout, looked up through the MainTabActivity cast.
        mPublishPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            3,
            4,
            0,
            0
        )

    }

    //分享弹窗、拉黑、举报、删除、朋友圈、微信、QQ、微博
    private fun showSharePop(data: DynamicListResult.DynamicListData) {
        // Recorded before the popup is built, so the delete observer in initBus can name the item
        // once the ViewModel reports success.
        actionDynamic = data
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { pop, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
            .apply()

        // Ownership is tested by comparing the item's accountId, as a string, with the signed-in
        // user's accountId. If there is no user, the comparison is false and the item is treated
        // as someone else's. For an owned item, report is hidden (INVISIBLE keeps its space) and
        // delete is shown; for any other item, report is shown and delete is GONE.
        if (data.accountId.toString() == SnowApp.getInstance().mDataRepository.user?.accountId) {
            (mSharePop.findViewById<LinearLayout>(R.id.ll_lahei)).visibility = View.INVISIBLE
            (mSharePop.findViewById<LinearLayout>(R.id.ll_jubao)).visibility = View.INVISIBLE
            (mSharePop.findViewById<LinearLayout>(R.id.ll_delete)).visibility = View.VISIBLE
        } else {
            (mSharePop.findViewById<LinearLayout>(R.id.ll_lahei)).visibility = View.INVISIBLE
            (mSharePop.findViewById<LinearLayout>(R.id.ll_jubao)).visibility = View.VISIBLE
            (mSharePop.findViewById<LinearLayout>(R.id.ll_delete)).visibility = View.GONE
        }

        (mSharePop.findViewById<LinearLayout>(R.id.ll_lahei)).setOnClickListener {
            mSharePop.dismiss()
            // Passes the whole item to the ViewModel, not just an id.
            viewModel.postLaHei(data)
        }
        (mSharePop.findViewById<LinearLayout>(R.id.ll_jubao)).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop(data)
        }
        (mSharePop.findViewById<LinearLayout>(R.id.ll_delete)).setOnClickListener {
            mSharePop.dismiss()
            // Deletes by feedId. The outcome comes back on liveDeleteData and is paired with
            // actionDynamic in initBus.
            viewModel.dynamicDelete(data.feedId.toString())
        }
        // Each share row dismisses the popup first, then shares the same web link built from
        // feedId and accountId as query parameters. The title is share_title_dynamic formatted
        // with the author's nickname, followed by a fixed description and an empty fourth
        // argument. Only the last argument, the platform key passed to ShareUtils, differs between
        // rows.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity, "http://share.app-host.example/dynamic.html?feedId="+data.feedId+"&creator="+data.accountId,
                getString(R.string.share_title_dynamic,data.nickName) , "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","weixin_circle"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity, "http://share.app-host.example/dynamic.html?feedId="+data.feedId+"&creator="+data.accountId,
                getString(R.string.share_title_dynamic,data.nickName) , "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","weixin"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity, "http://share.app-host.example/dynamic.html?feedId="+data.feedId+"&creator="+data.accountId,
                getString(R.string.share_title_dynamic,data.nickName) , "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity, "http://share.app-host.example/dynamic.html?feedId="+data.feedId+"&creator="+data.accountId,
                getString(R.string.share_title_dynamic,data.nickName) , "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","qzon"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity, "http://share.app-host.example/dynamic.html?feedId="+data.feedId+"&creator="+data.accountId,
                getString(R.string.share_title_dynamic,data.nickName) , "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","sina"
            )
        }
        mSharePop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            4,
            0,
            0,
            0
        )

    }

    //人身骚扰、广告骚扰、色情骚扰、政治敏感、其他违规
    private fun showJubaoPop(data: DynamicListResult.DynamicListData) {
        // Report sheet sized to the full screen. Each reason row sends the item author's
        // accountId, a reason string and the feedId, then dismisses; cancel dismisses without
        // sending anything.
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao, screenWidth(this), screenHeight(this))
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { pop, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
            .apply()
        (mJubaoPop.findViewById<TextView>(R.id.btn_cancel)).setOnClickListener {
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem1)).setOnClickListener {
            // The reason sent comes from the string literal here, not from the TextView's text, so
            // the layout's labels and these literals are kept in step by hand.
            viewModel.postJubao(data.accountId.toString(), "其他违规", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem2)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem3)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem4)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem5)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "政治敏感", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            4,
            0,
            0,
            0
        )

    }

    //人身骚扰、广告骚扰、色情骚扰、政治敏感、其他违规
    private fun showJubaoPopVideo(data: ListStyleVideoData.ListStyleVideo) {
        // Same sheet and reasons as showJubaoPop, but for a video item: the third argument is the
        // videoId instead of a feedId.
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao, screenWidth(this), screenHeight(this))
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { pop, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    pop.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
            .apply()
        (mJubaoPop.findViewById<TextView>(R.id.btn_cancel)).setOnClickListener {
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem1)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "其他违规", data.videoId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem2)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", data.videoId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem3)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", data.videoId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem4)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", data.videoId.toString())
            mJubaoPop.dismiss()
        }
        (mJubaoPop.findViewById<TextView>(R.id.txtItem5)).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "政治敏感", data.videoId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            4,
            0,
            0,
            0
        )

    }

    /**
     * Handles both pickers. A video result (1005) is resolved to a path, checked for size, and
     * forwarded as a single "path" String with type "1005". A photo result (REQUEST_IMAGE)
     * forwards the selected list as a "path" ArrayList with type "1004". Any Exception while
     * reading the video shows the failure toast, and an OutOfMemoryError is caught without a
     * message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    var uri: Uri? = null
                    var path: String? = ""
                    data?.data
                    // If data is null, uri stays null, the uri!! below throws
                    // NullPointerException, and the catch shows the failure toast.
                    uri = data?.let { intent -> this.context?.let { geturi(it, intent) } }
                    var tempfile: File? = null
                    if (uri!!.toString().indexOf("file") == 0) {
                        //获取文件路径
                        val uritemp = URI(uri.toString())
                        tempfile = File(uritemp)
                        path = tempfile.path
                    } else {
                        //获取自己封装的图片Uri方法
                        path = getPath(uri)
                        if (path == null) {
                            path = getPathNew(uri)
                        }
                        tempfile = File(path)
                    }
                    // If the file is not found, the size check is skipped and the path is still
                    // forwarded.
                    if (tempfile!!.exists()) {
                        val size = tempfile.length()
                        // The limit is 50 × 1024 × 1024 = 52,428,800 bytes. For example, a 60 MB
                        // file of 62,914,560 bytes stops here with a toast and the publish screen
                        // is not opened.
                        if (size > 50 * 1024 * 1024) {
                            this.context?.let { niceToast(it,"视频不得大于50M") }
                            return
                        }
                    }
                    val intent = Intent(activity, PublishV2Activity::class.java)
                    intent.putExtra("path", path)
                    intent.putExtra("type", "1005")
                    startActivity(intent)
                } catch (e: Exception) {
                    val str = "" + e
                    this.context?.let { niceToast(it, "视频读取失败") }
                } catch (e: OutOfMemoryError) {
                    val str = "" + e

                }

            }
        } else {
            if (requestCode == REQUEST_IMAGE) {
                if (resultCode == Activity.RESULT_OK) {
                    // May be null if the extra is missing; it is passed on as is.
                    val path: ArrayList<String>? =
                        data?.getStringArrayListExtra("select_result")
                    val intent = Intent(context, PublishV2Activity::class.java)
                    intent.putStringArrayListExtra("path", path)
                    intent.putExtra("type", "1004")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Returns intent.data unchanged unless it has the file scheme and the intent's type contains
     * "image/". In that case it looks up the MediaStore image whose DATA column equals the decoded
     * path and, if a row is found, returns that row's content Uri instead. Throws if the intent
     * carries no data.
     */
    fun geturi(context: Context, intent: Intent): Uri {
            var Muri = intent.data!!;
        val type = intent.getType();
        if (Muri.getScheme().equals("file") && (type?.contains("image/") == true)) {
            var path = Muri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                val cr = context.getContentResolver();
                val buff = StringBuffer();
                // Builds the selection "(_data=?)", and the path is bound as the single argument.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                val cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.ImageColumns._ID), buff.toString(), arrayOf(path), null);
                // After the loop, index holds the _id of the last matching row. An empty cursor is
                // already after-last once moveToFirst fails, so the loop never runs and index
                // stays 0, which leaves the original Uri in place.
                var index = 0
                cur!!.moveToFirst();
                 while ( !cur!!.isAfterLast()) {
                    index = cur!!.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                    //set _id value
                    index = cur!!.getInt(index);

                    cur!!.moveToNext();
                }
                cur.close()
                if (index == 0) {
                    //do nothing
                } else {
                    val uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        Muri = uri_temp;
                    }
                }
            }
        }
        return Muri;
    }


    /**
     * Resolves only content-scheme document Uris on SDK 19 and up; everything else returns null. A
     * primary external-storage docId such as "primary:Movies/a.mp4" becomes the external storage
     * directory plus "/Movies/a.mp4". A Downloads id is read as a Long and appended to the
     * public_downloads Uri. A media docId such as "video:42" selects the video table with "_id=?"
     * bound to "42". Download and media lookups go through Util.getDataColumn.
     */
    private fun getPath(uri: Uri): String? {
        // 以 content:// 开头的
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // 系统版本号
            val sysVersion = Build.VERSION.SDK_INT
            // SDK不小于19 调用此方法
            if (sysVersion >= 19) {
                // document类型的Uri
                if (DocumentsContract.isDocumentUri(this.activity, uri)) {
                    // ExternalStorageProvider
                    if (Util.isExternalStorageDocument(uri)) {
                        //ExternalStorageProvider
                        val docId = DocumentsContract.getDocumentId(uri)
                        // dropLastWhile removes a trailing empty piece, so a docId with nothing
                        // after the colon leaves one element. split[1] then throws, and the
                        // caller's catch shows the failure toast.
                        val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type =  split[0]
                        // A non-primary volume falls through to the final return null.
                        if ("primary".equals(type, ignoreCase = true)) {
                            return Environment.getExternalStorageDirectory()
                                .toString() + "/" + split[1]
                        }
                    } else if (Util.isDownloadsDocument(uri)) {
                        // 这里处理Download目录下..
                        val id = DocumentsContract.getDocumentId(uri)
                        // A non-numeric id makes Long.valueOf throw NumberFormatException, which
                        // reaches the caller's catch.
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)
                        )
                        return Util.getDataColumn(this.activity, contentUri, null, null)
                    } else if (Util.isMediaDocument(uri)) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split: Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type = split[0]
                        // A type other than image, video or audio leaves contentUri null when it
                        // is passed to getDataColumn.
                        var contentUri: Uri? = null
                        if ("image" == type) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == type) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == type) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        return Util.getDataColumn(this.activity, contentUri, selection, selectionArgs)
                    }
                }
            }
        }
        return null
    }



    //避免找不到图片路径
    private fun getPathNew(uri: Uri):String {
        // Fallback that queries the Uri's own DATA column through the activity's managedQuery. If
        // the activity is gone, the cursor and column index are null and the method throws.
        var path: String? = null
        //保存图片路径的字段
        val proj = arrayOf(MediaStore.Images.Media.DATA);
        var cursor: Cursor? = this.getActivity()?.managedQuery(uri, proj, null, null, null);

        // Throws IllegalArgumentException if the provider has no DATA column; the caller turns
        // that into the failure toast.
        val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor?.moveToFirst();
        if (column_index != null) {
            path = cursor?.getString(column_index);
        }
        // If no row or column is found, path stays null and a FileNotFoundException is thrown.
        return path ?: throw java.io.FileNotFoundException(uri.toString())
    }
}
