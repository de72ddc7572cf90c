/*
 * An activity that can appear over the lock screen and shows a live ski session: elapsed time, a
 * height reading and sliding distance. Callers launch it through start(). The shared isOpen flag
 * blocks a second launch until onDestroy clears it. On creation it fills the views from the last
 * BroadData JSON cached in MMKV. It then listens for two broadcast actions: one carries fresh
 * BroadData JSON, the other carries elapsed seconds. Tapping the close icon or the area outside
 * the content card finishes it.
 */
package com.brivatec.snowball

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setTextFont
import com.brivatec.snowball.location.data.BroadData
import com.tencent.mmkv.MMKV

import java.text.DecimalFormat

class ScreenTrackActivity : AppCompatActivity() {


    companion object {
        /**
         * Shared across instances; start() sets it before launching, so repeated calls while the
         * screen is up do nothing.
         */
        var isOpen: Boolean = false

        fun start(context: Context) {
            if (!isOpen) {
                isOpen = true
                val intent = Intent(context, ScreenTrackActivity::class.java)
                // Required because the caller may pass a non-activity context such as a service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Kilometre values get two decimals; decimalFormat1 shows whole metres.
     */
    private val decimalFormat = DecimalFormat("0.00")
    private val decimalFormat1 = DecimalFormat("0")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked exists only from API 27; older versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        setContentView(R.layout.activity_screen_track)
        setTextFont(this, findViewById<TextView>(R.id.txtTime), "00:00:00")
        setTextFont(this, findViewById<TextView>(R.id.txtNums), "0")
        setTextFont(this, findViewById<TextView>(R.id.txtDistance), "0.00")

        initContent()
        initFilter()
        initListener()

    }

    private fun initContent() {
        // Restores the snapshot cached under "broad_data"; when decoding yields null, the
        // placeholder texts set in onCreate stay.
        val data = SnowApp.instance?.gson?.fromJson<BroadData>(
                MMKV.defaultMMKV().decodeString("broad_data", ""), BroadData::class.java)
        if (data != null) {
            setTextFont(this, findViewById<TextView>(R.id.txtNums),
                    data.currentHeight.toString())
            // Example: 850.7 becomes 850 and shows "850"; 2500.0 becomes 2.5 and shows "2.50".
            if (data.distanceSki < 1000) {
                setTextFont(this, findViewById<TextView>(R.id.txtDistance),
                        decimalFormat1.format(data.distanceSki.toInt()))
            } else {
                setTextFont(this, findViewById<TextView>(R.id.txtDistance),
                        decimalFormat.format(data.distanceSki.div(1000)))
            }
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        // Consume touches on the content so they don't reach the closing root view
        findViewById<ConstraintLayout>(R.id.bgView).setOnTouchListener { _, _ ->
            true
        }
        findViewById<RelativeLayout>(R.id.rootView).setOnClickListener {
            finish()
        }
    }


    private fun showSnow(broadData: BroadData?) {
        setTextFont(this, findViewById(R.id.txtNums),
                broadData?.currentHeight?.toString() ?: "0")
        // A null snapshot or distance counts as 0 and shows "0" in metres; 1234.5 shows "1.23"
        // under the km label.
        if ((broadData?.distanceSki ?: 0.0) < 1000) {
            setTextFont(this, findViewById<TextView>(R.id.txtDistance),
                    decimalFormat1.format(broadData?.distanceSki ?: 0.0))
            findViewById<TextView>(R.id.txtDistanceTip).text = "滑行距离(m)"
        } else {
            setTextFont(this, findViewById<TextView>(R.id.txtDistance),
                    decimalFormat.format((broadData?.distanceSki
                            ?: 0.0) / 1000))
            findViewById<TextView>(R.id.txtDistanceTip).text = "滑行距离(km)"
        }
    }

    private fun startTime(time: Long) {
        // time is in whole seconds; 3725 gives h=1, mini=2, s=5, shown as "01:02:05".
        val s = time % 60
        val mini = time % (60 * 60) / 60
        val h = time / (60 * 60)

        val sb = StringBuilder()
        sb.append(if (h >= 10) h.toString() else "0$h").append(":")
                .append(if (mini >= 10) mini.toString() else "0$mini").append(":")
                .append(if (s >= 10) s.toString() else "0$s")

        setTextFont(this, findViewById<TextView>(R.id.txtTime), sb.toString())
    }

    private fun initFilter() {
        val intentFilter = IntentFilter()
        // The receiver below dispatches on these two action strings.
        intentFilter.addAction("receiver_type_3")
        intentFilter.addAction("receiver_type_4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare its export state; NOT_EXPORTED accepts
            // only this app's broadcasts.
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
    }


    /**
     * A property initializer, so it already exists when onCreate calls initFilter.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "receiver_type_3" -> {
                    // A missing or unparsable extra can give null, which showSnow renders as
                    // zeros.
                    showSnow(SnowApp.instance?.gson?.fromJson<BroadData>(
                            intent.getStringExtra("location_local_data"),
                            BroadData::class.java
                    ))
                }
                "receiver_type_4" -> {
                    // A missing extra defaults to 0 and shows "00:00:00".
                    startTime(intent.getLongExtra("time", 0))
                }
            }
        }
    }

    override fun onDestroy() {
        // During a rotation the activity is recreated, so the flag stays set to keep start() from
        // launching a duplicate.
        if (!isChangingConfigurations) {
            isOpen = false
        }
        super.onDestroy()
        // Pairs with the registration in initFilter, so the receiver does not outlive this
        // instance.
        unregisterReceiver(receiver)
    }
}
