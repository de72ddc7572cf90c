/*
 * Shows trajectory records in a RecyclerView, binding each record into one row layout through an
 * inner view holder. Each row takes one of two forms depending on localState: a local record that
 * has not been uploaded offers a re-upload button, and any other record offers playback.
 * Re-upload, or finding the record file missing, rewrites a JSON list stored in multi-process MMKV
 * under "error_file_list" and then asks the listener to refresh. Clicks go to the listener passed
 * to setItemClickListener.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.annotation.SuppressLint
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
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryRecordListAdapter
import com.tencent.mmkv.MMKV

import java.io.File

class ListRecordAdapter :
    BaseAdapter<TrajectoryRecordListResult.RecordData, ListRecordAdapter.TrajectoryRecordListViewHolder>() {

    /**
     * Stays null until setItemClickListener is called; every use goes through a safe call, so
     * clicks and refreshes do nothing until a listener is set.
     */
    private var itemClickListener: TrajectoryRecordListAdapter.IItemClickListener? = null

    fun setItemClickListener(listener: TrajectoryRecordListAdapter.IItemClickListener) {
        itemClickListener = listener
    }

    override fun notify(
        isRefresh: Boolean,
        data: ArrayList<TrajectoryRecordListResult.RecordData>,
    ) {
        // A refresh replaces the current rows; otherwise the new page is appended after them.
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        // A full rebind is needed when appending, because the row that used to be last must show
        // its divider again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrajectoryRecordListViewHolder {
        return TrajectoryRecordListViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(
        holder: TrajectoryRecordListViewHolder,
        position: Int,
    ) {
        val item = mData[position]
        holder.onBaseBindViewHolder(item, position)
    }

    inner class TrajectoryRecordListViewHolder(parent: ViewGroup) :
        BaseViewHolder<TrajectoryRecordListResult.RecordData, ItemTrajectoryRecordListBinding>(
            parent,
            R.layout.item_trajectory_record_list
        ) {

        @SuppressLint("SetTextI18n", "CheckResult")
        override fun onBindViewHolder(obj: TrajectoryRecordListResult.RecordData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Makes every row span the list width, with its height fitting its content.
            mBinding.root.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            obj.createTime?.let {
                mBinding.txtDate.text = mBinding.txtTime.toTimeYMD(it)
                mBinding.txtTime.text = mBinding.txtTime.toYMS(it)
            }

            // A null localState counts as false, so such records take the uploaded branch.
            if (obj.localState == true) {
                mBinding.txtDistance.text = obj.recordDistance.toString()
                mBinding.txtDrop.text = obj.siteDrop.toString()
                // A missing slope shows as 0, and the value is truncated rather than rounded, so
                // 12.7 shows as 12.
                mBinding.txtDu.text = (obj.avgSlope ?: 0.0).toInt().toString()
                mBinding.txtNums.text = obj.cableCarCount.toString()
                mBinding.txtHeight.text = (obj.altitude ?: 0.0).toInt().toString()
                mBinding.txtSpeed.text = obj.speedMax.toString()

                mBinding.txtSiteName.text = "未知雪场"
                mBinding.txtSiteNameTitle.text = "未知雪场"

                mBinding.ivRecord.setImageResource(R.mipmap.ic_launcher)
                mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.btnAction.text = "重新上传"
                mBinding.btnAction.setOnClickListener {
                    val file = File(obj.filePath)
                    if (!file.exists()) {
                        niceContext().niceToast("记录文件丢失")
                        // Drop this record from the stored list of failed uploads
                        val gson = Gson()
                        // The saved list is parsed from its JSON form, and entries are matched to
                        // this record only by createTime.
                        val list = gson.fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                                .decodeString("error_file_list", ""),
                            object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
                        )
                        // Matches are collected first and removed afterwards, because removing
                        // inside forEach would change the list while it is being iterated.
                        val listTemp = ArrayList<TrajectoryRecordListResult.RecordData>()
                        list.forEach {
                            if (it.createTime == obj.createTime) {
                                listTemp.add(it)
                            }
                        }
                        // Every entry with the same createTime is removed: stored times 10, 20 and
                        // 20 with obj.createTime 20 leave only the entry with 10.
                        list.removeAll(listTemp)
                        MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                            .encode("error_file_list", Gson().toJson(list))
                        // The host reloads the list so that the dropped record disappears.
                        itemClickListener?.onRefresh()
                        return@setOnClickListener
                    }
                    val dataRepository = SnowApp.instance.mDataRepository
                    // Only a response code of 200 changes anything; other codes and errors leave
                    // both the record and the stored list unchanged.
                    dataRepository.postTrajectoryNewPathAgain(obj.filePath!!).subscribe({
                        if (it.code == 200) {
                            // Updates only this in-memory row object; the stored list is rewritten
                            // below and the host reloads through onRefresh.
                            obj.localState = false
                            val gson = Gson()
                            // A missing or empty stored value parses to null here, which falls
                            // back to an empty list.
                            val list = gson.fromJson<ArrayList<TrajectoryRecordListResult.RecordData>>(
                                MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                                    .decodeString("error_file_list", ""),
                                object : TypeToken<ArrayList<TrajectoryRecordListResult.RecordData>>() {}.type
                            ) ?: ArrayList()
                            val listTemp = ArrayList<TrajectoryRecordListResult.RecordData>()
                            list.forEach {
                                if (it.createTime == obj.createTime) {
                                    listTemp.add(it)
                                }
                            }
                            list.removeAll(listTemp)
                            MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                                .encode("error_file_list", Gson().toJson(list))
                            itemClickListener?.onRefresh()
                        }
                    }, { })
                }
                // Tapping a local row only shows a prompt, because there is no server record to
                // play back yet.
                mBinding.root.setOnClickListener {
                    niceContext().niceToast("您需要先上传滑行数据")
                }
            } else {
                // Uses two decimals in the default locale, so 3.14159 shows as "3.14".
                mBinding.txtDistance.text = String.format("%.2f", obj.recordDistance!!)
                mBinding.txtDrop.text = obj.siteDrop.toString()
                mBinding.txtDu.text = (obj.avgSlope ?: 0.0).toInt().toString()
                mBinding.txtNums.text = obj.cableCarCount.toString()
                mBinding.txtHeight.text = (obj.altitude ?: 0.0).toInt().toString()
                mBinding.txtSpeed.text = obj.speedMax.toString()
                // Both site name views fall back to the same placeholder text when the name is
                // null or blank.
                if (obj.siteName.isNullOrBlank()) {
                    mBinding.txtSiteName.text = "未知雪场"
                    mBinding.txtSiteNameTitle.text = "未知雪场"
                } else {
                    mBinding.txtSiteName.text = obj.siteName
                    mBinding.txtSiteNameTitle.text = obj.siteName
                }
                // Uses the launcher icon when there is no image, which matches the local branch.
                if (obj.siteHeadImage.isNullOrBlank()) {
                    mBinding.ivRecord.setImageResource(R.mipmap.ic_launcher)
                } else {
                    mBinding.ivRecord.loadPic(obj.siteHeadImage!!)
                }
                mBinding.btnAction.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.btnAction.text = "回放"
                mBinding.btnAction.setOnClickListener {
                    // A missing head image is sent as an empty string and a missing start time as
                    // 0. The row click below sends the same values.
                    itemClickListener?.onClick(obj.recordId.toString(), obj.siteHeadImage ?: "", obj.startTime ?: 0L)
                }
                mBinding.root.setOnClickListener {
                    itemClickListener?.onClick(obj.recordId.toString(), obj.siteHeadImage ?: "", obj.startTime ?: 0L)
                }
            }

            // Hides the divider on the last row only, judged by the list size at bind time.
            if (mData.size - 1 == position) {
                mBinding.line.visibility = View.GONE
            } else {
                mBinding.line.visibility = View.VISIBLE
            }
        }
    }
}
