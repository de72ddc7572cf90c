/*
 * Shows shipment tracking for one order. The order id arrives through start and the Intent,
 * onCreate asks TrackViewModel for it, and the observer in initBus fills the screen on each
 * liveTrackData emission. The carrier card appears only when a tracking number exists, while the
 * recipient fields are always set. The trace list is drawn in reversed order, with the first row
 * highlighted and the connecting lines trimmed at both ends.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toTimeMDHM
import com.brivatec.snowball.net.data.TrackResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.viewmodel.TrackViewModel

import kotlinx.android.synthetic.main.activity_track.*
import kotlinx.android.synthetic.main.item_track.view.*

class TrackActivity : BaseActivity() {

    // Assigned in onCreate before initBus reads it, so that order must hold.
    private lateinit var viewModle: TrackViewModel

    override fun getLayoutId(): Int = R.layout.activity_track

    override fun initLoading(): View? {
        return null
    }

    companion object {
        /**
         * The order id is kept in this shared field and also passed in the Intent, which onCreate
         * reads back into the field; a later start call replaces it.
         */
        var orderId: String = ""
        fun start(context: Context, orderString: String) {
            orderId = orderString
            context.startActivity(
                Intent(context, TrackActivity::class.java).putExtra("orderId", orderString)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModle = ViewModelProviders.of(this).get(TrackViewModel::class.java)
        initListener()
        // The observer is registered before getTrack is requested, so the result reaches a live
        // observer.
        initBus()
        // An orderId extra in the Intent overrides the shared field; without one, the value left
        // by the last start call is used.
        intent.getStringExtra("orderId")?.let { orderId = it }
        viewModle.getTrack(orderId)
    }

    private fun initBus() {
        // Each emission clears ll_info and then adds the trace rows again.
        viewModle.liveTrackData.observe(this, Observer<TrackResult.Data> {
            // A null or empty tracking number hides the whole top card, which also makes the copy
            // action unreachable.
            if (it.expressNumber.isNullOrEmpty()) {
                cl_top.visibility = View.GONE
            } else {
                cl_top.visibility = View.VISIBLE
                txt_name.text = it.expressNane
                txt_no.text = "物流单号：" + it.expressNumber
                // The listener captures this emission's data, and each emission installs a new
                // one, so copying takes the latest tracking number.
                txt_copy.setOnClickListener { _ ->
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val mClipData = ClipData.newPlainText("text", it.expressNumber)
                    cm.primaryClip = mClipData
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }

            txt_name_user.text = it.nickName
            txt_no_user.text = it.phone
            txt_add_user.text = it.address

            ll_info.removeAllViews()
            // Reversing puts the last received trace first: for traces [A, B, C] the rows are C,
            // B, A, with C as row 0.
            it.traces?.reversed()?.forEachIndexed { i, trackDatat ->
                val itemview = LayoutInflater.from(this).inflate(R.layout.item_track, null)
                itemview.txt_content.text = trackDatat.AcceptStation
                itemview.txt_time.text =
                    itemview.txt_time.toTimeMDHM(trackDatat.AcceptTime ?: 0L)
                // Row 0 gets the highlight colors and dot and no top line; its bottom line is
                // hidden only when it is the sole trace.
                if (i == 0) {
                    itemview.txt_content.setTextColor(Color.parseColor("#67ABE8"))
                    itemview.txt_time.setTextColor(Color.parseColor("#67ABE8"))
                    itemview.iv_round.setBackgroundResource(R.drawable.shape_round_blue_little)
                    itemview.line_top.visibility = View.GONE
                    if (it.traces?.size == 1) {
                        itemview.line_bottom.visibility = View.GONE
                    } else {
                        itemview.line_bottom.visibility = View.VISIBLE
                    }
                } else if (i == it.traces?.size?.minus(1) ?: -1) {
                    itemview.txt_content.setTextColor(Color.parseColor("#999999"))
                    itemview.txt_time.setTextColor(Color.parseColor("#999999"))
                    itemview.iv_round.setBackgroundResource(R.drawable.shape_round_gray_little)
                    itemview.line_top.visibility = View.VISIBLE
                    itemview.line_bottom.visibility = View.GONE
                } else {
                    itemview.txt_content.setTextColor(Color.parseColor("#999999"))
                    itemview.txt_time.setTextColor(Color.parseColor("#999999"))
                    itemview.iv_round.setBackgroundResource(R.drawable.shape_round_gray_little)
                    itemview.line_top.visibility = View.VISIBLE
                    itemview.line_bottom.visibility = View.VISIBLE
                }
                ll_info.addView(itemview)
            }

        })
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

}
