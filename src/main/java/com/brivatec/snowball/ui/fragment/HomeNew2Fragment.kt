/*
 * Builds the home tab: a banner carousel, a group carousel, shortcut tiles, two search bars, city
 * labels and a four-tab pager of list fragments, all inside a HomeNestedScrollView.
 * onActivityCreated runs setup in a fixed order: the pager is built before the tabs, cached data
 * is drawn before the bus observers are registered, and then HomeViewModel is asked for data using
 * the LocationMan fix or a fixed fallback pair. Results arrive through liveHomeData and
 * liveHomeGroupData, are stored in data, are cached as JSON in MMKV under cache_home_data, and
 * redraw the carousels. Permission prompts use request codes 110, 112, 113 and 114, which
 * onRequestPermissionsResult routes. LiveEventBus keys connect this screen to other screens in
 * both directions.
 */
package com.brivatec.snowball.ui.fragment

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ledong.lib.leto.Leto
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadPicNoHolder
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.imageselect.MultiImageSelector
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.activity.SnowListActivity
import com.brivatec.snowball.ui.activity.VideoSelectActivity
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.BasePageListFragment2
import com.brivatec.snowball.ui.base.H5Activity
import com.brivatec.snowball.ui.base.H5ShareActivity
import com.brivatec.snowball.ui.cut.CutListActivity
import com.brivatec.snowball.ui.cut.CutingActivity
import com.brivatec.snowball.ui.fragment.list.ListDynamicFollowFragment
import com.brivatec.snowball.ui.fragment.list.ListDynamicRecommendFragment
import com.brivatec.snowball.ui.fragment.list.ListPeopleFragment
import com.brivatec.snowball.ui.fragment.list.ListPeopleNearFragment
import com.brivatec.snowball.ui.prepage.GruideActivity
import com.brivatec.snowball.ui.viewmodel.HomeViewModel
import com.brivatec.snowball.ui.widget.MyFragmentStatePagerItemAdapter
import com.brivatec.snowball.ui.widget.PermissionExplainPop
import com.brivatec.snowball.ui.widget.SlidingBanner
import com.brivatec.snowball.ui.zgroup.activity.FindPhotoActivity
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.brivatec.snowball.ui.zhome.videolz.CameraVideoActivity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity
import com.brivatec.snowball.ui.zme.activity.MyCodeCardActivity
import com.brivatec.snowball.ui.zme.activity.QrCodeActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.zsign.SignActivity
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryRecordListActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import com.brivatec.snowball.utils.AlphaConstraintLayout
import com.brivatec.snowball.utils.CheckPermissionUtils
import com.brivatec.snowball.utils.ShareUtils
import com.brivatec.snowball.utils.Util
import com.brivatec.snowball.zxing.encoding.EncodingUtils
import com.tencent.mmkv.MMKV
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import java.util.regex.Pattern

import pub.devrel.easypermissions.EasyPermissions

import com.project.snowballs.snowballs.R

/**
 * Implements the EasyPermissions callbacks, but they are reached only through request code 110,
 * which onRequestPermissionsResult forwards to EasyPermissions. Codes 112 and 114 are handled
 * inline in that method, and code 113 gets nothing beyond the super call.
 */
