/*
 * Shows paged short-video entries as cells with a cover, title, play count and like count. The
 * paging list supplies items through getItem. onBindViewHolder hands each non-null item to
 * MatrixStyleVideoViewHolder, which sets margins, sizes the cover from the screen width, fills the
 * text and wires a click to the listener. DYNAMIC_COMPARATOR decides which items changed when a
 * new page list arrives.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemMatrixStyleVideoBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class MatrixStyleVideoAdapter :
    PagedListAdapter<ListStyleVideoData.ListStyleVideo, MatrixStyleVideoAdapter.MatrixStyleVideoViewHolder>(
        DYNAMIC_COMPARATOR
    ) {
    companion object {
        /**
         * Items are matched by videoId alone. A matched item is rebound only when videoId, title,
         * playCount, laudCount or coverUrl differs, so changes to any other field leave the shown
         * cell as it was.
         */
        val DYNAMIC_COMPARATOR = object :
            DiffUtil.ItemCallback<ListStyleVideoData.ListStyleVideo>() {
            override fun areItemsTheSame(
                oldItem: ListStyleVideoData.ListStyleVideo,
                newItem: ListStyleVideoData.ListStyleVideo
            ): Boolean =
                oldItem.videoId == newItem.videoId
        
            override fun areContentsTheSame(
                oldItem: ListStyleVideoData.ListStyleVideo,
                newItem: ListStyleVideoData.ListStyleVideo
            ): Boolean = oldItem.videoId == newItem.videoId &&
                    oldItem.title == newItem.title &&
                    oldItem.playCount == newItem.playCount &&
                    oldItem.laudCount == newItem.laudCount &&
                    oldItem.coverUrl == newItem.coverUrl
        }
    }
    
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }
    
    inner class MatrixStyleVideoViewHolder(parent: ViewGroup) :
        BaseViewHolder<ListStyleVideoData.ListStyleVideo, ItemMatrixStyleVideoBinding>(
            parent,
            R.layout.item_matrix_style_video
        ) {
        override fun onBindViewHolder(obj: ListStyleVideoData.ListStyleVideo, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are built anew on each bind: full width, height from content, and 1dp
            // top and 2dp side margins converted to pixels for the current density.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params!!.topMargin = niceContext().dpToPx(1)
            params!!.leftMargin = niceContext().dpToPx(2)
            params!!.rightMargin = niceContext().dpToPx(2)
            mBinding.root.layoutParams = (params)
            
            // 重新定义矩阵视频封面大小
            var matrixCoverParams = (mBinding.ivBg.layoutParams) as RelativeLayout.LayoutParams
            // The cover is half the screen wide and 3:2 tall, with integer division done first. A
            // 1082px screen gives width 541, then 541/2 = 270, and 270 times 3 = 810 rather than
            // 811.
            matrixCoverParams.width = mContext.screenWidth() / 2
            matrixCoverParams.height = (matrixCoverParams.width / 2 * 3)
            mBinding.ivBg.layoutParams = (matrixCoverParams)
            
            // No image load is started when coverUrl is null.
            obj.coverUrl?.let {
                mBinding.ivBg.loadPic(it)
            }
            mBinding.tvTitle.text = obj.title
            mBinding.tvPlays.text = obj.playCount.toString() + "次播放"
            mBinding.tvGreatNumber.text = obj.laudCount + "赞"
            // The listener field is read when the click happens, so it may be set after binding,
            // and with none set a click does nothing. The position passed is the one given at bind
            // time.
            mBinding.root.setOnClickListener {
                clicklistener?.onItemClick(obj, position)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatrixStyleVideoViewHolder {
        return MatrixStyleVideoViewHolder(parent)
    }
    
    override fun onBindViewHolder(holder: MatrixStyleVideoViewHolder, position: Int) {
        // getItem returns null for positions the paged list has not loaded yet. Those positions
        // are skipped and nothing is bound to the holder.
        val obj = getItem(position)
        obj?.let {
            holder.onBindViewHolder(it, position)
        }
    }
    
    private var clicklistener: OnItemClickListener? = null//接收点击事件传过来的接口设置的监听器
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }
    
    //条目Item的点击事件接口
    interface OnItemClickListener {
        fun onItemClick(
            //点击事件传过来的data
            data: ListStyleVideoData.ListStyleVideo, position: Int
        )
    }
}
