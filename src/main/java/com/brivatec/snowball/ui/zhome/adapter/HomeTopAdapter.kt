/*
 * Displays a row of navigation entries, each an image and a name, and opens a different screen on
 * tap, chosen by the entry's type string. The list lives in a nullable field that notifyData
 * replaces wholesale before redrawing every row. A null list counts as zero rows.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListHomeTopBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.NavigationData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.FindPhotoActivity
import com.brivatec.snowball.ui.zgroup.activity.GroupActionActivity
import com.brivatec.snowball.ui.zhome.activity.ChallengeListActivity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity
import com.brivatec.snowball.ui.zme.activity.ActionNoticeActivity

class HomeTopAdapter : RecyclerView.Adapter<HomeTopAdapter.HomeTopViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HomeTopViewHolder(parent)

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeTopViewHolder, position: Int) {
        // Binding is skipped when the list is null; otherwise get is called directly with the
        // adapter's position.
        val data = mList?.run { get(position) } ?: return
        holder.onBindViewHolder(data, position)
    }

    class HomeTopViewHolder(parent: ViewGroup) : BaseViewHolder<NavigationData, ItemListHomeTopBinding>(parent, R.layout.item_list_home_top) {

        override fun onBindViewHolder(obj: NavigationData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.ivImg.run { loadPic(this, obj.img) }
            mBinding.txtName.run { text = obj.name }
            // Type values "1" through "5" each map to one activity; any other type string makes
            // the tap do nothing.
            mBinding.root.setOnClickListener {
                if (obj.type == "3") {
                    GroupActionActivity.start(mContext)
                } else if (obj.type == "2") {
                    ChallengeListActivity.start(mContext)
                } else if (obj.type == "5") {
                    LotteryActivity.start(mContext)
                } else if (obj.type == "1") {
                    ActionNoticeActivity.start(mContext, "精彩活动")
                } else if (obj.type == "4") {
                    // This branch casts the holder's context to Activity, so the row must be
                    // inflated under an Activity context.
                    FindPhotoActivity.startActivity(mContext as Activity)
                }

            }
        }
    }

    /**
     * Swaps in the new reference and redraws all rows; passing null leaves the adapter with zero
     * items.
     */
    fun notifyData(list: List<NavigationData>?){
        mList = list
        notifyDataSetChanged()
    }

    var mList: List<NavigationData>? = null

}
