/*
 * Shows sign-fix request records in a RecyclerView, one row per SignRecordResult.Data held in the
 * BaseAdapter's mData list. notify replaces or extends mData and redraws everything, and
 * onBindViewHolder passes each record and its position to the inner holder through
 * onBaseBindViewHolder. The holder fills the row from the record, plus the current user's avatar
 * and coach name from SnowApp's data repository, so every row shows the same submitter. Timestamps
 * go through the toTime extension helpers and the holder's own weekday helper, and the numeric
 * review state picks a label, icon and colour.
 */
package com.brivatec.snowball.ui.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSignFixRecordBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toHM
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.ui.base.BaseAdapter

import java.util.ArrayList
import java.util.Calendar

class SignFixRecordAdapter: BaseAdapter<SignRecordResult.Data, SignFixRecordAdapter.SignFixRecordViewHolder>() {
    /**
     * With isRefresh true the list is cleared first, so the new data replaces the rows; with false
     * it is appended after the existing ones. Every call redraws all rows, not only the added
     * range.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<SignRecordResult.Data>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignFixRecordAdapter.SignFixRecordViewHolder {
        return SignFixRecordViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SignFixRecordAdapter.SignFixRecordViewHolder, position: Int) {
        holder.onBaseBindViewHolder(mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter; the row view comes from
     * item_sign_fix_record through BaseViewHolder.
     */
    inner class SignFixRecordViewHolder(parent: ViewGroup):
        BaseViewHolder<SignRecordResult.Data, ItemSignFixRecordBinding>(parent, R.layout.item_sign_fix_record) {
            override fun onBindViewHolder(obj: SignRecordResult.Data, position: Int) {
                super.onBindViewHolder(obj, position)
                // Fresh layout params on every bind make the row always span the parent's width
                // and wrap its content height.
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                mBinding.root.layoutParams = params

                // Avatar and name come from the logged-in user in SnowApp's repository, not from
                // obj; loadRoundPic gets 20 as its second argument.
                mBinding.ivAvatar.loadRoundPic(SnowApp.instance.mDataRepository.user?.headImage!!,20)
                mBinding.txtName.text=SnowApp.instance.mDataRepository.user?.coachName
                // The submit time joins the date string and the hour-minute string of createTime
                // with a space, then a fixed suffix.
                mBinding.txtTime.text=mBinding.txtTime.toTimeYMDStr(obj.createTime!!)+" "+mBinding.txtTime.toHM(obj.createTime!!)+" 提交了申请"
                mBinding.txtValue1.text=obj.patchId.toString()
                mBinding.txtValue2.text=obj.siteName
                // patchTime is split into whole hours, minutes and seconds by integer division of
                // its milliseconds, without zero padding: 30,600,000 gives 30,600 s, so 8 hours,
                // 510 % 60 = 30 minutes and 0 seconds, producing "8:30:0". Hours are not wrapped
                // at 24.
                var sbStr=StringBuilder()
                sbStr.append((obj.patchTime!!/1000)/60/60).append(":").append((obj.patchTime!!/1000)/60%60).append(":").append(obj.patchTime!!/1000%60)
                // The detail line is the date, the weekday, then the shift: spare1 equal to "1"
                // picks 上, and any other value, null included, picks 下. The patch time string
                // comes last.
                mBinding.txtValue3.text=mBinding.txtValue3.toTimeYMD(obj.time!!)+"  "+getCalendarWeekNum("星期",obj.time!!)+"，"+(if(obj.spare1=="1")"上" else "下")+"班时间"+sbStr
                mBinding.txtValue4.text=mBinding.txtValue4.toTimeYMD(obj.time!!)+" "+sbStr
                mBinding.txtValue5.text=obj.reasonsRefusal

                // State 0 hides the icon, 1 shows ic_tongguo with its own colour, and every other
                // value, unknown or negative included, falls to the ic_weitongguo branch.
                when(obj.state){
                    0 ->{
                        mBinding.ivState.visibility=View.GONE
                        mBinding.txtState.text="审核中"
                        mBinding.txtState.setTextColor(Color.parseColor("#666666"))
                    }
                    1 ->{
                        mBinding.ivState.visibility=View.VISIBLE
                        mBinding.ivState.setImageResource(R.mipmap.ic_tongguo)
                        mBinding.txtState.text="通过"
                        mBinding.txtState.setTextColor(Color.parseColor("#67ABE8"))
                    }else->{
                        mBinding.ivState.visibility=View.VISIBLE
                        mBinding.ivState.setImageResource(R.mipmap.ic_weitongguo)
                        mBinding.txtState.text="未通过"
                        mBinding.txtState.setTextColor(Color.parseColor("#666666"))
                    }
                }

                // Without a refusal reason the reply line is GONE, so it takes no space and the
                // row shrinks.
                if(obj.reasonsRefusal.isNullOrEmpty()){
                    mBinding.txtDes.visibility=View.GONE
                }else{
                    mBinding.txtDes.visibility=View.VISIBLE
                    mBinding.txtDes.text="(审批回复："+obj.reasonsRefusal+")"
                }

                // Without an examiner both reviewer fields turn INVISIBLE rather than GONE, so
                // they keep their space in the layout.
                if(obj.examinePeo.isNullOrEmpty()){
                    mBinding.txtSiteName.visibility=View.INVISIBLE
                    mBinding.txtSiteTime.visibility=View.INVISIBLE
                }else{
                    mBinding.txtSiteName.visibility=View.VISIBLE
                    mBinding.txtSiteTime.visibility=View.VISIBLE
                    mBinding.txtSiteName.text=obj.examinePeo
                    // An updateTime of 0 counts as no review time yet. Only the time is hidden,
                    // and the examiner name stays shown.
                    if(obj.updateTime!=0L){
                        mBinding.txtSiteTime.visibility=View.VISIBLE
                        mBinding.txtSiteTime.text=mBinding.txtSiteTime.toTimeYMDHM(obj.updateTime!!)
                    }else{
                        mBinding.txtSiteTime.visibility=View.INVISIBLE
                    }
                }
                mBinding.root.setOnClickListener {
                }
            }

        /**
         * 根据日期取得星期几
         */
        fun getCalendarWeekNum(preStr:String, time: Long): String {
            var str=""
            // Calendar.getInstance uses the device's default time zone, so the weekday for a given
            // millisecond value depends on where the app runs. A time just after midnight UTC can
            // fall on the previous day further west.
            var calendar=Calendar.getInstance()
            calendar.timeInMillis= time
            // All seven DAY_OF_WEEK values are matched, and each appends its suffix to preStr; str
            // stays empty only if no case matches.
            when(calendar[Calendar.DAY_OF_WEEK]){
                Calendar.MONDAY ->{
                    str=preStr+"一"
                }
                Calendar.TUESDAY ->{
                    str=preStr+"二"
                }
                Calendar.WEDNESDAY ->{
                    str=preStr+"三"
                }
                Calendar.THURSDAY ->{
                    str=preStr+"四"
                }
                Calendar.FRIDAY ->{
                    str=preStr+"五"
                }
                Calendar.SATURDAY ->{
                    str=preStr+"六"
                }
                Calendar.SUNDAY ->{
                    str=preStr+"日"
                }
            }
            return str
        }
    }



}
