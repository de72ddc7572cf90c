/*
 * Lists comments on a snow detail, with avatar, level badge, name, date, star score, text, an
 * optional review mark and an optional photo grid. The adapter passes each comment and its
 * position to an inner holder. That holder resets recycled views before filling them, because rows
 * are reused for other comments. Photos arrive as one comma-separated string, which is split into
 * URLs and shown through a nested DynamicPhotoAdapter.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSnowCommentBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadCenterPic
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SnowCommentAdapter(val list: List<SnowDetailResult.SnowCommentData>) : RecyclerView.Adapter<SnowCommentAdapter.SnowCommentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SnowCommentViewHolder(parent)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SnowCommentViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    inner class SnowCommentViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowDetailResult.SnowCommentData, ItemListSnowCommentBinding>(parent, R.layout.item_list_snow_comment) {
        override fun onBindViewHolder(obj: SnowDetailResult.SnowCommentData, position: Int) {
            super.onBindViewHolder(obj, position)

            // New params are set on each bind so the row fills the parent's width and wraps its
            // height.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = params
            // The divider line is hidden only on the last row. For a list of 5, position 4 hides
            // it and positions 0 to 3 show it.
            if(position == list.size - 1 ){
                mBinding.line.visibility = View.GONE
            }else{
                mBinding.line.visibility = View.VISIBLE
            }
            // The old avatar is cleared first, so a recycled row whose comment has no headImg
            // shows no image.
            mBinding.ivAvatar.setImageDrawable(null)
            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it,20)
            }
            val uid = obj.accountId

            // Setting a null listener does not reset clickability, so isClickable is cleared as
            // well. Only comments with an accountId then get a tap that opens the user's detail
            // screen.
            mBinding.ivAvatar.setOnClickListener(null)
            mBinding.ivAvatar.isClickable = false
            uid?.let { uid->
                mBinding.ivAvatar.setOnClickListener {
                    UserDetailActivity.start(mContext,uid)
                }
            }

            obj.levelPic?.let {
                mBinding.txtLevel.loadCenterPic(it)
            }

            mBinding.txtName.text = obj.nickName

            // The time and content are blanked before the null checks, so a missing value never
            // shows text left from another comment.
            mBinding.txtTime.text = ""
            obj.createTime?.let {
                mBinding.txtTime.text = mBinding.txtTime.toTimeYMDStr( it.toLong())
            }
            obj.grade?.let {
                mBinding.csStar.setScore(it.toDouble())
            }
            mBinding.txtContent.text = ""
            obj.content?.let {
                mBinding.txtContent.text = it
            }

            // The photo grid starts hidden and is shown only when imgUrl holds at least one entry.
            mBinding.rvPhoto.visibility = View.GONE

            //是否为专业点评图片
            if(obj.feedType == 1){
                mBinding.ivReview.visibility = View.VISIBLE
            }else{
                mBinding.ivReview.visibility = View.GONE
            }

            obj.imgUrl?.let {

                if(it.isEmpty()){
                    mBinding.rvPhoto.visibility = View.GONE
                }else{
                    var photoes = arrayListOf<String>()
                    // For example, "a.jpg,b.jpg" gives two URLs and "a.jpg" gives one. A trailing
                    // comma adds an empty entry.
                    it.split(",").forEach {url->
                        photoes.add(url)
                    }
                    if(photoes.size>0){
                        mBinding.rvPhoto.visibility = View.VISIBLE
                        // Several photos use a 3-column grid, while a single photo uses 2 columns
                        // so it is drawn wider.
                        if(photoes.size>1){
                            mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext,3)
                        }else{
                            mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext,2)
                        }
                        mBinding.rvPhoto.addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(mContext)
                                .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                                .sizeResId(R.dimen.dp_0)
                                .build()
                        )
                        // Nested scrolling is turned off so the inner grid does not scroll
                        // separately from the comment list.
                        mBinding.rvPhoto.isNestedScrollingEnabled = false
                        mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
                    }
                }

            }
        }
    }

}
