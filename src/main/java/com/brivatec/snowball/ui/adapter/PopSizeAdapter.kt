/*
 * Shows size options, each with its price, as square cells sized to a quarter of the screen width.
 * Each item's state decides how it looks: only state 0 counts as available, and its select flag
 * picks the highlighted or plain colours. A tap on an available cell posts that cell's adapter
 * position on the "click_size" LiveEventBus channel. The adapter never changes select itself, so
 * the highlight always follows what the list held when the cell was last bound.
 */
package com.brivatec.snowball.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSizePopBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.CutSizeResult

class PopSizeAdapter(val list: List<CutSizeResult.SizeData>) :
    RecyclerView.Adapter<PopSizeAdapter.PopSizeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopSizeViewHolder {
        return PopSizeViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PopSizeViewHolder, position: Int) {
        holder.onBaseBindViewHolder(list[position], position)
    }

    class PopSizeViewHolder(parent: ViewGroup) :
        BaseViewHolder<CutSizeResult.SizeData, ItemSizePopBinding>(
            parent, R.layout.item_size_pop
        ) {
        override fun onBindViewHolder(obj: CutSizeResult.SizeData, position: Int) {
            super.onBindViewHolder(obj, position)

            // The cell is a quarter of the screen width after 22dp is taken off. For example, on a
            // 1080px screen at 3x density, 22dp is 66px, which gives (1080 - 66) / 4 = 253px for
            // both width and height.
            val size = (screenWidth(mContext) - dpToPx(mContext, 22)) / 4
            val layoutParams =
                RecyclerView.LayoutParams(size, size)
            // A 2dp margin goes on every side of the cell. This margin is on top of the 253px cell
            // size, not subtracted from it.
            layoutParams.topMargin = dpToPx(mContext, 2)
            layoutParams.bottomMargin = dpToPx(mContext, 2)
            layoutParams.leftMargin = dpToPx(mContext, 2)
            layoutParams.rightMargin = dpToPx(mContext, 2)
            mBinding.root.layoutParams = layoutParams


            mBinding.txtContent.text = obj.goodsSize
            mBinding.txtPrice.text = "¥" + obj.goodsPrice
            // A null state and any value other than 0 both mark the size as unavailable.
            if (obj.state == null || obj.state != 0) {
                mBinding.root.setBackgroundColor(Color.parseColor("#EEEEEE"))
                mBinding.txtContent.setTextColor(Color.parseColor("#ffffff"))
                mBinding.txtPrice.setTextColor(Color.parseColor("#ffffff"))

                // This replaces the price text set above. A listener is still attached because
                // holders are recycled, and an available cell's posting listener would otherwise
                // stay on the view.
                mBinding.txtPrice.text = "--"

                // Unavailable sizes swallow clicks
                mBinding.root.setOnClickListener {
                }
            } else {
                // A null select is treated the same as false.
                if (obj.select == true) {
                    mBinding.root.setBackgroundColor(Color.parseColor("#67ABE8"))
                    mBinding.txtContent.setTextColor(Color.parseColor("#ffffff"))
                    mBinding.txtPrice.setTextColor(Color.parseColor("#ffffff"))

                } else {
                    mBinding.root.setBackgroundColor(Color.parseColor("#ffffff"))
                    mBinding.txtContent.setTextColor(Color.parseColor("#333333"))
                    mBinding.txtPrice.setTextColor(Color.parseColor("#999999"))
                }

                mBinding.root.setOnClickListener {
                    // The position is the one captured when the cell was bound, not looked up
                    // again at click time.
                    LiveEventBus.get().with("click_size").postValue(position)

                }
            }

        }

    }


}
