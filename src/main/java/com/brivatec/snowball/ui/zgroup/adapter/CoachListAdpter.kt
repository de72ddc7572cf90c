/*
 * Fills coach summary cards from pages of coach data. notify either replaces or extends the mData
 * inherited from BaseAdapter, then redraws the whole list. Each CoachListViewHolder then sets the
 * card margins, avatar, name, counts, sex icon, star rating, price, site and a row of
 * teaching-label chips. Tapping the card opens the coach's user detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachListBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class CoachListAdpter :
    BaseAdapter<SnowDetailResult.SiteCoachList.CoachInfo, CoachListAdpter.CoachListViewHolder>() {

    /**
     * With 10 rows shown, a refresh carrying 5 items leaves 5 rows, while a non-refresh call with
     * 5 items leaves 15.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<SnowDetailResult.SiteCoachList.CoachInfo>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachListViewHolder {
        return CoachListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CoachListViewHolder, position: Int) {
        holder.onBindViewHolder(mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class CoachListViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowDetailResult.SiteCoachList.CoachInfo, ItemCoachListBinding>(
            parent, R.layout.item_coach_list
        ) {
        override fun onBindViewHolder(obj: SnowDetailResult.SiteCoachList.CoachInfo, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are built anew on each bind: full width, content height and 10 dp
            // margins on top, left and right, with none at the bottom.
            var layoutParamsLift
                    : RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT)
            layoutParamsLift.topMargin = niceContext().dpToPx(10)
            layoutParamsLift.leftMargin = niceContext().dpToPx(10)
            layoutParamsLift.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = layoutParamsLift
            mBinding.apply {
                // Clears the image when there is no avatar URL, so a recycled card does not keep
                // the previous coach's picture.
                if (obj.headImage == null) ivHead.setImageDrawable(null)
                obj.headImage?.let { ivHead.loadRoundPic(it, 10) }
                tvName.text = obj.coachName
                tvAppointmentCount.text = "${obj.appointmentCount}人预约过"
                // Only 1 selects the man icon, and every other value falls through to the women
                // icon.
                when (obj.sex) {
                    1 -> ivSex.setImageResource(R.mipmap.icon_man)
                    else -> ivSex.setImageResource(R.mipmap.icon_women)
                }
                // INVISIBLE rather than GONE keeps the rating's space in the layout, and the score
                // is only set when a grade exists.
                star.visibility = if (obj.grade == null) View.INVISIBLE else View.VISIBLE
                obj.grade?.let { star.setScore(it) }
                tvCommentCount.text = "${obj.count}条评论"
                tvMoney.text = "¥${obj.appointmentPrice}"
                tvLocation.text = obj.permanentSite
                // For example "a,b" gives two chips, and a null label string gives none.
                val labels: List<String> = obj.teachingLabel?.split(",") ?: emptyList()
                // The chip container is reused between binds, so the old chips must go before new
                // ones are added.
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
                    // These addView sizes are in pixels: each chip is as wide as its content and
                    // 60 px tall, and the spacer after it is 10 px wide.
                    liner.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, 60)
                    liner.addView(divider, 10, 60)
                }
                mBinding.root.setOnClickListener {
                    UserDetailActivity.start(mContext, obj.coachId.toString())
                }
                mBinding.ivHead.setOnClickListener {

                }
            }
        }
    }
}
