/*
 * Binds one trajectory record into an inflated list row: `setData` fills the date, time,
 * statistics, site name and image, then sets up the single action button from the record's
 * `localState`. When `localState` is true, a click posts the record's `filePath` through
 * `SnowApp`'s data repository. On a 200 status the code clears the flag on the record and on every
 * entry in the multi-process MMKV `error_file_list` JSON list with the same `createTime`, writes
 * that list back, and switches the button to its other label. Errors from the upload are consumed
 * without any change to the row.
 */
package com.brivatec.snowball.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.tencent.mmkv.MMKV

import io.reactivex.functions.Consumer

class RecordItemView : ConstraintLayout{
    constructor(context: Context) : this(context, null)
    /**
     * Inflating with `this` as root attaches the layout's children to this view, which is what
     * lets every `findViewById` in `setData` find them.
     */
    constructor(context: Context, attribute: AttributeSet?) : super(context, attribute) {
        LayoutInflater.from(context).inflate(R.layout.item_trajectory_record_list, this)

    }

    fun setData(obj: TrajectoryRecordListResult.RecordData) {
        // On each bind the root's params are replaced so the row fills the width and wraps its
        // height.
        findViewById<ConstraintLayout>(R.id.recordRoot).layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // With a null `createTime` both `txtDate` and `txtTime` are left untouched and keep
        // whatever text they already held.
        if (obj.createTime != null) {
            // The same converted value feeds both the date formatter and the time formatter.
            val genTime = obj.createTime!!.toLong()
            findViewById<TextView>(R.id.txtDate).text =
                findViewById<TextView>(R.id.txtDate).toTimeYMD(genTime)
            findViewById<TextView>(R.id.txtTime).text =
                findViewById<TextView>(R.id.txtTime).toYMS(genTime)
        }

        findViewById<TextView>(R.id.txtDistance).text = obj.recordDistance.toString()

        findViewById<TextView>(R.id.txtDrop).text = obj.siteDrop.toString()
        // A null `avgSlope` or `altitude` shows as 0.
        findViewById<TextView>(R.id.txtDu).text = (obj.avgSlope?.toInt() ?: 0).toString()
        findViewById<TextView>(R.id.txtNums).text = obj.cableCarCount.toString()
        findViewById<TextView>(R.id.txtHeight).text = (obj.altitude?.toInt() ?: 0).toString()
        findViewById<TextView>(R.id.txtSpeed).text = obj.speedMax.toString()

        // A null or blank site name puts the same fixed fallback text into both the body and the
        // title view.
        if (obj.siteName.isNullOrBlank()) {
            findViewById<TextView>(R.id.txtSiteName).text = "未知雪场"
            findViewById<TextView>(R.id.txtSiteNameTitle).text = "未知雪场"
        } else {
            findViewById<TextView>(R.id.txtSiteName).text = obj.siteName
            findViewById<TextView>(R.id.txtSiteNameTitle).text = obj.siteName
        }
        // A null or blank image URL shows the launcher icon instead of loading anything.
        if (obj.siteHeadImage.isNullOrBlank()) {
            findViewById<ImageView>(R.id.iv_record).setImageResource(R.mipmap.ic_launcher)
        } else {
            findViewById<ImageView>(R.id.iv_record).loadPic(obj?.siteHeadImage!!)

        }
        // ----------------------按钮状态----------------------

        if (obj.localState == true) {
            // This branch is reached only when `localState` is exactly true; null takes the else
            // branch.
            findViewById<TextView>(R.id.btnAction).setBackgroundResource(R.drawable.shape_round_blue)
            findViewById<TextView>(R.id.btnAction).text = "重新上传"
            findViewById<TextView>(R.id.btnAction).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // `filePath` is force-unwrapped when the click happens, not at bind time. If
                    // the repository returns null, `?.subscribe` does nothing. Failures go to an
                    // empty `Throwable` consumer, so the button keeps its re-upload state.
                    SnowApp.instance.mDataRepository.postTrajectoryPath(obj.filePath!!)
                        ?.subscribe(object : Consumer<StatusResult> {
                            override fun accept(t: StatusResult) {
                                // Only status code 200 counts as success; any other code leaves
                                // the stored list and the button unchanged.
                                if (t.code == 200) {
                                    obj.localState = false
                                    // Reads the persisted list from the shared multi-process
                                    // store, falling back to an empty list when nothing parses.
                                    val old: ArrayList<TrajectoryRecordListResult.RecordData> =
                                        Gson().fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                                            MMKV.mmkvWithID(
                                                "mulProcess",
                                                MMKV.MULTI_PROCESS_MODE
                                            )
                                                .decodeString("error_file_list", ""),
                                            object :
                                                TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
                                        ) ?: ArrayList()

                                    // Entries are matched by `createTime` alone, so every stored
                                    // entry sharing this timestamp is cleared.
                                    for (item in old) {
                                        if (item.createTime == obj.createTime) {
                                            item.localState = false
                                        }
                                    }
                                    // The whole list is re-serialized and written back under the
                                    // same key in multi-process mode, so other processes reading
                                    // that store see the cleared flags.
                                    val json = Gson().toJson(old)
                                    MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                                        .encode("error_file_list", json)
                                    // The button is switched in place to the non-upload state
                                    // without rebinding the row.
                                    findViewById<TextView>(R.id.btnAction).setBackgroundResource(
                                        R.drawable.shape_round_blue
                                    )
                                    findViewById<TextView>(R.id.btnAction).text = "回放"
                                    findViewById<TextView>(R.id.btnAction).setOnClickListener(
                                        object : OnClickListener {
                                            override fun onClick(v: View?) {
                                            }

                                        })
                                }
                            }

                        }, Consumer<Throwable> { })
                }

            })
        } else {
            findViewById<TextView>(R.id.btnAction).setBackgroundResource(R.drawable.shape_round_blue)
            findViewById<TextView>(R.id.btnAction).text = "回放"
            findViewById<TextView>(R.id.btnAction).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                }

            })

        }
        findViewById<ConstraintLayout>(R.id.recordRoot).setOnClickListener {
        }
    }
}
