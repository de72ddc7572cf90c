/*
 * Binds a list of group-message records to RecyclerView rows. Each row shows a name, a formatted
 * time, content text, a status label, an `ivright` view whose visibility depends on the status,
 * and an icon chosen by category. `notifyData` swaps the whole list and rebinds every row. Click
 * and long-click listeners are stored on the adapter and read only when a row is pressed, so they
 * may be set before or after rows are bound. Both callbacks receive the current list and the
 * position the row was bound at.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSpellGroupMsgBinding
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

//拼团消息列表
class SpellGroupMsgAdapter (var list : List<SpellGroupMsgResult.SpellGroup>): RecyclerView.Adapter<SpellGroupMsgAdapter.TopViewHolder>() {

    /**
     * Null until `setOnItemClickListener` is called; taps do nothing while it is null.
     */
    private var clicklistener: OnItemClickListener? = null
    private var longClicklistener: OnLongItemClickListener? = null

    /**
     * Replaces the list reference and redraws every row without diffing.
     */
    fun notifyData(mList: List<SpellGroupMsgResult.SpellGroup>) {
        list= mList
        notifyDataSetChanged()
    }

    override fun getItemCount() =  list.size

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopViewHolder(parent)


    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    inner class TopViewHolder(parent: ViewGroup) : BaseViewHolder<SpellGroupMsgResult.SpellGroup,ItemSpellGroupMsgBinding>(
        parent, R.layout.item_spell_group_msg) {
        override fun onBindViewHolder(obj: SpellGroupMsgResult.SpellGroup, position: Int) {
            super.onBindViewHolder(obj, position)
            //介绍
            mBinding?.tvGroupName?.text = obj?.groupName
            // If `creatTime` is null, the `let` yields null and the text is cleared, so a recycled
            // row does not keep the previous item's time.
            mBinding?.tvTime?.text =obj?.creatTime?.toLong()?.let {
                mBinding?.tvTime?.toTimeYMD(
                it
            )
            }
            mBinding?.tvDescribe?.text = obj?.content
            //状态
            if ( obj?.groupTpMsg == 0){
                    mBinding?.tvState?.text= "拼团成功"
                    mBinding?.ivright?.visibility=View.VISIBLE

                }else if (obj?.groupTpMsg == 1){
                    mBinding?.tvState?.text = "拼团失败"
                    mBinding?.ivright?.visibility=View.GONE
                }else if (obj?.groupTpMsg == 2){
                    mBinding?.tvState?.text = "解散拼团"
                mBinding?.ivright?.visibility=View.GONE

                }else if (obj?.groupTpMsg == 3){
                    mBinding?.tvState?.text = "退出拼团"
                mBinding?.ivright?.visibility=View.GONE

                }else if (obj?.groupTpMsg == 4){
                    mBinding?.tvState?.text = "被移除"
                mBinding?.ivright?.visibility=View.GONE
                }else if (obj?.groupTpMsg == 5){
                    mBinding?.tvState?.text = "发团成功"
                mBinding?.ivright?.visibility=View.VISIBLE
                }else if (obj?.groupTpMsg == 6){
                mBinding?.tvState?.text = "入团申请"
                mBinding?.ivright?.visibility=View.VISIBLE
                }else if (obj?.groupTpMsg == 7){
                    mBinding?.tvState?.text = "入团提醒"
                mBinding?.ivright?.visibility=View.VISIBLE
                }else if (obj?.groupTpMsg == 8){
                    mBinding?.tvState?.text = "退团提醒"
                mBinding?.ivright?.visibility=View.GONE
                }else if (obj?.groupTpMsg == 9){
                    mBinding?.tvState?.text = "团主转让"
                mBinding?.ivright?.visibility=View.VISIBLE
            }
            // Runs after the status chain, so it overrides it. For example, with `groupTpMsg` 6
            // and `handleStatus` 1, `ivright` is first made VISIBLE and then GONE.
            if (obj?.handleStatus == 1&&obj?.groupTpMsg ==6){
                mBinding?.ivright?.visibility=View.GONE
            }
            if (obj?.handleStatus == 1&&obj?.groupTpMsg ==7){
                mBinding?.ivright?.visibility=View.GONE
            }

//            1.滑雪；2.自驾；3.餐桌；4.派对；5.自定义
            if (obj?.groupLable == 1){
                mBinding?.iv?.setImageResource(R.mipmap.icon_spell_snow_msg)
            }else if (obj?.groupLable == 2){
                mBinding?.iv?.setImageResource(R.mipmap.icon_spell_car_msg)
            }else if (obj?.groupLable == 3){
                mBinding?.iv?.setImageResource(R.mipmap.icon_spell_eat_msg)
            }else if (obj?.groupLable == 4){
                mBinding?.iv?.setImageResource(R.mipmap.icon_spell_play_msg)
            }else if (obj?.groupLable == 5){
                mBinding?.iv?.setImageResource(R.mipmap.icon_spell_custom_msg)
            }
            // A new listener is set on every bind, so a recycled view only reports its latest item
            // and position.
            mBinding?.root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (clicklistener!=null && obj!=null){
                        clicklistener?.onItemClick(list,position)
                    }
                }
            })
            // Returns true even when no listener is set, so the long press is consumed and no
            // ordinary click follows it.
            mBinding?.root?.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    if (longClicklistener!=null && obj!=null){
                        longClicklistener?.onItemClick(list,position)
                    }
                    return true
                }

            })
        }
    }
    /**
     * Can be replaced at any time; rows that are already bound pick up the new listener on their
     * next tap.
     */
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    /**
     * Receives the whole list rather than one item, so the caller indexes it with the position.
     */
    interface OnItemClickListener {
        fun onItemClick(s: List<SpellGroupMsgResult.SpellGroup>, position: Int);
    }
    fun setOnLongItemClickListener(longClicklistener: OnLongItemClickListener) {
        this.longClicklistener = longClicklistener
    }


    /**
     * Its method has the same name as the click interface's method, but it is called only on long
     * press.
     */
    interface OnLongItemClickListener {
        fun onItemClick(s: List<SpellGroupMsgResult.SpellGroup>, position: Int);
    }
}
