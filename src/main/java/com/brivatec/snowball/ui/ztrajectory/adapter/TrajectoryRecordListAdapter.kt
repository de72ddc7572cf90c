/*
 * Shows trajectory records as rows in a RecyclerView, one bind per record through the inner view
 * holder. notifyData replaces the whole backing list and redraws it. Each bind branches on
 * localState. A local record shows raw stats, a placeholder name and icon, and a re-upload button.
 * Any other record shows formatted stats, its site name and image, and a playback action that
 * reports its id, image and startTime to IItemClickListener. Local records also live as a JSON
 * list under "error_file_list" in a multi-process MMKV store. A missing file or a successful
 * re-upload prunes that list by createTime, then calls onRefresh so the host reloads.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTrajectoryRecordListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.tencent.mmkv.MMKV
import java.io.File

class TrajectoryRecordListAdapter : RecyclerView.Adapter<TrajectoryRecordListAdapter.TrajectoryRecordListViewHolder>() {
    /**
     * Owned by the adapter and changed only by notifyData; binding reads it by position.
     */
    private val list = ArrayList<TrajectoryRecordListResult.RecordData>()
    /**
     * Copies the caller's elements, so later changes to mList don't reach the rows until the next
     * call; with no diffing, every row is redrawn.
     */
    fun notifyData(mList: List<TrajectoryRecordListResult.RecordData>) {
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrajectoryRecordListViewHolder {
        return TrajectoryRecordListViewHolder(parent)
    }

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: TrajectoryRecordListViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * Nullable, and every use goes through ?., so clicks before setItemClickListener do nothing.
     */
    private var itemClickListener: IItemClickListener? = null

    fun setItemClickListener(listener: IItemClickListener) {
        itemClickListener = listener
    }

    /**
     * onClick serves records that are not local; onRefresh follows a change to the persisted error
     * list.
     */
    interface IItemClickListener {
        fun onClick(recordId: String, siteImg: String, createTime: Long)
        fun onRefresh()
    }

    /**
     * inner so binding can read the adapter's list and itemClickListener.
     */
    inner class TrajectoryRecordListViewHolder(parent: ViewGroup) :
        BaseViewHolder<TrajectoryRecordListResult.RecordData, ItemTrajectoryRecordListBinding>(
            parent,
            R.layout.item_trajectory_record_list
        ) {
        override fun onBindViewHolder(obj: TrajectoryRecordListResult.RecordData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Reset on each bind so the row spans the full width, whatever the inflated params
            // were.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With a null createTime the date and time texts are not cleared, so a recycled row
            // keeps the previous record's values.
            obj.createTime?.let {
                mBinding.txtDate.text = mBinding.txtDate.toTimeYMD(it)
                mBinding.txtTime.text = mBinding.txtTime.toYMS(it)
            }
            // Only an explicit true takes this branch; null and false both go to the else branch.
            if (obj.localState == true) {
                mBinding.txtDistance.text = obj.recordDistance.toString()
                mBinding.txtDrop.text = obj.siteDrop.toString()
                // avgSlope and altitude default to 0.0 and toInt truncates, e.g. 12.9 shows "12".
                mBinding.txtDu.text = (obj.avgSlope ?: 0.0).toInt().toString()
                mBinding.txtNums.text = obj.cableCarCount.toString()
                mBinding.txtHeight.text = (obj.altitude ?: 0.0).toInt().toString()
                mBinding.txtSpeed.text = obj.speedMax.toString()
                mBinding.txtSiteName.text = "未知雪场"
                mBinding.txtSiteNameTitle.text = "未知雪场"
                mBinding.ivRecord.setImageResource(R.mipmap.ic_launcher)
                mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.btnAction.text = "重新上传"
                // The click checks the file first and uploads only if it is still there.
                mBinding.btnAction.setOnClickListener {
                    //判断文件是否还在
                    if (!File(obj.filePath).exists()) {
                        niceContext().niceToast("记录文件丢失")
                        // This list shadows the adapter's list and holds the persisted error
                        // records, not the rows.
                        val list = Gson().fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                            MMKV.mmkvWithID(
                                "mulProcess",
                                MMKV.MULTI_PROCESS_MODE
                            ).decodeString(
                                "error_file_list", ""
                            ), object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
                        )
                        // Matches are gathered first and removed afterwards, so the list is not
                        // changed while forEach walks it; every entry sharing this createTime is
                        // dropped.
                        val listTemp = ArrayList<TrajectoryRecordListResult.RecordData>()
                        list.forEach {
                            if (it.createTime == obj.createTime)
                                listTemp.add(it)
                        }
                        list.removeAll(listTemp)
                        // Written back under the same id and key, so other processes opening this
                        // multi-process store read the pruned list.
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode(
                            "error_file_list", Gson().toJson(list)
                        )
                        itemClickListener?.onRefresh()
                        return@setOnClickListener
                    }
                    // Only onNext is handled here, and only code 200 changes any state.
                    SnowApp.getInstance().mDataRepository.postTrajectoryNewPathAgain(obj.filePath!!)
                        .subscribe {
                            if (it.code == 200) {
                                // Updates only the in-memory record; the row is redrawn after the
                                // host reacts to onRefresh and calls notifyData.
                                obj.localState = false
                                val list = Gson().fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                                    MMKV.mmkvWithID(
                                        "mulProcess",
                                        MMKV.MULTI_PROCESS_MODE
                                    ).decodeString(
                                        "error_file_list", ""
                                    ), object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
                                )
                                // Same pruning as the missing-file path, keyed by createTime.
                                val listTemp = ArrayList<TrajectoryRecordListResult.RecordData>()
                                list.forEach {
                                    if (it.createTime == obj.createTime)
                                        listTemp.add(it)
                                }
                                list.removeAll(listTemp)
                                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE).encode(
                                    "error_file_list", Gson().toJson(list)
                                )
                                itemClickListener?.onRefresh()
                            }
                        }
                }
                // For a local record a row tap only shows a toast; uploading goes through
                // btnAction.
                mBinding.root.setOnClickListener {
                    niceContext().niceToast("您需要先上传滑行数据")
                }
            } else {
                // Two decimal places, e.g. 3.14159 shows "3.14".
                mBinding.txtDistance.text = String.format("%.2f", obj.recordDistance!!)
                mBinding.txtDrop.text = obj.siteDrop.toString()
                mBinding.txtDu.text = (obj.avgSlope ?: 0.0).toInt().toString()
                mBinding.txtNums.text = obj.cableCarCount.toString()
                mBinding.txtHeight.text = (obj.altitude ?: 0.0).toInt().toString()
                mBinding.txtSpeed.text = obj.speedMax.toString()

                // A null or blank name falls back to the same placeholder the local branch uses.
                if (obj.siteName.isNullOrBlank()) {
                    mBinding.txtSiteName.text = "未知雪场"
                    mBinding.txtSiteNameTitle.text = "未知雪场"
                } else {
                    mBinding.txtSiteName.text = obj.siteName
                    mBinding.txtSiteNameTitle.text = obj.siteName
                }
                // A null or blank image falls back to the launcher icon; otherwise loadPic loads
                // the URL.
                if (obj.siteHeadImage.isNullOrBlank())
                    mBinding.ivRecord.setImageResource(R.mipmap.ic_launcher)
                else
                    mBinding.ivRecord.loadPic(obj.siteHeadImage!!)
                mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.btnAction.text = "回放"
                // Button and row tap fire the same callback; a missing image becomes "" and a
                // missing startTime becomes 0L.
                mBinding.btnAction.setOnClickListener {
                    itemClickListener?.onClick(
                        obj.recordId.toString(),
                        obj.siteHeadImage ?: "",
                        obj.startTime ?: 0L
                    )
                }
                mBinding.root.setOnClickListener {
                    itemClickListener?.onClick(
                        obj.recordId.toString(),
                        obj.siteHeadImage ?: "",
                        obj.startTime ?: 0L
                    )
                }
            }
            // Reads the adapter's list, not the shadowing one. With 5 items, position 4 hides the
            // divider; both branches set visibility because views are recycled.
            if (list.size - 1 == position) {
                mBinding.line.visibility = View.GONE
            } else {
                mBinding.line.visibility = View.VISIBLE
            }
        }

    }
}