class HomeNew2Fragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Set by initViewPager. The refresh callback in initRefreshLayout reads it to fetch the
     * current tab's fragment, so initViewPager has to run before any refresh can fire.
     * onActivityCreated runs it first.
     */
    internal lateinit var adapter: MyFragmentStatePagerItemAdapter
    /**
     * Latest home payload, either delivered by the view model or parsed back from the MMKV cache.
     * initData and initGroupData both overwrite it. The refresh callback rereads the cache only
     * while it is still null.
     */
    var data: HomeNewResult.Data? = null

    /**
     * Constructed directly in onActivityCreated. initBus and every loadData call depend on it, so
     * they must run after that assignment or the lateinit access throws.
     */
    private lateinit var viewModel: HomeViewModel
    /**
     * Working copy of data.banner that initData refills. It is cleared first so a second payload
     * replaces the first instead of appending to it. The carousel's view factory and its click
     * router both index into the list they are given.
     */
    val bannerList = ArrayList<HomeNewResult.Banner>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container at this point.
        val rootView = inflater.inflate(R.layout.fragment_home_new_2, null)
        // Kept so initRefreshLayout can attach its listeners, and so the refresh callback can hand
        // the same scroll view to the current tab fragment.
        rootScroll = rootView.findViewById<HomeNestedScrollView>(R.id.homeScroll)
        return rootView
    }

    /**
     * Null until onCreateView runs. Every use goes through ?., so a call made without it silently
     * does nothing.
     */
    internal var rootScroll: HomeNestedScrollView? = null

    /**
     * Kept so onDestroyView can check whether the LocationMan singleton still points at this
     * fragment's callback before clearing it.
     */
    private var locationCallBack: LocationMan.ILocationCallBack? = null

    override fun onDestroyView() {
        // The shared callback is cleared only if it is still this fragment's instance. If another
        // screen has since registered its own, that one is left in place.
        if (LocationMan.newInstance().callBack === locationCallBack) {
            LocationMan.newInstance().callBack = null
        }
        // Dropped before super runs, so the fragment no longer references a lambda that reaches
        // into its old view.
        locationCallBack = null
        super.onDestroyView()
    }


    override fun initLoading() = null

    override fun isShowBannerAd(): Boolean {
        return false
    }

    /**
     * Both container lookups use requireView, so they throw IllegalStateException if they are
     * called while the fragment has no view.
     */
    override fun getContainer(): ViewGroup? {
        return requireView().findViewById<FrameLayout>(R.id.adContainer)
    }

    override fun getOutContainer(): ViewGroup? {
        return requireView().findViewById<ConstraintLayout>(R.id.clContainer)
    }

    private fun initStatusBar() {
        // Colours the status bar with the fixed ARGB value 0xff8dcbe2. The literal is larger than
        // Int.MAX_VALUE, so Kotlin types it as a Long and toInt is needed to pass it as a colour
        // int.
        Util.setColor(activity, 0xff8dcbe2.toInt(), 0)

    }

    /**
     * Order matters here. The pager gets its adapter before the tab strip binds to it. initData
     * draws the cached payload before any network answer arrives. initBus must follow the
     * viewModel assignment. requireView is used throughout, so this relies on onCreateView having
     * returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = HomeViewModel()
        initStatusBar()
        initViewPager()
        initTab()
        initData()
        initBus()
        initRefreshLayout()
        initListener()

        // A fix counts as present only when both entries are non-zero. Index 1 is passed as the
        // first loadData argument and index 0 as the second. Without a fix, the fixed fallback
        // pair is sent instead; the refresh, bus and 5-second timeout paths use the same pair.
        if (LocationMan.newInstance().latitudeAndLongitude[1] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            viewModel.loadData(
                LocationMan.newInstance().latitudeAndLongitude[1].toString(),
                LocationMan.newInstance().latitudeAndLongitude[0].toString()
            )
        } else {
            viewModel.loadData(
                116.322056.toString(),
                39.89491.toString()
            )
        }
        // Runs on every creation. It requests permissions only if one of its four is missing, and
        // the result for its code, 113, gets no handling here beyond super.
        permissionInit()
        initLocation()
        val tabBanner = requireView().findViewById<ConstraintLayout>(R.id.tabBanner)
        // The location prompt waits one second after setup. permissionLocation checks context
        // itself, so it does nothing if the fragment has lost its context by then.
        tabBanner.postDelayed({
            permissionLocation()
        }, 1000)


        // The guide flag defaults to true, so a fresh install without the key shows the guide
        // overlay.
        if (MMKV.defaultMMKV().decodeBool("guide_page7", true)) {
            // Posted so the banner has been laid out by the time it runs, which makes
            // getLocationInWindow and height return real values rather than zeros.
            tabBanner.post {
                val bannerLocation = intArrayOf(0, 0)
                tabBanner.getLocationInWindow(bannerLocation)
                // Builds a band centred on the banner's top edge as left, top minus half the
                // height, right, top plus half the height. Example: a banner at window position
                // (0, 400) that is 1080 wide and 200 high gives [0, 300, 1080, 500].
                arrayOf(
                    bannerLocation[0],
                    bannerLocation[1] - tabBanner.height / 2,
                    bannerLocation[0] + tabBanner.width,
                    bannerLocation[1] + tabBanner.height / 2
                ).let {
                    // The rectangle is handed over through a static field on GruideActivity, so it
                    // has to be assigned before start is called. Without a context, the guide is
                    // simply not started.
                    GruideActivity.location = it.toIntArray()
                    context?.let { cxt -> GruideActivity.start(cxt) }
                }
            }
        }
    }


    /**
     * If CheckPermissionUtils reports nothing missing, the game centre opens at once. Otherwise
     * the missing set is requested under code 110, and onRequestPermissionsResult passes that
     * result to EasyPermissions, which calls back into the two methods below.
     */
    private fun initPermission() {
        val permission = CheckPermissionUtils.checkPermission(context)
        if (permission.isEmpty()) {
            startGame()
        } else {
            requestPermissions(permission, 110)
        }
    }

    /**
     * EasyPermissions calls onPermissionsGranted when any permission was granted and this method
     * when any was denied. A partial grant therefore shows this toast and also starts the game.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Toast.makeText(context, "没有权限, 无法正常运行游戏", Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        startGame()
    }

    private fun startGame() {
        Leto.startGameCenter(context)
    }

    private fun initListener() {
        // Each tile opens one screen through setNetClick. Tiles 1 to 3 and 5 require an activity
        // to be present, and tile 4 goes to a mini-program instead.
        requireView().findViewById<ConstraintLayout>(R.id.tab1).setNetClick {
            activity?.let {
                SnowListActivity.start(it)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.tab2).setNetClick {
            activity?.let {
                TrajectoryRecordListActivity.start(it)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.tab3).setNetClick {


            activity?.let {
                SignActivity.start(it)
            }
        }


        requireView().findViewById<ConstraintLayout>(R.id.tab4).setNetClick {
            // The mini-program path embeds CutingActivity.buId and the signed-in account id. With
            // no user, the string template writes the text null for uid.
            ShareUtils.openMini(
                context,
                "/pages/lotterys/bargain/bargain?buId=${CutingActivity.buId}&uid=${SnowApp.getInstance().mDataRepository.user?.accountId}&friend=true"
            )
        }


        requireView().findViewById<ConstraintLayout>(R.id.tab5).setNetClick {
            // The activity check only gates the call; initPermission and startGame themselves use
            // context.
            activity?.let {
                initPermission()
            }
        }

        // checkPublishPermission either opens the publish popup at once or explains and requests
        // the missing permissions. In the second case the popup opens later from the code-114
        // result, and only when every permission was granted.
        requireView().findViewById<ImageView>(R.id.add_1).setNetClick {
            checkPublishPermission()
            val animationDrawable = AnimationDrawable()
            animationDrawable.level = 1

        }
        requireView().findViewById<ImageView>(R.id.add_2).setNetClick {
            checkPublishPermission()
            val animationDrawable = AnimationDrawable()
            animationDrawable.level = 1

        }
        // Both search bars open the same SEARCH_ALL search.
        requireView().findViewById<TextView>(R.id.bg_search).setNetClick {
            activity?.let {
                SearchActivity.start(it, SearchActivity.SEARCH_ALL)
            }
        }
        requireView().findViewById<TextView>(R.id.bg_search2).setNetClick {
            activity?.let {
                SearchActivity.start(it, SearchActivity.SEARCH_ALL)
            }
        }


    }

    /**
     * Connects the scroll view's four callbacks: the alpha fade of the floating search bar, the
     * swap between two top bars, load-more handled by LoadmoreCallback, and pull-to-refresh.
     */
    private fun initRefreshLayout() {

        //上下滑动时，触发浮窗展示或不显示
        rootScroll?.setAlphaListener { alpha ->
            val topSearch = requireView().findViewById<ConstraintLayout?>(R.id.topSearch)
            if(topSearch != null) {
                topSearch.alpha = alpha
            }
        }
        rootScroll?.setTabChangeListener {
            val topSearchAlpha = requireView().findViewById<ConstraintLayout>(R.id.topSearchAlpha)
            val topSearchBlue = requireView().findViewById<AlphaConstraintLayout>(R.id.topSearchBlue)
            // true shows topSearchAlpha and hides topSearchBlue, and false does the reverse. The
            // visibility checks skip the writes when the bar is already in the wanted state, so
            // repeated callbacks with the same flag change nothing.
            if (it) {
                if (topSearchAlpha.visibility == View.GONE) {
                    topSearchAlpha.visibility = View.VISIBLE
                    topSearchBlue.visibility = View.GONE
                }

            } else {
                if (topSearchAlpha.visibility == View.VISIBLE) {
                    topSearchAlpha.visibility = View.GONE
                    topSearchBlue.visibility = View.VISIBLE
                }
            }
        }

        // Load-more asks the current page for its next page and closes the footer when it answers.
        rootScroll?.setLoadmoreCallBack(LoadmoreCallback(this))

        rootScroll?.setRefreshCallBack(object : HomeNestedScrollView.OnRefreshCallBack {
            override fun onRefresh() {


                // Uses the same fix test as onActivityCreated: both entries must be non-zero,
                // otherwise the fixed fallback pair is used. Index 1 still goes first and index 0
                // second, whatever the local names say.
                val hasFix = LocationMan.newInstance().latitudeAndLongitude[1] != 0.0 &&
                        LocationMan.newInstance().latitudeAndLongitude[0] != 0.0
                val lat = if (hasFix
                ) LocationMan.newInstance().latitudeAndLongitude[1] else 116.322056
                val lon = if (hasFix
                ) LocationMan.newInstance().latitudeAndLongitude[0] else 39.89491

                viewModel.loadData(
                    lat.toString(),
                    lon.toString()
                )
                // Only while no payload has ever been stored is the MMKV cache reread, so the
                // screen has content while the new request is in flight. initData(null) takes the
                // cache path.
                if (data == null) {
                    initData(data)
                }
                // completeRefresh is called right after the request is started, not when data
                // comes back, so the refresh indicator closes before the network answers.
                rootScroll?.completeRefresh()

                // The current tab's fragment is taken from the adapter by pager position.
                val viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
                // The fragment comes from the adapter's instantiateItem for the pager's current
                // index. Only a BasePageListFragment2 is given the scroll view and asked to
                // refresh; any other tab type is left alone.
                val tabFragment =
                    adapter.instantiateItem(viewPager, viewPager.currentItem)
                if (tabFragment is BasePageListFragment2) {
                    tabFragment.rootScroll = rootScroll
                }
                if (tabFragment is BasePageListFragment2) {
                    tabFragment.onRefresh()
                }


            }
        })

    }

    /**
     * All observers use this fragment as the lifecycle owner, so LiveData delivers to them only
     * while the fragment is at least started and removes them when it is destroyed.
     */
    private fun initBus() {
        // A moreclick event carries one dynamic item, posted from the list tabs, and opens the
        // share popup for that item.
        LiveEventBus.get().with("moreclick", DynamicListResult.DynamicListData::class.java)
            .observe(this, Observer<DynamicListResult.DynamicListData> {
                showSharePop(it)
            })
        // For each home payload, the ad cover image is loaded and the main banner is drawn from
        // the payload's banner list. initData then stores and caches the payload and draws the
        // banner a second time from bannerList.
        viewModel.liveHomeData.observe(this, Observer {

            requireView().findViewById<ImageView>(R.id.adCover).loadPicNoHolder("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1602837257464&di=64baf7fe8e82e5f5c53ee7845079c1a8&imgtype=0&src=http%3A%2F%2Ff.paracn.com%2Fnews%2Fupload%2F201301%2F04%2Fc507cbe4520089369a34638e2c17e981.jpg")
            initBanner(it.banner)
            initData(it)
        })

        // liveHomeGroupData is accessed with ?., so if the view model exposes null no observer is
        // registered. Group payloads go to initGroupData, which also overwrites data and the cache
        // but redraws only the group carousel.
        viewModel.liveHomeGroupData?.observe(this, Observer {
            initGroupData(it)
        })

        // After a group is created elsewhere, this selects pager index 4, posts refresh_group for
        // other listeners and reloads home data with the third loadData argument set to true. The
        // adapter has four tabs, indices 0 to 3, and ViewPager clamps an index past the end to the
        // last tab, so the fourth tab is selected.
        LiveEventBus.get()
            .with("refresh_after_create_group")
            .observe(this, Observer<Any> {
                if (requireView().findViewById<ViewPager>(R.id.viewpager) != null) {
                    if (requireView().findViewById<ViewPager>(R.id.viewpager).currentItem != 4) {
                        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 4
                    }
                }

                LiveEventBus.get()
                    .with("refresh_group")
                    .postValue(true)

                if (LocationMan.newInstance().latitudeAndLongitude[1] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
                    viewModel.loadData(
                        LocationMan.newInstance().latitudeAndLongitude[1].toString(),
                        LocationMan.newInstance().latitudeAndLongitude[0].toString(),
                        true
                    )
                } else {
                    viewModel.loadData(
                        116.322056.toString(),
                        39.89491.toString(),
                        true
                    )
                }
            })

        // Only reloads home data, using the same fix test and with the third argument true. It
        // does not move the pager or post anything.
        LiveEventBus.get()
            .with("refresh_group_banner")
            .observe(this, Observer<Any> {
                if (LocationMan.newInstance().latitudeAndLongitude[1] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
                    viewModel.loadData(
                        LocationMan.newInstance().latitudeAndLongitude[1].toString(),
                        LocationMan.newInstance().latitudeAndLongitude[0].toString(),
                        true
                    )
                } else {
                    viewModel.loadData(
                        116.322056.toString(),
                        39.89491.toString(),
                        true
                    )
                }
            })

        // Jumps the pager back to the first tab, ListDynamicRecommendFragment, and does not reload
        // anything itself.
        LiveEventBus.get()
            .with("refresh_dynamic")
            .observe(this, Observer<Any> {
                if (requireView().findViewById<ViewPager>(R.id.viewpager) != null) {
                    requireView().findViewById<ViewPager>(R.id.viewpager).currentItem =
                        0
                }
            })

    }

    private fun initBanner(bannerList: ArrayList<HomeNewResult.Banner>) {
        // h5Path on the application object is reset to null and then set to the h5Url of each
        // type-1 banner in turn. The last type-1 banner in the list wins, and a list without one
        // leaves h5Path null.
        SnowApp.getInstance().h5Path = null
        for (banner in bannerList) {
            //app内部H5
            if (banner.type == 1) {
                SnowApp.getInstance().h5Path = banner.h5Url
            }
        }
        val bannerView = requireView().findViewById<SlidingBanner>(R.id.bannerView)
        bannerView.setImageList(
            bannerList,
            true,
            object : SlidingBanner.IGetView {
                override fun getView(container: ViewGroup?, position: Int): View? {
                    // The three-argument call resolves to the fragment's private getView below,
                    // not to this two-argument override or to Fragment.getView. container is
                    // asserted non-null.
                    return getView(
                        bannerList[position].bannerUrl,
                        container!!,
                        position
                    )
                }

            })

        bannerView.setOnPagerItemClickListener(
            object : SlidingBanner.OnPagerItemClickListener {
                override fun onPagerItemClick(
                    position: Int,
                    view: View?,
                    viewPager: ViewGroup?
                ) {
                    // Clicks on a banner with an empty h5Url do nothing. Otherwise the first
                    // matching rule wins. Type 1 opens h5Url as it is, and types 2 and 3 append
                    // ?uid= with the account id. An h5Url of "2" opens the cut list, and "1" opens
                    // the lottery for bannerId. An activityId of "-1" opens the share page, and
                    // any other banner opens MatchActivity for activityId. Example: type 4 with
                    // h5Url "1" opens the lottery.
                    if (bannerList[position].h5Url.isNotEmpty()) {
                        //启动app内H5页
                        if (bannerList[position].type == 1) {

                            activity?.let {
                                H5Activity.start(
                                    it,
                                    bannerList[position].h5Url
                                )
                            }

                        } else if (bannerList[position].type == 2) {
                            activity?.let {

                                H5Activity.start(
                                    it,
                                    "${bannerList[position].h5Url}?uid=${SnowApp.getInstance().mDataRepository.user?.accountId}"
                                )


                            }
                        } else if (bannerList[position].type == 3) {

                            activity?.let {
                                H5Activity.start(
                                    it,
                                    "${bannerList[position].h5Url}?uid=${SnowApp.getInstance().mDataRepository.user?.accountId}"
                                )
                            }

                        } else if (bannerList[position].h5Url == "2") {


                            activity?.let {
                                CutListActivity.start(
                                    it
                                )
                            }
                        } else if (bannerList[position].h5Url == "1") {


                            activity?.let {
                                LotteryActivity.start(
                                    it, bannerList[position].bannerId
                                )
                            }
                        } else if (bannerList[position].activityId == "-1") {

                            context?.let {
                            // accountId and nickName are appended as query parameters. With no
                            // signed-in user, both are written as the text null by the string
                            // templates.
                            H5ShareActivity.start(
                                it,
                                "${bannerList[position].h5Url}?accountId=${SnowApp.getInstance().mDataRepository.user?.accountId}&" +
                                        "nickName=${SnowApp.getInstance().mDataRepository.user?.nickName}",
                                bannerList[position].title,
                                bannerList[position].desc
                            )}


                        } else {
                            activity?.let {
                                MatchActivity.startActivity(
                                    it,
                                    bannerList[position].activityId
                                )

                            }
                        }
                    }
                }
            })
        // Autoplay starts with no interval argument, unlike the group carousel, which passes
        // 10000.
        bannerView.startPlay()
    }

    /**
     * Builds one banner page from an ImageView made by getImageView, then Glide loads path into it
     * with centre crop. Glide caches the decoded resource on disk and shows icon_logo while
     * loading and on error, which replaces the ic_avatar_empty image set in getImageView as soon
     * as the load starts.
     */
    private fun getView(
        path: String,
        container: ViewGroup,
        position: Int
    ): View {
        val pathNew = path
        val view = getImageView(
            LayoutInflater.from(container.context),
            position
        )
        GlideApp.with(container.context).load(
            pathNew
        )
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo).centerCrop().into(
                view
            )
        return view
    }

    /**
     * position is not read. ViewPager.LayoutParams built with no arguments uses MATCH_PARENT in
     * both directions, so the image fills its page.
     */
    private fun getImageView(
        inflater: LayoutInflater,
        position: Int
    ): ImageView {
        val imageView = ImageView(inflater.context)
        imageView.setImageResource(R.mipmap.ic_avatar_empty)
        val lp = ViewPager.LayoutParams()
        imageView.layoutParams = lp
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * Binds the tab strip to the pager, which must already have its adapter from initViewPager.
     * The listener added directly on the pager has empty bodies. The one set on SmartTabLayout
     * hides ivFiler whenever any tab is selected, and it is never shown again here.
     */
    private fun initTab() {
        requireView().findViewById<SmartTabLayout>(R.id.smartTab)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
        requireView().findViewById<SmartTabLayout>(R.id.smartTab)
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
                    requireView().findViewById<ImageView>(R.id.ivFiler).visibility = View.GONE
                }

            })

    }

    /**
     * Four tabs in this order: ListDynamicRecommendFragment, ListDynamicFollowFragment,
     * ListPeopleNearFragment and ListPeopleFragment, at indices 0 to 3. The refresh_dynamic and
     * refresh_after_create_group handlers pick tabs by these indices. childFragmentManager makes
     * the tab fragments children of this fragment.
     */
    private fun initViewPager() {
        adapter = MyFragmentStatePagerItemAdapter(
            childFragmentManager,
            FragmentPagerItems.with(context)
                .add(R.string.txt_home_tab_0, ListDynamicRecommendFragment::class.java)
                .add(R.string.txt_home_tab_1, ListDynamicFollowFragment::class.java)
                .add(R.string.txt_home_tab_3, ListPeopleNearFragment::class.java)
                 .add(R.string.txt_home_tab_5, ListPeopleFragment::class.java)
                .create()
        )
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0
    }

    /**
     * If fine location is missing, the need is explained in a PermissionExplainPop on
     * MainTabActivity's drawer_layout, and on confirm both fine and coarse location are requested
     * under code 112. If it is already granted, LocationMan starts at once. The as-cast throws
     * ClassCastException unless MainTabActivity hosts this fragment.
     */
    fun permissionLocation() {
        context?.let {
            if (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val permissionExplainPop = PermissionExplainPop(it)
                permissionExplainPop.showExplain(
                    (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
                    arrayListOf(
                        PermissionExplainPop.PermissionExplainData(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            "定位权限",
                            "展示附近资讯"
                        )
                    ),
                    object : PermissionExplainPop.IPermissionExplain {
                        override fun callBack() {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                112
                            )
                        }
                    })

            } else {
                LocationMan.newInstance().init(context)

            }
        }
    }

    fun permissionInit() {
        // Requests WAKE_LOCK, FOREGROUND_SERVICE, VIBRATE and READ_LOGS together if any one of
        // them is not granted. The context null check is evaluated first, so each !! after it is
        // reached only once context was seen non-null.
        if (context != null && (ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WAKE_LOCK
            ) != PackageManager.PERMISSION_GRANTED
                    ||
                    ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.FOREGROUND_SERVICE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.VIBRATE
            ) != PackageManager.PERMISSION_GRANTED
                    ||
                    ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.READ_LOGS
                    ) != PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.READ_LOGS
                ), 113
            )
        }
    }


    private fun checkPublishPermission() {
        context?.let {
            // Checks read-storage, camera and record-audio. If any is missing, three explanations
            // are shown and, on confirm, those three plus write-storage are requested under code
            // 114. With all three already granted, the publish popup opens straight away.
            if (ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    it,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val permissionExplainDataList = ArrayList<PermissionExplainPop.PermissionExplainData>()
                permissionExplainDataList.add(
                    PermissionExplainPop.PermissionExplainData(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        "存储权限",
                        "发布图片动态"
                    )
                )
                permissionExplainDataList.add(
                    PermissionExplainPop.PermissionExplainData(
                        Manifest.permission.CAMERA,
                        "拍照权限",
                        "发布拍照动态"
                    )
                )
                permissionExplainDataList.add(
                    PermissionExplainPop.PermissionExplainData(
                        Manifest.permission.RECORD_AUDIO,
                        "录音权限",
                        "发布视频动态"
                    )
                )

                PermissionExplainPop(it).showExplain(
                    (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
                    permissionExplainDataList,
                    object : PermissionExplainPop.IPermissionExplain {
                        override fun callBack() {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO
                                ), 114
                            )
                        }
                    })
            } else {
                showPublishPop()
            }
        }
    }

    /**
     * Routes results by code. 110 goes to EasyPermissions and from there to onPermissionsGranted
     * or onPermissionsDenied. 114 opens the publish popup and 112 starts LocationMan, each only
     * when every entry in grantResults is granted, including write-storage for 114. Kotlin's all
     * returns true on an empty array, so an interrupted request with empty results passes the
     * check.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 110) {
            EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
            )
        } else if (requestCode == 114) {
            if (grantResults.all {
                    it == PackageManager.PERMISSION_GRANTED
                }) {
                showPublishPop()
            }
        } else if (requestCode == 112) {
            if (grantResults.all {
                    it == PackageManager.PERMISSION_GRANTED
                }) {
                LocationMan.newInstance().init(context)
            }
        }
    }

    private var actionDynamic: DynamicListResult.DynamicListData? = null

    /**
     * Builds a new popup on each call. It is 500 dp tall, or 500 px without a context,
     * screen-wide, dimmed to half and anchored on drawer_layout. Each entry starts its screen and
     * then dismisses the popup. Dismissal plays the exit slide on popAnim, and showing plays the
     * enter slide.
     */
    private fun showPublishPop() {
        //创建
        val mPublishPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_publish)
            .setHeight(context?.dpToPx(500) ?: 500)
            .setWidth(context?.screenWidth() ?: 1000)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()


        // Tapping anywhere on the popup root dismisses it, in addition to the explicit close entry
        // below.
        mPublishPop.findViewById<View>(R.id.popRoot).setNetClick {
            mPublishPop.dismiss()
        }

        //修改显示状态栏高度
        val paddingLayout =
            mPublishPop.findViewById<View>(R.id.lineTop)
        (paddingLayout.layoutParams as ConstraintLayout.LayoutParams).height = Util.getStatusBarHeight2(activity)

        //关闭
        mPublishPop.findViewById<View>(R.id.cl_close).setNetClick {
            mPublishPop.dismiss()
        }
        //小视频
        mPublishPop.findViewById<View>(R.id.cl_camera).setNetClick {
            val intent = Intent(context, CameraVideoActivity::class.java)
            startActivity(intent)
            mPublishPop.dismiss()
        }

        //图片
        mPublishPop.findViewById<View>(R.id.cl_photo).setNetClick {
            // The image selector is started with the activity and request code 1002, with the
            // camera option and multi-select enabled.
            MultiImageSelector.create().showCamera(true)
                .multi()
                .start(activity, 1002)
            mPublishPop.dismiss()
        }
        //导入视频
        mPublishPop.findViewById<View>(R.id.cl_video).setNetClick {
            context?.let {
                VideoSelectActivity.start(it, false)
            }
            mPublishPop.dismiss()
        }
        //发布资讯
        mPublishPop.findViewById<View>(R.id.cl_publish).setNetClick {
            val intent = Intent(context, PublishV2Activity::class.java)
            // Scene-transition options are built from the hosting activity with no shared elements
            // and passed along with the intent.
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            this.startActivity(
                intent,
                options.toBundle()
            )
            mPublishPop.dismiss()
        }
        //扫一扫
        mPublishPop.findViewById<View>(R.id.cl_sao).setNetClick {
            context?.let { it1 -> QrCodeActivity.startActivity(it1) }
            mPublishPop.dismiss()
        }
        //我的二维码
        mPublishPop.findViewById<View>(R.id.cl_er).setNetClick {
            context?.let { it1 -> MyCodeCardActivity.startActivity(it1) }

            mPublishPop.dismiss()
        }
        //找照片
        mPublishPop.findViewById<View>(R.id.cl_image).setNetClick {
            activity?.let { it1 ->
                FindPhotoActivity.startActivity(
                    it1

                )
            }
            mPublishPop.dismiss()
        }

        mPublishPop.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {

                // The exit slide is loaded and started from the dismiss listener, so it runs each
                // time the popup closes, whichever entry closed it.
                val animationOut =
                    AnimationUtils.loadAnimation(context, R.anim.activity_slide_exit_left)

                mPublishPop.findViewById<LinearLayout>(R.id.popAnim).startAnimation(animationOut)


            }

        })


        mPublishPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            3,
            4,
            0,
            0
        )

        // The enter slide starts after showAtAnchorView has attached the popup's content.
        val animationIn =
            AnimationUtils.loadAnimation(context, R.anim.activity_slide_enter_left)
        mPublishPop.findViewById<LinearLayout>(R.id.popAnim).startAnimation(animationIn)


    }


    private fun showTemp() {
        // Square popup with each side equal to screen width minus 200 px, with focus and outside
        // touches turned off and the background dimmed to half. The QR bitmap is generated at 800
        // by 800 and scaled by the ImageView.
        val mTempPop = EasyPopup.create()
            .setContentView(activity, R.layout.pop_temp)
            .setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth() - 200)
            .setHeight(screenWidth() - 200)
            .setDimValue(0.5f)
            .apply()

        mTempPop.findViewById<ImageView>(R.id.ivTemp).setImageBitmap(
            EncodingUtils.createQRCode(
                "http://www.app.example/bonus/index.html",
                800,
                800,
                null
            )
        )

        mTempPop.showAtAnchorView(
            (context as MainTabActivity).findViewById<ConstraintLayout>(R.id.drawer_layout),
            0,
            0,
            0,
            0
        )


    }

    private fun initLocation() {
        // If LocationMan has no city yet, this registers a callback that fills both city labels,
        // makes them open the city picker and posts refresh_data_with_location, and shows 定位中 in
        // the meantime. If a city is already known, the same steps run at once. In both cases, two
        // 5-second timers then check the city again.
        if (LocationMan.newInstance().city.isNullOrEmpty()) {
            // The callback reaches the labels through view?. rather than requireView because it
            // can fire after this fragment's view is gone. onDestroyView also unregisters it.
            locationCallBack = LocationMan.ILocationCallBack {
                view?.findViewById<TextView>(R.id.txtCity)?.text = LocationMan.newInstance().city
                view?.findViewById<TextView>(R.id.txtCity2)?.text = LocationMan.newInstance().city
                view?.findViewById<TextView>(R.id.txtCity)?.setNetClick {
                    perfomCityClick()
                }
                view?.findViewById<TextView>(R.id.txtCity2)?.setNetClick {
                    perfomCityClick()
                }
                LiveEventBus.get()
                    .with("refresh_data_with_location")
                    .postValue(true)
            }
            // LocationMan holds a single callback field, so assigning here replaces whatever
            // another screen had registered.
            LocationMan.newInstance().callBack = locationCallBack
            requireView().findViewById<TextView>(R.id.txtCity).text = "定位中"
            requireView().findViewById<TextView>(R.id.txtCity2).text = "定位中"
        } else {

            requireView().findViewById<TextView>(R.id.txtCity).text =
                LocationMan.newInstance().city
            requireView().findViewById<TextView>(R.id.txtCity2).text =
                LocationMan.newInstance().city
            requireView().findViewById<TextView>(R.id.txtCity).setNetClick {
                perfomCityClick()
            }
            requireView().findViewById<TextView>(R.id.txtCity2).setNetClick {
                perfomCityClick()
            }
            // Posted in this branch too, so listeners on refresh_data_with_location hear it
            // whether the city arrived now or was already known.
            LiveEventBus.get()
                .with("refresh_data_with_location")
                .postValue(true)
        }


        //5秒后仍未定位，就显示北京并按北京重新获取数据
        requireView().findViewById<TextView>(R.id.txtCity).postDelayed({
            // Rechecked when the timer fires. If LocationMan now has a city, nothing changes.
            // Otherwise txtCity shows 北京 and home data is reloaded with the fixed fallback pair.
            if (LocationMan.newInstance().city.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.txtCity)?.text = "北京"
                viewModel.loadData(
                    116.322056.toString(),
                    39.89491.toString()
                )
            }
        }, 5000)
        requireView().findViewById<TextView>(R.id.txtCity2).postDelayed({
            // txtCity2's timer only changes its text; the reload happens once, in the txtCity
            // timer.
            if (LocationMan.newInstance().city.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.txtCity2)?.text = "北京"
            }
        }, 5000)

    }

    //选择城市
    internal fun perfomCityClick() {
        // Offers five hot cities with their codes and a fixed located city rather than one taken
        // from LocationMan. Picking a city rewrites both labels only; it does not reload data or
        // change LocationMan. Cancel and locate do nothing.
        val hotCities = ArrayList<HotCity>()
        hotCities.add(HotCity("北京", "北京", "101010100")) //code为城市代码
        hotCities.add(HotCity("上海", "上海", "101020100"))
        hotCities.add(HotCity("广州", "广东", "101280101"))
        hotCities.add(HotCity("深圳", "广东", "101280601"))
        hotCities.add(HotCity("杭州", "浙江", "101210101"))
        CityPicker.from(this).enableAnimation(true)
            .setLocatedCity(LocatedCity("北京", "北京", "101010100")).setHotCities(hotCities)
            .enableAnimation(false)
            .setAnimationStyle(0)
            .setOnPickListener(object : OnPickListener {
                override fun onPick(position: Int, data: City?) {
                    // A null pick is ignored and the labels keep their text.
                    data?.let {
                        requireView().findViewById<TextView>(R.id.txtCity).text = it.name
                        requireView().findViewById<TextView>(R.id.txtCity2).text = it.name
                    }
                }

                override fun onCancel() {
                }

                override fun onLocate() {
                }
            }).show()
    }


    /**
     * With null, the payload is read back from cache_home_data. Gson returns null for an empty
     * string, so with no cache the method returns early. With a payload, the payload is stored and
     * written back as JSON. It then refills bannerList, shows clBanner1 only when activity is
     * non-empty, and fills and shows the group carousel only when group is non-empty.
     */
    private fun initData(mData: HomeNewResult.Data? = null) {
        if (mData == null) {
            data = Gson().fromJson<HomeNewResult.Data>(
                MMKV.defaultMMKV().decodeString("cache_home_data", ""),
                HomeNewResult.Data::class.java
            )
        } else {
            data = mData
            MMKV.defaultMMKV().encode("cache_home_data", Gson().toJson(mData))
        }

        if (data == null) {
            return
        }


        //banner
        bannerList.clear()

        // bannerList is cleared before this loop, so a null banner list leaves the carousel empty
        // rather than keeping the previous banners.
        data?.banner?.forEach {
            bannerList.add(it)
        }
        initBanner(bannerList)

        if ((data?.activity?.size ?: 0) <= 0) {
            requireView().findViewById<ConstraintLayout>(R.id.clBanner1).visibility = View.GONE
        } else {
            if ((data?.activity?.size ?: 0) > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.clBanner1).visibility =
                    View.VISIBLE
            }
        }

        if ((data?.group?.size ?: 0) <= 0) {
            requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clBanner2).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clBanner2).visibility = View.VISIBLE
            requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.visibility = View.VISIBLE
            // The factory captures this group list, so the carousel keeps building pages from it
            // until setImageList is called again, even if data is replaced in between.
            data?.group?.let { group ->
                requireView().findViewById<SlidingBanner?>(R.id.bannerView2)
                    ?.setImageList(group, false, object : SlidingBanner.IGetView {
                        override fun getView(container: ViewGroup?, position: Int): View? {
                            return getGroupView(group[position], container!!, position)
                        }
                    })
                requireView().findViewById<SlidingBanner?>(R.id.bannerView2)
                    ?.setOnPagerItemClickListener(object : SlidingBanner.OnPagerItemClickListener {
                        override fun onPagerItemClick(
                            position: Int,
                            view: View?,
                            viewPager: ViewGroup?
                        ) {
                        }
                    })
                requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.startPlay(10000)
            }
        }

    }


    /**
     * Same cache read and write and the same null exit as initData, but only the group carousel is
     * redrawn; banners and clBanner1 are left as they are. startPlay(10000) sits outside the let,
     * so it runs whenever group is non-empty.
     */
    private fun initGroupData(mData: HomeNewResult.Data? = null) {

        if (mData == null) {
            data = Gson().fromJson<HomeNewResult.Data>(
                MMKV.defaultMMKV().decodeString("cache_home_data", ""),
                HomeNewResult.Data::class.java
            )
        } else {
            data = mData
            MMKV.defaultMMKV().encode("cache_home_data", Gson().toJson(mData))
        }

        if (data == null) {
            return
        }


        if ((data?.group?.size ?: 0) <= 0) {
            requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clBanner2).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clBanner2).visibility = View.VISIBLE
            requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.visibility = View.VISIBLE
            data?.group?.let { group ->
                requireView().findViewById<SlidingBanner?>(R.id.bannerView2)
                    ?.setImageList(group, false, object : SlidingBanner.IGetView {
                        override fun getView(container: ViewGroup?, position: Int): View? {
                            return getGroupView(group[position], container!!, position)
                        }
                    })
                requireView().findViewById<SlidingBanner?>(R.id.bannerView2)
                    ?.setOnPagerItemClickListener(object : SlidingBanner.OnPagerItemClickListener {
                        override fun onPagerItemClick(
                            position: Int,
                            view: View?,
                            viewPager: ViewGroup?
                        ) {
                        }
                    })
            }
            requireView().findViewById<SlidingBanner?>(R.id.bannerView2)?.startPlay(10000)
        }
    }


    //拼团
    internal fun getGroupView(
        group: HomeNewResult.Group,
        container: ViewGroup,
        position: Int
    ): View {
        // Inflates item_home_group without a parent and fills the title, the end date, a tag with
        // its icon, and two counts. groupLable values 1 to 5 each set their own tag text and icon;
        // any other value leaves the layout's defaults. Example: groupNum 5 and difference 2 show
        // 差2人 and 5人团.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_home_group, null)
        view.findViewById<TextView>(R.id.txtTitle).text = group.groupName
        view.findViewById<TextView>(R.id.txtTime).text =
            view.toTimeYMD(group.endTime)
        when (group.groupLable) {
            1 -> {
                view.findViewById<TextView>(R.id.txtTag).text = "#雪团"
                view.findViewById<ImageView>(R.id.icLogo).setImageResource(R.mipmap.ic_home_snow)
            }
            2 -> {
                view.findViewById<TextView>(R.id.txtTag).text = "#车团"
                view.findViewById<ImageView>(R.id.icLogo).setImageResource(R.mipmap.ic_home_car)
            }
            3 -> {
                view.findViewById<TextView>(R.id.txtTag).text = "#饭团"
                view.findViewById<ImageView>(R.id.icLogo).setImageResource(R.mipmap.ic_home_eat)
            }
            4 -> {
                view.findViewById<TextView>(R.id.txtTag).text = "#玩团"
                view.findViewById<ImageView>(R.id.icLogo).setImageResource(R.mipmap.ic_home_play)
            }
            5 -> {
                view.findViewById<TextView>(R.id.txtTag).text = "#自定义团"
                view.findViewById<ImageView>(R.id.icLogo).setImageResource(R.mipmap.ic_home_custom)
            }
        }
        view.findViewById<TextView>(R.id.txtDiff).text = "差${group.difference}人"
        view.findViewById<TextView>(R.id.txtGroup).text = "${group.groupNum}人团"
        return view
    }


    /**
     * true when num's toString form, after an optional +, has one or two fractional digits, each 1
     * to 9. Examples: 12.5 and 12.35 give true. 12.0 gives false because 0 is outside [1-9],
     * 12.345 fails the end anchor, and negative values fail on the leading minus.
     */
    fun isDouble(num: Double): Boolean {
        //定义正数的正则  
        val regex = "^[+]?([0-9]+(.[1-9]{1,2})?)$"
        return Pattern.compile(regex).matcher(num.toString()).find()
    }

    //抽奖
    private fun initRaffle(datas: List<HomeNewResult.Raffle>) {
        // Resets both prize slots first: logo images, hidden label, price and image views, ¥0
        // texts, strike-through on both zhe_ prices, and both bg_ views visible. The first raffle
        // then fills the left slot and the second fills the right. Entries past index 1 are
        // ignored, and a missing second entry leaves the right slot in its reset state.
        requireView().findViewById<ImageView>(R.id.img_left)
            .setImageResource(R.mipmap.icon_logo)
        requireView().findViewById<ImageView>(R.id.img_right)
            .setImageResource(R.mipmap.icon_logo)

        requireView().findViewById<ImageView>(R.id.txt_left).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.txt_right).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.price_left).text = "¥0"
        requireView().findViewById<TextView>(R.id.price_right).text = "¥0"
        requireView().findViewById<TextView>(R.id.zhe_left).text = "¥0"
        requireView().findViewById<TextView>(R.id.zhe_right).text = "¥0"
        // The strike-through flag is OR'd onto the existing paint flags, so other flags such as
        // anti-aliasing are kept.
        requireView().findViewById<TextView>(R.id.zhe_left).paint.flags =
            requireView().findViewById<TextView>(R.id.zhe_left).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //原价划去
        requireView().findViewById<TextView>(R.id.zhe_right).paint.flags =
            requireView().findViewById<TextView>(R.id.zhe_right).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //原价划去
        requireView().findViewById<TextView>(R.id.price_left).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.price_right).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.zhe_left).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.zhe_right).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.img_left).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.img_right).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.bg_left).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.bg_right).visibility = View.VISIBLE

        // Type 1 shows the ic_txt_choujiang label and opens LotteryActivity with the raffle id.
        // Type 2 shows ic_txt_kanjia and opens the cut list. Any other type shows the background
        // view and logo with an empty click handler, and the other views stay in their reset
        // state.
        datas.forEachIndexed { index, raffle ->
            if (index == 0) {
                if (raffle.type == 1) {
                    requireView().findViewById<View>(R.id.bg_left).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_left).visibility = View.VISIBLE
                    raffle.awardUrl?.let {
                        requireView().findViewById<ImageView>(R.id.img_left).loadPic(it)
                    }
                    requireView().findViewById<ImageView>(R.id.txt_left).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.txt_left)
                        .setImageResource(R.mipmap.ic_txt_choujiang)
                    requireView().findViewById<TextView>(R.id.price_left).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.zhe_left).visibility = View.VISIBLE

                    // A price with one or two non-zero decimals is printed as the Double, so 12.5
                    // gives ¥12.5. Anything else is truncated with toInt, so 12.0 gives ¥12 and
                    // 12.05 also gives ¥12.
                    if (isDouble(raffle.cutPrice)) {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_left)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice)
                        }
                    } else {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_left)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice.toInt())
                        }
                    }
                    if (isDouble(raffle.price)) {
                        requireView().findViewById<TextView>(R.id.zhe_left).text = "¥" + raffle.price
                    } else {
                        requireView().findViewById<TextView>(R.id.zhe_left).text = "¥" + raffle.price.toInt()
                    }


                    requireView().findViewById<ConstraintLayout>(R.id.shopTab1)
                        .setBackgroundResource(R.mipmap.bg_choujiang)

                    // The activity is captured when this handler is set, whereas the right slot's
                    // type-1 handler reads activity at click time.
                    activity?.let { activity ->
                        requireView().findViewById<ConstraintLayout>(R.id.shopTab1)
                            .setNetClick {
                                LotteryActivity.start(activity, raffle.id.toInt())
                            }
                    }

                } else if (raffle.type == 2) {
                    requireView().findViewById<View>(R.id.bg_left).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_left).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_left).loadPic(raffle.awardUrl)
                    requireView().findViewById<ImageView>(R.id.txt_left).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.txt_left)
                        .setImageResource(R.mipmap.ic_txt_kanjia)
                    requireView().findViewById<TextView>(R.id.price_left).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.zhe_left).visibility = View.VISIBLE

                    if (isDouble(raffle.cutPrice)) {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_left)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice)
                        }
                    } else {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_left)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice.toInt())
                        }
                    }
                    if (isDouble(raffle.price)) {
                        requireView().findViewById<TextView>(R.id.zhe_left).text = "¥" + raffle.price
                    } else {
                        requireView().findViewById<TextView>(R.id.zhe_left).text = "¥" + raffle.price.toInt()
                    }


                    requireView().findViewById<ConstraintLayout>(R.id.shopTab1)
                        .setNetClick {
                            context?.let { CutListActivity.start(it) }
                        }
                    requireView().findViewById<ConstraintLayout>(R.id.shopTab1)
                        .setBackgroundResource(R.mipmap.bg_kanjia)
                } else {
                    requireView().findViewById<View>(R.id.bg_left).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_left)
                        .setImageResource(R.mipmap.icon_logo)
                    requireView().findViewById<TextView>(R.id.price_left).text = "¥0"
                    requireView().findViewById<TextView>(R.id.zhe_left).text = "¥0"

                    requireView().findViewById<ConstraintLayout>(R.id.shopTab1)
                        .setNetClick { }
                }
            } else if (index == 1) {
                // The right slot follows the same type rules as the left one, writing to the
                // _right views and shopTab2.
                if (raffle.type == 1) {
                    requireView().findViewById<View>(R.id.bg_right).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_right).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_right).loadPic(raffle.awardUrl)
                    requireView().findViewById<ImageView>(R.id.txt_right).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.txt_right)
                        .setImageResource(R.mipmap.ic_txt_choujiang)
                    requireView().findViewById<TextView>(R.id.price_right).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.zhe_right).visibility = View.VISIBLE
                    if (isDouble(raffle.cutPrice)) {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_right)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice)
                        }
                    } else {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_right)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice.toInt())
                        }
                    }
                    if (isDouble(raffle.price)) {
                        requireView().findViewById<TextView>(R.id.zhe_right).text = "¥" + raffle.price
                    } else {
                        requireView().findViewById<TextView>(R.id.zhe_right).text = "¥" + raffle.price.toInt()
                    }

                    requireView().findViewById<ConstraintLayout>(R.id.shopTab2)
                        .setNetClick {
                            activity?.let { LotteryActivity.start(it, raffle.id.toInt()) }
                        }
                    requireView().findViewById<ConstraintLayout>(R.id.shopTab2)
                        .setBackgroundResource(R.mipmap.bg_choujiang)
                } else if (raffle.type == 2) {
                    requireView().findViewById<View>(R.id.bg_right).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_right).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_right).loadPic(raffle.awardUrl)
                    requireView().findViewById<ImageView>(R.id.txt_right).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.txt_right)
                        .setImageResource(R.mipmap.ic_txt_kanjia)
                    requireView().findViewById<TextView>(R.id.price_right).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.zhe_right).visibility = View.VISIBLE

                    if (isDouble(raffle.cutPrice)) {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_right)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice)
                        }
                    } else {
                        context?.let {
                            requireView().findViewById<TextView>(R.id.price_right)
                                .setTextImpactFont(it, "¥" + raffle.cutPrice.toInt())
                        }
                    }
                    if (isDouble(raffle.price)) {
                        requireView().findViewById<TextView>(R.id.zhe_right).text = "¥" + raffle.price
                    } else {
                        requireView().findViewById<TextView>(R.id.zhe_right).text = "¥" + raffle.price.toInt()
                    }

                    requireView().findViewById<ConstraintLayout>(R.id.shopTab2)
                        .setNetClick {
                            context?.let { CutListActivity.start(it) }
                        }
                    requireView().findViewById<ConstraintLayout>(R.id.shopTab2)
                        .setBackgroundResource(R.mipmap.bg_kanjia)
                } else {
                    requireView().findViewById<View>(R.id.bg_right).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_right)
                        .setImageResource(R.mipmap.icon_logo)
                    requireView().findViewById<TextView>(R.id.price_right).text = "¥0"
                    requireView().findViewById<TextView>(R.id.zhe_right).text = "¥0"
                    requireView().findViewById<ConstraintLayout>(R.id.shopTab2)
                        .setNetClick { }
                }
            }

        }


    }

    private fun showSharePop(data: DynamicListResult.DynamicListData) {
        actionDynamic = data
        // A new share popup is built for each item, screen-wide and dimmed to half, and anchored
        // on drawer_layout, which again requires MainTabActivity.
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        // Compared as text. When the item belongs to the signed-in account, report is hidden and
        // delete is shown; otherwise report is shown and delete is removed. With no user the right
        // side is null and never equals. ll_lahei is hidden in both branches.
        if (data.accountId.toString() == SnowApp.getInstance().mDataRepository.user?.accountId
        ) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        } else {

            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }



        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            mSharePop.dismiss()

            // The popup is dismissed first and then the item goes to the view model; this fragment
            // does not observe any result.
            viewModel.postLaHei(data)

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            mSharePop.dismiss()

            // Delete sends only the item's feedId as text.
            viewModel.dynamicDelete(
                data.feedId.toString()
            )

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            // Each share row sends the same page for feedId and accountId, a title from
            // share_title_dynamic with the nickname, and a fixed description and empty image text.
            // Only the last channel argument differs: weixin_circle, weixin, qq, qzon or sina.
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin_circle"
            )

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()

            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin"
            )


        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()

            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qq"
            )

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()

            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qzon"
            )

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity,
                "http://share.app.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "sina"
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

    private fun showJubaoPop(data: DynamicListResult.DynamicListData) {
        // Popup sized to the full screen width and height, with a listener that ignores the
        // measured sizes. Each of the five items posts the author's accountId, a fixed reason text
        // and feedId, then dismisses; cancel only dismisses.
        val mJubaoPop = EasyPopup.create()
            .setContentView(
                context, R.layout.pop_jubao,
                screenWidth(), screenHeight()
            )
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { _, _, _, _, _ -> })
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            // The reason sent is the row's fixed label, for example 其他违规 for txtItem1, and not
            // text typed by the user.
            viewModel.postJubao(data.accountId.toString(), "其他违规", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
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


}
