/*
 * Settings screen for trajectory recording. Its entries open the permission help page, the record
 * list, train history and voice settings, and three switches are bound to stored MMKV booleans.
 * Each switch is first set from storage and only then given a listener that writes every change
 * back, so loading the stored state triggers no write. Turning location sharing off also posts an
 * event on the "key_switch_share" LiveEventBus channel.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.other.TrainHistoryActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_trajectory_set.*

class TrajectorySetActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_set
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_back.setOnClickListener {
            finish()
        }
        txtSet.setOnClickListener {
            WebActivity.start(
                this,
                "http://www.app.example/quanxianshezhi.html?type=${Build.MANUFACTURER}",
                "轨迹权限设置"
            )
        }

        txtRecord.setOnClickListener {
            TrajectoryRecordListActivity.start(this)
        }

        // This flag lives in the multi-process "mulProcess" instance, not the default store, and
        // defaults to false. Reads and writes must use this same instance and the
        // "trajecory_match" key exactly as spelled, or the saved value is not found.
        switchMatch.isChecked =
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).decodeBool(
                "trajecory_match",
                false
            )
        switchMatch.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                .encode("trajecory_match", isChecked)
        }

        txtHistory.setOnClickListener {
            startActivity(Intent(this, TrainHistoryActivity::class.java))
        }

        txtVoiceSwitch.setOnClickListener {
            startActivity(Intent(this, TrajectoryVoiceSetActivity::class.java))
        }

        // Joining the record defaults to off until the user turns it on.
        switchJoinRecord.isChecked =
            MMKV.defaultMMKV().decodeBool("traj_join_record", false)

        switchJoinRecord.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKV.defaultMMKV().encode("traj_join_record", isChecked)
        }
        // Unlike the other two switches, sharing defaults to on when nothing is stored.
        switchShareLocation.isChecked = MMKV.defaultMMKV().decodeBool("traj_share_location", true)
        switchShareLocation.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKV.defaultMMKV().encode("traj_share_location", isChecked)
            // Only the off transition posts an event, and it posts true; turning sharing back on
            // only updates storage.
            if (!isChecked) {
                LiveEventBus.get().with("key_switch_share").postValue(true)
            }
        }
        initBus()
    }

    private fun initBus() {

    }
}
