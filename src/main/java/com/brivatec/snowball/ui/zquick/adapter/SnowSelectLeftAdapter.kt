/*
 * Draws a fixed list of SnowSelectData as a column of headings and selectable entries, and marks
 * one entry with ivLine. Tapping an entry of nonzero type moves the mark to that row and rebinds
 * the whole list. The same tap posts the entry on the "clickSelectSnow" LiveEventBus channel,
 * where other code on the screen can react to it.
 */
package com.brivatec.snowball.ui.zquick.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSnowSelectLeftBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.net.data.SnowSelectData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SnowSelectLeftAdapter(val list: List<SnowSelectData>) :
    RecyclerView.Adapter<SnowSelectLeftAdapter.SnowSelectLeftViewHolder>() {

    /**
     * Starts at 0, so the first row gets the mark only if its type is nonzero; if a heading comes
     * first, no row is marked until a tap.
     */
    var selectIndex: Int? = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowSelectLeftViewHolder {
        return SnowSelectLeftViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SnowSelectLeftViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * Declared inner so binding can read selectIndex and call notifyDataSetChanged on the adapter.
     */
    inner class SnowSelectLeftViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<SnowSelectData, ItemSnowSelectLeftBinding>(
            parent,
            R.layout.item_snow_select_left
        ) {

        override fun onBindViewHolder(obj: SnowSelectData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Items of type 0 are not selectable
            if (obj.type == 0) {
                // Both branches set the text, color, size and line visibility, because a recycled
                // holder otherwise keeps what it showed last.
                mBinding.ivLine.visibility = View.GONE
                mBinding.txtContent.text = obj.content
                mBinding.txtContent.setTextColor(Color.parseColor("#666666"))
                mBinding.txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(mContext, 16).toFloat())
            } else {
                mBinding.txtContent.text = obj.content
                mBinding.txtContent.setTextColor(Color.parseColor("#999999"))
                mBinding.txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(mContext, 14).toFloat())
                mBinding.ivLine.visibility =
                    if (selectIndex == position) View.VISIBLE else View.GONE
            }

            mBinding.root.setOnClickListener {
                if (obj.type != 0) {
                    // With selectIndex at 1, tapping row 3 sets it to 3; the full rebind then
                    // hides the old row's line and shows the new one.
                    selectIndex = position
                    notifyDataSetChanged()
                    LiveEventBus.get().with("clickSelectSnow").postValue(obj)
                }

            }
        }
    }
}
