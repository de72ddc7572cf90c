/*
 * Hosts the monthly ranking list and lets the user pick which month it shows. onCreate stores the
 * current yyyy-MM in the fragment's shared now field and shows it in the bar. Tapping that text
 * opens a month-only picker. A pick updates the bar text and the fragment's now, selectYear and
 * selectMonth fields, then posts true on the refreshRank event bus channel so listeners can
 * reload.
 */
package com.brivatec.snowball.ui.zme.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.zme.fragment.AllRankListFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AllRankListActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_all_rank_list
    override fun initLoading(): View? {
        return null
    }

    companion object {
        /**
         * Takes an Activity, not a Context, because the scene transition options are built from an
         * Activity.
         */
        fun startActivity(context: Activity) {
            context.startActivity(
                Intent(context, AllRankListActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var sdf1 = SimpleDateFormat("yyyy-MM", Locale.CHINA)

        var now1 = sdf1.format(Date())
        AllRankListFragment.now = now1
        findViewById<TextView>(R.id.bar_text_right).text = AllRankListFragment.now
        findViewById<ImageView>(R.id.bar_button_left).setOnClickListener {
            onBackPressed()
        }

        // The picker is created by initDatePicker at the end of onCreate, so it exists before any
        // tap; the ?. skips the show while it is null.
        findViewById<TextView>(R.id.bar_text_right).setNetClick {
            val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            val now = sdf2.format(Date())
            customDatePicker?.show(now)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AllRankListFragment())
                .commitNow()
        }

        initDatePicker()

    }
    private var customDatePicker: CustomDatePicker? = null
    private fun initDatePicker() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val nowS = sdf.format(Date())

        customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String, select: Calendar) { // 回调接口，获得选中的时间
                // The picker hands back yyyy-MM-dd HH:mm, so the first 7 characters are the month,
                // e.g. "2020-03-15 10:30" becomes "2020-03".
                findViewById<TextView>(R.id.bar_text_right).text = time.substring(0, 7)
                AllRankListFragment.now =
                    findViewById<TextView>(R.id.bar_text_right).text.toString()

                AllRankListFragment.selectYear = select[Calendar.YEAR].toString()
                // Calendar months start at 0, so March (2) is stored as "3", with no leading zero,
                // unlike the "03" in now.
                AllRankListFragment.selectMonth =
                    (select[Calendar.MONTH]+1).toString()
                LiveEventBus.get().with("refreshRank")
                    .postValue(true)

            }
        }, "2019-01-01 00:00", nowS) // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker?.showSpecificTime(false) // 不显示时和分
        customDatePicker?.showSpecificDay(false)
        customDatePicker?.setIsLoop(false)

    }



}
