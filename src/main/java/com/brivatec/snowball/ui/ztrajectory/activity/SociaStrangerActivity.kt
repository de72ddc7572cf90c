/*
 * A screen for choosing strangers. Its filter button overlays a UserSelectionFragment in
 * R.id.container, and the Join button is enabled from the shared
 * SocialClubFriendActivity.selectList. Each "refreshButton" event rechecks that list; Join posts
 * true on SOCIAL_ADD_PEOPLE and closes the screen. Back first hides the overlay before it leaves
 * the activity. startActivity clears the shared list so that each visit starts with nothing
 * selected.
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
import com.brivatec.snowball.ui.zhome.fragment.UserSelectionFragment
import kotlinx.android.synthetic.main.activity_socia_stranger.*

class SociaStrangerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_socia_stranger
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ivFiler.setOnClickListener {
            //user selection
            val previous =
                    supportFragmentManager.findFragmentByTag(UserSelectionFragment::class.simpleName)
            // The fragment is added once under its class-name tag and afterwards only shown again,
            // so its state carries over between openings.
            if (previous == null) {
                supportFragmentManager.beginTransaction().add(
                        R.id.container, UserSelectionFragment(), UserSelectionFragment::class.simpleName
                ).commitNow()
            } else {
                supportFragmentManager.beginTransaction().show(
                        previous
                ).commitNow()
            }
        }

        //订阅刷新按钮状态
        LiveEventBus.get().with("refreshButton").observe(this, Observer {
            // The button state depends only on the size of the shared list: one or more selected
            // makes it blue and clickable, and zero makes it gray and not clickable.
            if (SocialClubFriendActivity.selectList.size > 0) {
                tvJoin.isClickable = true
                tvJoin.background = resources.getDrawable(R.drawable.img_9_btn_blue)
            } else {
                tvJoin.background = resources.getDrawable(R.drawable.img_9_btn_dark_gray)
                tvJoin.isClickable = false
            }
        })

        tvJoin.setOnClickListener {
            // The result goes out as an event before finish, so the screen listening on
            // SOCIAL_ADD_PEOPLE reads the shared selectList after this screen closes.
            LiveEventBus.get().with(SocialClubFriendActivity.SOCIAL_ADD_PEOPLE).postValue(true)
            finish()
        }

        //跳转后退
        ivBack.setOnClickListener { finish() }
    }

    /**
     * 返回键监听
     * 优先判断fragment 是否占用后在判断activity
     */
    override fun onBackPressed() {
        //首先查询Fragment
        val previous = supportFragmentManager.findFragmentByTag(UserSelectionFragment::class.simpleName)
        // A visible overlay is hidden, not removed, and consumes the back press. Only when it is
        // absent or hidden does the activity handle back normally.
        if (previous != null && previous.isVisible) {
            supportFragmentManager.beginTransaction().hide(previous).commitNow()
            return
        }
        super.onBackPressed()
    }


    companion object {

        fun startActivity(context: Context) {
            //清空已选列表
            SocialClubFriendActivity.selectList.clear()
            val intent = Intent(context, SociaStrangerActivity::class.java)
            context.startActivity(intent)
        }
    }

}
