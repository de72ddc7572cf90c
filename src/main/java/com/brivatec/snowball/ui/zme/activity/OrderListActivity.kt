/*
 * Shows orders in four swipeable tabs, each an OrderListFragment with its own type. The tab opened
 * at launch comes from the companion field index, which start sets before launching. onCreate
 * builds the pager adapter, then binds the tab strip, then selects the tab.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.OrderListFragment

import kotlinx.android.synthetic.main.order_list_activity.*

class OrderListActivity : BaseActivity() {
    companion object {
        /**
         * Static, so it outlives the activity; the next start call without an index still opens
         * the last chosen tab.
         */
        var index = 0
        fun start(context: Context, mIndex: Int? = 0) {
            // A null mIndex leaves index unchanged, while the default 0 resets it to the first
            // tab.
            mIndex?.let {
                index = it
            }
            val intent = Intent(context, OrderListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.order_list_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewPager()
        initTab()
        initListener()
    }


    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        ivTalk.setOnClickListener {
        }
    }

    private fun initViewPager() {
        // position follows tab order, but type does not: the second tab gets type 2 and the third
        // gets type 1, so the tabs cannot be remapped by position alone.
        val buddle1 = Bundle().apply {
            putInt("type", 0)
            putInt("position", 0)
        }
        val buddle2 = Bundle().apply {
            putInt("type", 2)
            putInt("position", 1)
        }
        val buddle3 = Bundle().apply {
            putInt("type", 1)
            putInt("position", 2)
        }
        val buddle4 = Bundle().apply {
            putInt("type", 3)
            putInt("position", 3)
        }
        // Each add pairs a tab title with the fragment class and its bundle, and the adapter
        // creates the fragments from these.
        val adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add(R.string.txt_order_tab_1, OrderListFragment::class.java, buddle1)
                .add(R.string.txt_order_tab_2, OrderListFragment::class.java, buddle2)
                .add(R.string.txt_order_tab_3, OrderListFragment::class.java, buddle3)
                .add(R.string.txt_order_tab_4, OrderListFragment::class.java, buddle4)
                .create()
        )
        orderViewPager.adapter = adapter

    }

    private fun initTab() {
        // Must run after initViewPager, since the tab strip reads the tab titles from the pager's
        // adapter.
        smartTab.setViewPager(orderViewPager)
        // ViewPager limits the index to the four pages, so an index of 7 shows the last tab.
        orderViewPager.currentItem = index
    }
}
