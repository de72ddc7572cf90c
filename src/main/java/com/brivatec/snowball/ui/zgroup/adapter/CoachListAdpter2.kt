/*
 * Binds the same coach summary cards as CoachListAdpter, but from a paged list. PagedListAdapter
 * receives PagedList data, diffs it with DYNAMIC_COMPARATOR and posts only the rows that changed.
 * Each CoachListViewHolder sets margins, avatar, name, counts, sex icon, rating, price, site and
 * teaching-label chips. A card tap opens the coach's user detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachListBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class CoachListAdpter2 :
    PagedListAdapter<SnowDetailResult.SiteCoachList.CoachInfo, CoachListAdpter2.CoachListViewHolder>(
        DYNAMIC_COMPARATOR) {

    companion object {
        /**
         * Identity is the coachId alone. So a coach whose data changed between pages, say coachId
         * 7 with a new price, is rebound in place rather than removed and inserted.
         */
        val DYNAMIC_COMPARATOR: DiffUtil.ItemCallback<SnowDetailResult.SiteCoachList.CoachInfo> =
            object : DiffUtil.ItemCallback<SnowDetailResult.SiteCoachList.CoachInfo>() {
            override fun areItemsTheSame(
                oldItem: SnowDetailResult.SiteCoachList.CoachInfo,
                newItem: SnowDetailResult.SiteCoachList.CoachInfo
            ): Boolean = oldItem.coachId == newItem.coachId

            // Contents are compared on every field the row shows, so any change to them rebinds
            // the row.
            override fun areContentsTheSame(
                oldItem: SnowDetailResult.SiteCoachList.CoachInfo,
                newItem: SnowDetailResult.SiteCoachList.CoachInfo
            ): Boolean = oldItem == newItem
        }
    }

    var boolean = false

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachListViewHolder {
        return CoachListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CoachListViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and such a row is not
        // bound, so it keeps what it showed before. The call also tells the paged list which
        // position is in view, which can start loading nearby data.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }


    class CoachListViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowDetailResult.SiteCoachList.CoachInfo, ItemCoachListBinding>(
            parent, R.layout.item_coach_list
        ) {
        override fun onBindViewHolder(obj: SnowDetailResult.SiteCoachList.CoachInfo, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rebuilt on each bind as a full-width, content-height row with 10 dp top, left and
            // right margins.
            var layoutParamsLift
                    : RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            layoutParamsLift.topMargin = niceContext().dpToPx(10)
            layoutParamsLift.leftMargin = niceContext().dpToPx(10)
            layoutParamsLift.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = layoutParamsLift
            mBinding.apply {
                // Resets a missing avatar so the recycled card does not show another coach's
                // picture.
                if (obj.headImage == null) ivHead.setImageDrawable(null)
                obj.headImage?.let { ivHead.loadRoundPic(it, 10) }
                tvName.text = obj.coachName
                tvAppointmentCount.text = "${obj.appointmentCount}人预约过"
                // Sex 1 maps to the man icon and any other value to the women icon.
                when (obj.sex) {
                    1 -> ivSex.setImageResource(R.mipmap.icon_man)
                    else -> ivSex.setImageResource(R.mipmap.icon_women)
                }
                // With no grade the stars are hidden but still take up space, and setScore is
                // skipped.
                star.visibility = if (obj.grade == null) View.INVISIBLE else View.VISIBLE
                obj.grade?.let { star.setScore(it) }
                tvCommentCount.text = "${obj.count}条评论"
                tvMoney.text = "¥${obj.appointmentPrice}"
                tvLocation.text = obj.permanentSite
                // Split on commas: "a,b,c" yields three chips, and a null string yields none.
                val labels: List<String> = obj.teachingLabel?.split(",") ?: emptyList()
                // Removes the chips from this reused row's previous binding before adding the new
                // set.
                liner.removeAllViews()
                // one chip per comma-separated teaching label, each followed by a spacer view
                for (i in labels.indices) {
                    val textView = TextView(mContext)
                    textView.textSize = 10f
                    textView.text = labels[i]
                    textView.setTextColor(mContext.resources.getColor(R.color.color_999999))
                    var layoutParams: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                    textView.setBackgroundResource(R.drawable.bg_gray_stoke_normal)
                    textView.layoutParams = layoutParams
                    textView.gravity = Gravity.CENTER
                    textView.setPadding(10, 2, 10, 2)

                    liner.setDividerPadding(10)
                    val divider = View(mContext)
                    // Pixel sizes: the chip wraps its text at 60 px high and is followed by a
                    // spacer 10 px wide and 60 px high.
                    liner.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                    liner.addView(divider, 10, 60)
                }
                mBinding.root.setOnClickListener {
                    // The coachId is passed in its string form.
                    UserDetailActivity.start(mContext, obj.coachId.toString())
                }
                mBinding.ivHead.setOnClickListener {

                }
            }
        }
    }
}
