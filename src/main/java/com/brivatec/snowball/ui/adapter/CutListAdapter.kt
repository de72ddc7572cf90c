/*
 * Displays a RecyclerView list of items to cut the price on, and starts a join request when one is
 * tapped. notify fills the shared mData list, and getItemCount and onBindViewHolder read from that
 * same list. Each view holder fills its card with the image, the brand and name, the remaining
 * count, a struck-through original price and the cut price. Tapping a card sends the item's
 * bargainsID to the repository's cutJoin. On a 200 response it opens CutingActivity; otherwise it
 * shows an error toast.
 */
package com.brivatec.snowball.ui.adapter

import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCutListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.net.data.CutListData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.cut.CutingActivity
import io.reactivex.functions.Consumer

class CutListAdapter : BaseAdapter<CutListData, CutListAdapter.CutListViewHolder>() {

    /**
     * When isRefresh is true the old items are cleared first, so a refresh replaces the list while
     * false appends a further page; notifyDataSetChanged redraws every row either way.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<CutListData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutListViewHolder {
        return CutListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CutListViewHolder, position: Int) {
        holder.onBaseBindViewHolder(mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class CutListViewHolder(parent: ViewGroup) :
        BaseViewHolder<CutListData, ItemCutListBinding>(parent, R.layout.item_cut_list) {

        override fun onBindViewHolder(obj: CutListData, position: Int) {
            super.onBindViewHolder(obj, position)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the params are rebuilt on
            // every bind, so recycled rows also keep the 10dp side and 5dp top margins.
            val params = RecyclerView.LayoutParams(-1, -2).apply {
                leftMargin = dpToPx(mContext, 10)
                rightMargin = dpToPx(mContext, 10)
                topMargin = dpToPx(mContext, 5)
            }
            mBinding.root.layoutParams = params
            mBinding.goodsPhoto.loadRoundPic(obj.goodsPhoto!!, dpToPx(mContext, 3))
            mBinding.txtBrand.text = "${obj.goodsBrand} ${obj.goodsName}"
            mBinding.txtLastNum.text = "剩余${obj.bargainCount}砍价名额"
            setTextImpactFont(mContext, mBinding.txtPrice, "${obj.goodsPrice}")
            // The strike-through flag is added to the paint's other flags, so the price keeps its
            // anti-aliasing.
            mBinding.txtPrice.paint.flags = mBinding.txtPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            mBinding.btnCut.text = "砍¥${obj.bargainPrice}"
            mBinding.root.setOnClickListener {
                // The first Consumer handles the cutJoin response; the second receives any error
                // and only shows a network-error toast.
                SnowApp.instance.mDataRepository.cutJoin("${obj.bargainsID}").subscribe(Consumer {
                    if (it.code == 200) {
                        // Status 1 opens the bargain with a zero price, status 0 with the returned price
                        if (it.data?.status == 1) {
                            CutingActivity.start(mContext, "${obj.bargainsID}", "${it.data?.buId}", 0.00)
                        } else if (it.data?.status == 0) {
                            CutingActivity.start(mContext, "${obj.bargainsID}", "${it.data?.buId}", it.data?.price?.toDouble()!!)
                        }
                    } else {
                        // Any code other than 200 shows the generic error toast and posts true on
                        // the "show_join" event for its listeners.
                        niceToast(niceContext(), niceContext().getString(R.string.error_message))
                        LiveEventBus.get().with("show_join").postValue(true)
                    }
                }, Consumer {
                    niceToast(niceContext(), niceContext().getString(R.string.error_network))
                })
            }
        }
    }
}
