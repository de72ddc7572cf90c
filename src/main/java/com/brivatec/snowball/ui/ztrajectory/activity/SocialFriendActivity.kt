/*
 * Starts a friend picker with no club-membership check that reuses SocialClubFriendActivity's
 * shared selection list and event key. Launching clears the list. "refreshButton" events gray out
 * or enable the join button by list size, and confirming posts true on SOCIAL_ADD_PEOPLE before
 * closing, so the receiver reads the same shared list.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_social_friend.*

class SocialFriendActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            // Clearing here also empties the club screen's selection, since both screens hold one
            // list.
            SocialClubFriendActivity.selectList.clear()
            context.startActivity(Intent(context, SocialFriendActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_social_friend

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty list shows the gray background and blocks clicks; any selection restores the
        // blue, clickable button.
        LiveEventBus.get().with("refreshButton").observe(this,Observer<Any> {
            if (SocialClubFriendActivity.selectList.size <= 0) {
                tvJoin.setBackground(resources.getDrawable(R.mipmap.bg_gray_reg_conrer))
                tvJoin.isClickable = false
            } else {
                tvJoin.isClickable = true
                tvJoin.setBackground(resources.getDrawable(R.mipmap.bg_blue_reg_conrer))
            }
        })
        tvJoin.setOnClickListener {
            // Only true is sent; the chosen people stay in SocialClubFriendActivity.selectList.
            LiveEventBus.get().with(SocialClubFriendActivity.SOCIAL_ADD_PEOPLE).postValue(true)
            finish()
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initLoading(): View? {

        return null
    }
}
