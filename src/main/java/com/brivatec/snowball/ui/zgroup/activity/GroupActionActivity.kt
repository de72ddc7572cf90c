package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.brivatec.snowball.ui.base.SnowVideoBaseActivity
import com.brivatec.snowball.ui.zhome.fragment.GroupNearFragment
import com.project.snowballs.snowballs.R

/**
 * The group activities nearby (GroupNearFragment), opened from the home top row and group coupons.
 * Its publish button opens the create-group pop (SnowVideoBaseActivity); 筛选 opens the fragment's filter.
 */
class GroupActionActivity : SnowVideoBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GroupActionActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_group_action

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flGroupNear, GroupNearFragment.newInstance()).commitNow()
        }
        findViewById<View>(R.id.tvGroupFilter).setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.flGroupNear) as GroupNearFragment).showFilter()
        }
    }
}
