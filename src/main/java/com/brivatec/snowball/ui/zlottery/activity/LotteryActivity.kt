/*
 * Shows lottery rounds as swipeable pages, one fragment per round, and shares the round on screen.
 * onCreate registers observers and then asks LotteryViewModel for all rounds. The liveAllData
 * result rebuilds fragments, titles and lotteryTopList and hands them to the pager and the tab
 * strip. A page change listener keeps lotteryData and lotteryTop on the visible round, and
 * showSharePop reads them. Event-bus messages can ask for a share or a reload, and a reload moves
 * the selection to a finished round.
 */
package com.brivatec.snowball.ui.zlottery.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeMD
import com.brivatec.snowball.net.data.LotteryAllDataResult
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zlottery.fragment.LotteryFinishFragment
import com.brivatec.snowball.ui.zlottery.fragment.LotteryFragment
import com.brivatec.snowball.ui.zlottery.fragment.LotteryIngFragment
import com.brivatec.snowball.ui.zlottery.fragment.LotteryWaitFragment
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_lottery.*

import java.util.ArrayList

class LotteryActivity : BaseActivity() {
    private lateinit var viewModel: LotteryViewModel

    /**
     * Set by reset and cleared after the next rebuild. While it is true, initViewPager ignores
     * running rounds when choosing the page, and further reset calls do nothing.
     */
    private var resetAction = false//主动刷新

    /**
     * Round on the current page, taken from lotteryTopList at the page's index. The share links
     * read its raffleId and state.
     */
    private var lotteryTop: LotteryAllDataResult.LotteryData? = null
    /**
     * Filled in the same order as fragments, so one pager position indexes both lists. Only reset
     * clears it.
     */
    private val lotteryTopList = ArrayList<LotteryAllDataResult.LotteryData>()
    /**
     * Detail returned by the visible LotteryFragment's getLottery. It supplies the award image
     * when sharing.
     */
    private var lotteryData: LotteryDetailResult.LotteryDetailData? = null

    private lateinit var adapter: FragmentAdapter
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Page to open after a rebuild. It keeps its previous value when no rule in initViewPager
     * matches.
     */
    private var selectIndex = 0

    companion object {
        /**
         * Raffle id passed to start. The value -1 means no round was requested, so initViewPager
         * picks a running round by position.
         */
        var currentRunningLid: Int? = -1

        fun start(context: Context, lId: Int? = -1) {
            currentRunningLid = lId
            // makeSceneTransitionAnimation needs an Activity, so any other context starts the
            // screen without a transition.
            if (context is Activity) {
                val intent = Intent(context, LotteryActivity::class.java)
                val options = ActivityOptions.makeSceneTransitionAnimation(context)
                context.startActivity(intent, options.toBundle())
            } else {
                context.startActivity(Intent(context, LotteryActivity::class.java))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_lottery

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LotteryViewModel::class.java)

        initBus()
        initListener()

        // First load. The liveAllData observer registered in initBus builds the pages when the
        // data arrives.
        viewModel.getAllData()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }

        txtShare.setOnClickListener {
            showSharePop()
        }

        txtHistory.setOnClickListener {
            LotteryHistoryActivity.start(this)
        }
    }

    private fun initBus() {
        viewModel.liveAddData.observe(this, Observer {
            // A successful add is rebroadcast on the event bus under the key refreshaction.
            LiveEventBus.get().with("refreshaction").postValue(true)
        })

        viewModel.liveAllData.observe(this, Observer {
            //列表
            initViewPager(it)
            initTab()
            // Cleared only after the rebuild, so that initViewPager still sees the reset flag.
            resetAction = false
        })

        LiveEventBus.get().with("showlotteryshare").observe(this, Observer {
            if (it == true) {
                showSharePop()
            }
        })

        LiveEventBus.get().with("refresh_lottery").observe(this, Observer {
            if (it == true) {
                reset()
            }
        })
    }

