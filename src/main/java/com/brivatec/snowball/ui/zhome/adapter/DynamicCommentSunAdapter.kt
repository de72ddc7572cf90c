/*
 * Shows a list of reply comments as single text rows and reports a tapped row to other screens.
 * updateData must be called to fill or replace the rows. Each bind builds the text "sender 回复
 * recipient：content" and greys out the two nicknames. A click posts that row's CommentSunData on
 * the "suncomment" LiveEventBus channel.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCommentSunBinding
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class DynamicCommentSunAdapter : RecyclerView.Adapter<DynamicCommentSunAdapter.CommentSunViewHolder>() {

    /**
     * The adapter owns this list, so later changes to the list passed to updateData do not reach
     * the rows.
     */
    private val list = arrayListOf<CommentResult.CommentSunData>()

    /**
     * Replaces every row, then redraws the whole list because notifyDataSetChanged gives no
     * per-item diff.
     */
    fun updateData(mList:List<CommentResult.CommentSunData>){
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentSunViewHolder {
        return CommentSunViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CommentSunViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    inner class CommentSunViewHolder(parent: ViewGroup) : BaseViewHolder<CommentResult.CommentSunData, ItemCommentSunBinding>(parent, R.layout.item_comment_sun) {

        override fun onBindViewHolder(obj: CommentResult.CommentSunData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Replaces the inflated root's params on every bind so each row fills the list width
            // and wraps its text height.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            val from = obj.fromNickName
            val to = obj.toNickName
            val content = obj.content
            val span = "$from 回复 $to：$content"
            val sp = SpannableStringBuilder(span)
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#666666"))
            // Greys the sender's name, which is the first characters of the text up to the
            // nickname length.
            sp.setSpan(foregroundColorSpan, 0, obj.fromNickName?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Offsets come from prefix lengths, e.g. from "Ann" and to "Bo": "Ann 回复 " is 7
            // characters and "Ann 回复 Bo" is 9, so characters 7 to 9 ("Bo") turn grey.
            sp.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), "$from 回复 ".length, "$from 回复 $to".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.txtCommentSun.text = sp
            mBinding.root.setOnClickListener {
                LiveEventBus.get().with("suncomment").postValue(obj)
            }
        }

    }

}
