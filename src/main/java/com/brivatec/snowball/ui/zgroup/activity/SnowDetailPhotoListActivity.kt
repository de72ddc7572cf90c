/*
 * Photo gallery for one snow site, organised by season. onCreate starts the season fetch, then
 * registers the observer and wires up the title, back button and season picker. When a non-empty
 * season list arrives, the first season becomes current and three album tabs are built. siteId and
 * season live in the companion object, so they are shared by every instance for the life of the
 * process. Picking another season from the popup updates that shared value and posts a refresh
 * event instead of rebuilding the tabs.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.zgroup.adapter.SnowSeasonListAdapter
import com.brivatec.snowball.ui.zgroup.fragment.SnowDetailPhotoAlbumFragment
import com.brivatec.snowball.ui.zgroup.viewmodel.SnowDetailPhotoViewModle
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_snow_detail_photo_list.*

class SnowDetailPhotoListActivity : AppCompatActivity() {
    private lateinit var viewModel: SnowDetailPhotoViewModle

    // Starts empty and is replaced by the fetched list. The season popup indexes into it by
    // clicked position.
    var labelData = arrayListOf<String>()
    var adapter: SnowSeasonListAdapter? = null

    companion object {
        var SITEID = "siteId"
        var SITENAME = "siteName"
        var siteId = ""
        var season = ""
        fun startActivity(context: Context, siteId: String, siteName: String) {
            val intent = Intent(context, SnowDetailPhotoListActivity::class.java)
            intent.putExtra(SITEID, siteId)
            intent.putExtra(SITENAME, siteName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snow_detail_photo_list)

        // LiveData delivers to a lifecycle-bound observer only once the activity is started. The
        // adapter built later in initListerner therefore already exists when the first result
        // arrives.
        viewModel = SnowDetailPhotoViewModle()
        viewModel.getSnowSeasonList()
        initBus()
        initListerner()

    }


    private fun initBus() {
        viewModel.snowSeasonList.observe(this, Observer {
            // An empty list leaves season, the label and the tabs untouched. For a list whose
            // first entry is "2023", season and the label both become "2023".
            if (it.data.size > 0) {
                season = it.data[0].toString()
                txtSeason.text = it.data[0]
                adapter?.setData(it.data)
                // The adapter was created with the earlier empty list. After setData, both the
                // adapter and labelData refer to the fetched list, so popup positions match
                // entries.
                labelData = it.data
                initViewPager()
                initTab()
            }
        })
    }

    private fun initListerner() {
        adapter = SnowSeasonListAdapter(this, labelData)
        iv_back.setOnClickListener { finish() }
        tvTitle.text = intent.getStringExtra(SITENAME)
        // Stores the site id in the shared companion field. A missing extra becomes the string
        // "null" rather than a null value.
        siteId = intent.getStringExtra(SITEID).toString()
        txtSeason.setOnClickListener {
            showJubaoPopVideo()
        }
    }

    // Builds three pages of the same fragment class, which differ only by the photoType argument.
    // The first page uses the txt_photo_tab_1 title with type 0. The second uses txt_photo_tab_3
    // with type 1, and the third uses txt_photo_tab_2 with type 2.
    private fun initViewPager() {
        val bundle1 = Bundle()
        bundle1.putInt("photoType", 0)
        val bundle2 = Bundle()
        bundle2.putInt("photoType", 1)
        val bundle3 = Bundle()
        bundle3.putInt("photoType", 2)
        val adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add(
                    R.string.txt_photo_tab_1,
                    SnowDetailPhotoAlbumFragment::class.java,
                    bundle1
                ).add(
                    R.string.txt_photo_tab_3,
                    SnowDetailPhotoAlbumFragment::class.java,
                    bundle2
                ).add(
                    R.string.txt_photo_tab_2,
                    SnowDetailPhotoAlbumFragment::class.java,
                    bundle3
                ).create()
        )
        tabs_viewpager.adapter = adapter
    }

    // Must run after initViewPager, because the tab strip takes its titles from the pager's
    // adapter.
    private fun initTab() {
        tabs_common.setViewPager(tabs_viewpager)
    }


    private fun showJubaoPopVideo() {

        // The popup covers the full screen size, dims the background to half and is dismissed by a
        // tap outside.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_season_item, screenWidth(this), screenHeight(this))
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        val btn_cancel = mJubaoPop.findViewById<TextView>(R.id.btn_cancel)
        btn_cancel.setOnClickListener {
            mJubaoPop.dismiss()
        }
        val listview = mJubaoPop.findViewById<ListView>(R.id.listview)
        listview.adapter = adapter
        val root = findViewById<LinearLayout>(R.id.container)
        mJubaoPop.showAtAnchorView(root, 4, 0, 0, 0)
        // Selecting a row only changes the shared season and the label, then posts true on
        // "refreshSx" so listeners can reload. The pager itself is not rebuilt.
        listview.setOnItemClickListener { parent, view, position, id ->
            mJubaoPop.dismiss()
            season = labelData[position]
            txtSeason.text = labelData[position]
            LiveEventBus.get().with("refreshSx").postValue(true)
        }

    }

}