    private fun initViewPager(list: List<LotteryAllDataResult.LotteryData>) {
        fragments.clear()
        titles.clear()
        for (i in list.indices) {
            val builder = StringBuilder()
            // Each title is the state label with the start time from toTimeMD on a second line. A
            // state other than 1, 2 or 3 gets no label and no page.
            when (list[i].state) {
                3 -> builder.append("即将开始").append("\n")
                1 -> builder.append("进行中").append("\n")
                2 -> builder.append("已开奖").append("\n")
            }
            builder.append(toTimeMD(list[i].startTime ?: 0L))
            when (list[i].state) {
                3 -> {//未开始
                    lotteryTopList.add(list[i])

                    val bundle = Bundle()
                    bundle.putString("date", "${list[i].raffleId}")
                    bundle.putString("state", "${list[i].state}")
                    val fragment = LotteryWaitFragment.newInstance()
                    fragment.arguments = bundle

                    fragments.add(fragment)
                    titles.add(builder.toString())
                }
                1 -> {//进行中
                    // With no requested id, the first running round of a run is picked. For states
                    // [2, 2, 1, 1, 3], index 2 wins because index 3 follows another running round.
                    if (currentRunningLid == -1) {//外界没有主动定位
                        if (i > 0 && list[i - 1].state != 1 && !resetAction) {
                            selectIndex = i
                        } else if (i == 0 && !resetAction) {
                            selectIndex = i
                        }
                    } else if (!resetAction) {
                        if (currentRunningLid == list[i].raffleId) {
                            selectIndex = i
                        }
                    }

                    lotteryTopList.add(list[i])

                    val bundle = Bundle()
                    bundle.putString("date", "${list[i].raffleId}")
                    bundle.putString("state", "${list[i].state}")
                    val fragment = LotteryIngFragment.newInstance()
                    fragment.arguments = bundle

                    fragments.add(fragment)
                    titles.add(builder.toString())
                }
                2 -> {//已结束
                    // On reset, the last finished round wins. For states [2, 2, 1, 3], selectIndex
                    // ends at 1.
                    if (resetAction) {//重置状态刷新列表
                        selectIndex = i
                    }
                    lotteryTopList.add(list[i])

                    val bundle = Bundle()
                    bundle.putString("date", "${list[i].raffleId}")
                    bundle.putString("state", "${list[i].state}")
                    val fragment = LotteryFinishFragment.newInstance()
                    fragment.arguments = bundle

                    fragments.add(fragment)
                    titles.add(builder.toString())
                }
            }
        }

        adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        // Keeps up to three pages on each side of the current one alive.
        viewpager.offscreenPageLimit = 3

        // Drops the listener from an earlier rebuild, so only the one bound to the new adapter and
        // list runs.
        viewpager.clearOnPageChangeListeners()
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                lotteryData = (adapter.getPage(position) as LotteryFragment).getLottery()
                lotteryTop = lotteryTopList[position]
            }
        })

        viewpager.adapter = adapter

        // Selection waits until after the adapter is attached. Page 0 is already current, so
        // selecting it fires no onPageSelected, and its round is set here by hand.
        viewpager.postDelayed({
            viewpager.setCurrentItem(selectIndex)
            if (selectIndex == 0 && adapter.getPage(0) != null) {
                lotteryData = (adapter.getPage(0) as LotteryFragment).getLottery()
                lotteryTop = lotteryTopList[0]
            }
        }, 300)
    }

    private fun initTab() {
        tabTop.setViewPager(viewpager)
    }

    private fun showSharePop() {
        // There is nothing to share until the first list has built the adapter. A current page
        // that is not a LotteryFragment also ends the call.
        if (!::adapter.isInitialized) return
        lotteryData = (adapter.getPage(viewpager.currentItem) as? LotteryFragment ?: return).getLottery()
        val awardUrl = lotteryData?.raffle?.awardUrl
        val uid = SnowApp.getInstance().mDataRepository.user?.accountId
        val url =
            "http://www.share.example/snowShare?" + "raffleId=${lotteryTop?.raffleId}" + "&state=${lotteryTop?.state}" + "&uid=${uid}"
        val path = "/pages/bargains/ShareDraw/ShareDraw?accountId=${uid}&state=${lotteryTop?.state}&raffleId=${lotteryTop?.raffleId}"
        ShareUtils.shareMini(
            this,
            "0元抽滑雪装备，周周开奖“鼠”你最幸运",
            "雪团儿APP限时抽奖活动，上雪团儿超值优惠等你拼！",
            awardUrl,
            url,
            "YOUR_MINI_PROGRAM_ID",
            path
        )
    }

    /**
     * The resetAction guard means repeated refresh_lottery events during a reload start only one
     * request.
     */
    fun reset() {
        if (!resetAction) {
            lotteryTopList.clear()
            resetAction = true
            viewModel.getAllData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with this request code go to the Tencent SDK, whose complete, cancel or
        // error callback is shown as a toast. super still runs for every code.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
                override fun onComplete(p0: Any?) {
                    niceToast("complete:$p0")
                }

                override fun onCancel() {
                    niceToast("cancel")
                }

                override fun onError(p0: UiError?) {
                    niceToast("error:${p0?.errorMessage}")
                }
            })
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
