/*
 * Routes a trajectory record to a detail screen by comparing its creation timestamp against fixed
 * cutoffs, and separately hosts a two-tab pager. start writes the image, id and type into
 * companion fields before launching. The screen it opens therefore gets them from these shared
 * statics, not from Intent extras. In the activity itself, onCreate wires the back icon, then
 * builds the pager with TrajectorySunMapFragment and TrajectorySunSheetFragment, then binds
 * smartTab to it. initViewPager must run before initTab so the tab strip binds to a pager that
 * already has its adapter.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectorySunMapFragment
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectorySunSheetFragment
import kotlinx.android.synthetic.main.activity_trajectory_detail_parent.*

//正式轨迹详情界面
class TrajectoryDetailParentActivity:BaseActivity() {
    companion object{
        var SITEIMG = ""
        var TRAJECTORYID = ""//本次轨迹记录id
        var TRAJECTORYTYPE = 0

        fun start(context : Context,siteImage : String,trajectoryId : String,type : Int,createTime : Long){
            //早于该时间的数据不再展示并做提示
            if (createTime > 1614324663374) {
                SITEIMG = siteImage
                TRAJECTORYID = trajectoryId
                //该时间之后创建的数据走新接口
                if (createTime > 1603434379000) {
                    // The stored type is shifted up by one for this screen, so a caller passing
                    // type 0 leaves TRAJECTORYTYPE at 1.
                    TRAJECTORYTYPE = type + 1
                    context.startActivity(Intent(context, TrajectoryDetailNew2Activity::class.java))
                }
                //其余走老接口
                else {
                    TRAJECTORYTYPE = type
                    context.startActivity(Intent(context, TrajectoryDetailNewActivity::class.java))
                }
            } else {
                // The warning goes through niceToast on niceContext() rather than on the passed
                // context. It states that internal test data from before version 3.0 is not shown.
                niceContext().niceToast("3.0版本前的内测数据将不予显示")
            }
        }
    }

    private lateinit var adapter: FragmentPagerItemAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_detail_parent
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        initViewPager()
        initTab()
    }

    private fun initListener() {
        ivLeft.setOnClickListener {
            finish()
        }

        txtShare.setOnClickListener {
        }

    }

    // Tab order follows the add calls: the map page is first and the sheet page second. smartTab
    // shows the titles from the two string resources in that order.
    private fun initViewPager() {
        adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add(R.string.txt_map_tab_1, TrajectorySunMapFragment::class.java)
                .add(R.string.txt_map_tab_2, TrajectorySunSheetFragment::class.java)
                .create()
        )
        viewpager.adapter = adapter
    }

    private fun initTab() {
        smartTab.setViewPager(viewpager)
    }
}
