/*
 * Shows paged feed posts as cards in search results and lets the user open, like, unlike and share
 * them. The adapter passes each loaded item to DynamicFollowViewHolder, which fills in the author
 * header, profile chips, text, media and counters, and attaches every click handler.
 * DYNAMIC_COMPARATOR treats feedId as identity and content as the only changed field. When
 * searchType is true, tapping a card also saves SearchActivity.SEARCH_CONTENT to MMKV search
 * history, under a key chosen by SearchActivity.SEARCH_TYPE. onCurrentListChanged tells the
 * optional dataChangeListener whether the list is empty after each new list arrives.
 */
package com.brivatec.snowball.ui.zsearch.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListDynamicFollowBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeNums
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

/**
 * searchType is passed to every holder, and only the value true turns on history recording, so
 * null and false act the same.
 */
class SearchDynamicAdapter(val searchType:Boolean? = false) :
    PagedListAdapter<DynamicListResult.DynamicListData, SearchDynamicAdapter.DynamicFollowViewHolder>(
        DYNAMIC_COMPARATOR
    ) {
    /**
     * Optional; when it is null, list changes are not reported to anyone.
     */
    var dataChangeListener: IDataChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicFollowViewHolder {
        return DynamicFollowViewHolder(parent,searchType)
    }

    override fun onBindViewHolder(holder: DynamicFollowViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet; such a row is not
        // rebound and keeps whatever it showed before.
        val item = getItem(position)
        if (item != null) {
            holder.onBindViewHolder(item, position)
        }
    }

    companion object {
        val DYNAMIC_COMPARATOR =
            object : DiffUtil.ItemCallback<DynamicListResult.DynamicListData>() {
                // Two entries are the same row when their feedId values are equal, so DiffUtil can
                // move or keep a row across list updates.
                override fun areItemsTheSame(
                    oldItem: DynamicListResult.DynamicListData,
                    newItem: DynamicListResult.DynamicListData
                ): Boolean =
                    (oldItem.feedId) == (newItem.feedId)

                // Only content is compared, so two versions of a post with the same content but
                // different laudCount or replyCount count as unchanged, and DiffUtil does not
                // rebind that row.
                override fun areContentsTheSame(
                    oldItem: DynamicListResult.DynamicListData,
                    newItem: DynamicListResult.DynamicListData
                ): Boolean =
                    oldItem.content == newItem.content
            }
    }


    //此方法是用来监听数据的变化（包括数据的增加、删除、修改）
    override fun onCurrentListChanged(
        previousList: PagedList<DynamicListResult.DynamicListData>?,
        currentList: PagedList<DynamicListResult.DynamicListData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        dataChangeListener?.apply {
            // Reports empty when the current list is null or has size
            // 0.
            hasDataEmpty((currentList?.size ?: 0) == 0)
        }
    }

    /**
     * Instances are recycled, so onBindViewHolder must reset every view it touches for each item.
     */
    class DynamicFollowViewHolder(parent: ViewGroup, val searchType:Boolean? = false) :
        BaseViewHolder<DynamicListResult.DynamicListData, ItemListDynamicFollowBinding>(
            parent,
            R.layout.item_list_dynamic_follow
        ) {


        override fun onBindViewHolder(obj: DynamicListResult.DynamicListData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are rebuilt on every bind: full width, wrapped height, and 10dp
            // margins on top, left and right but none at the bottom, so the next card's top margin
            // spaces the cards apart.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = dpToPx(niceContext(),10)
            params.leftMargin = dpToPx(niceContext(),10)
            params.rightMargin = dpToPx(niceContext(),10)
            mBinding.root.layoutParams = params


            obj.headImg?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }

            // publishType 0 opens UserDetailActivity, 1 opens ClubDetailActivity with the
            // nickname, and 2 opens SnowDetailActivity, all keyed by accountId; any other value
            // makes the tap do nothing.
            mBinding.ivAvatar.setNetClick {
                when (obj.publishType) {
                    0 -> {
                        UserDetailActivity.start(mContext, obj.accountId.toString())
                    }
                    1 -> {
                        ClubDetailActivity.startActivityV2(mContext, obj.accountId.toString(),obj.nickName.toString())
                    }
                    2 -> {
                        SnowDetailActivity.start(mContext, obj.accountId.toString())
                    }
                }
            }

            mBinding.txtName.text = obj.nickName
            // INVISIBLE rather than GONE keeps the location's space, so the rest of the header
            // stays in place when a post has no position.
            if (obj.position.isNullOrEmpty()) {
                mBinding.ivLocation.visibility = View.INVISIBLE
                mBinding.txtLocation.visibility = View.INVISIBLE
            } else {
                mBinding.ivLocation.visibility = View.VISIBLE
                mBinding.txtLocation.visibility = View.VISIBLE
            }
            mBinding.txtLocation.text = obj.position
            mBinding.txtContent.text = obj.content
            // The check reads the TextView after it is set, so both null and empty content hide
            // the text block.
            if (mBinding.txtContent.text.isNullOrEmpty()) {
                mBinding.txtContent.visibility = View.GONE
            } else {
                mBinding.txtContent.visibility = View.VISIBLE
            }

            // Only verify == 2 shows the badge; every other value, null included, hides it.
            if (obj.verify == 2) {
                mBinding.llVerify.visibility = View.VISIBLE
            } else {
                mBinding.llVerify.visibility = View.GONE
            }

            //年龄
            if (obj.age == null || obj.age == 0) {
                // An age of 0 or null shows the placeholder text with no gender icon and always uses
                // the blue background.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                //男女
                if (obj.sex == 1) {
                    // sex == 1 picks ic_nan and the blue background; any other value, null
                    // included, picks ic_nv and the red one.
                    mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_nan, 0, 0, 0)
                } else {
                    mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_nv, 0, 0, 0)
                }

                mBinding.txtAge.text = if (obj.age == 0) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }

            // hobby 1 shows the first label; any other value, null included, shows the second.
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // A null createTime is formatted as 0L rather than skipped.
            mBinding.txtTime.text = mBinding.txtTime.toTimeNums(obj.createTime ?: 0L)

            // The icon shows liked only when laudFlag is exactly "1".
            val likeIcon = if (obj.laudFlag == "1") R.mipmap.ic_dynamic_like_ok else R.mipmap.ic_dynamic_like
            mBinding.ivLike.setImageResource(likeIcon)

            mBinding.txtLike.text = obj.laudCount.toString()
            // The counter uses one color when laudCount is above zero and the other at zero or
            // below; the reply counter below follows the same rule.
            mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))


            mBinding.txtChat.text = obj.replyCount.toString()
            mBinding.txtChat.setTextColor(Color.parseColor(if (obj.replyCount > 0) "#67ACE8" else "#999999"))


            // Images take priority over video. If imgUrl is null or blank, video appears only when
            // voiderUrl is non-empty. With neither, the whole clContent area is hidden.
            if (obj.imgUrl.isNullOrBlank()) {
                mBinding.clContent.visibility = View.GONE
                mBinding.rvPhoto.visibility = View.GONE
                if (obj.voiderUrl.isNullOrEmpty()) {
                    mBinding.jcVideo.visibility = View.GONE
                } else {
                    mBinding.clContent.visibility = View.VISIBLE
                    mBinding.jcVideo.visibility = View.VISIBLE
                    obj.voiderPic?.let {
                        mBinding.jcVideo.loadPic(it)
                    }
                    // ACTION_BAR_EXIST is a static field on JCVideoPlayer, so setting it here
                    // affects every player, not only this row.
                    JCVideoPlayer.ACTION_BAR_EXIST = false
                    mBinding.jcVideo.setUp(obj.voiderUrl, 0, "")
                }
            } else {
                mBinding.clContent.visibility = View.VISIBLE
                mBinding.rvPhoto.visibility = View.VISIBLE
                mBinding.jcVideo.visibility = View.GONE
                initPhoto(obj)
            }

            //点击事件
            mBinding.root.setNetClick {
                // Opening the detail screen happens before history is recorded, and it runs
                // whether or not searchType is true.
                DynamicNewActivity.start(
                    mContext,
                    obj.feedId.toString(),
                    obj.accountId.toString(),
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
                if(searchType == true){
                    when(SearchActivity.SEARCH_TYPE){
                        SearchActivity.SEARCH_ALL->{
                            // History is stored as a JSON array string. A missing or blank value
                            // goes to the else branch, which writes a new one-element list.
                            val saveSearch = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                            if(!saveSearch.isNullOrBlank()){
                                // If parsing gives null or an empty list, a fresh list is used.
                                // The term is added only if it is not already there, so history
                                // keeps the order of first use with no duplicates. For example,
                                // stored ["ski"] plus term "board" becomes ["ski","board"], and
                                // tapping again writes nothing.
                                var listSave: ArrayList<String> ? = SnowApp.instance.gson?.fromJson<ArrayList<String>>(saveSearch,object : TypeToken<ArrayList<String>>() {}.type)
                                if(listSave == null || listSave.isEmpty()){
                                    listSave = arrayListOf()
                                }
                                SearchActivity.SEARCH_CONTENT?.let{
                                    if(!listSave!!.contains(it)){
                                        listSave!!.add(it)
                                        MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(listSave))
                                    }
                                }
                            }else{
                                val listSave = arrayListOf<String>(SearchActivity.SEARCH_CONTENT!!)
                                MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(listSave))
                            }
                        }
                        else->{
                            // Every SEARCH_TYPE other than SEARCH_ALL shares this second key,
                            // using the same add-if-absent logic.
                            val saveSearch = MMKV.defaultMMKV().decodeString("sp_search_dyn", "")
                            if(!saveSearch.isNullOrBlank()){
                                var listSave: ArrayList<String> ? = SnowApp.instance.gson?.fromJson<ArrayList<String>>(saveSearch,object : TypeToken<ArrayList<String>>() {}.type)
                                if(listSave == null || listSave.isEmpty()){
                                    listSave = arrayListOf()
                                }
                                SearchActivity.SEARCH_CONTENT?.let{
                                    if(!listSave.contains(it)){
                                        listSave.add(it)
                                        MMKV.defaultMMKV().encode("sp_search_dyn",SnowApp.instance.gson?.toJson(listSave))
                                    }
                                }
                            }else{
                                val listSave = arrayListOf<String>(SearchActivity.SEARCH_CONTENT!!)
                                MMKV.defaultMMKV().encode("sp_search_dyn",SnowApp.instance.gson?.toJson(listSave))
                            }
                        }

                    }
                }
            }
            mBinding.clContent.setNetClick {
                // Opens the same detail screen as the card tap, but this listener records no
                // search history.
                DynamicNewActivity.start(
                    mContext,
                    obj.feedId.toString(),
                    obj.accountId.toString(),
                    mBinding.ivAvatar,
                    mBinding.txtName
                )
            }

            mBinding.ivShare.setNetClick {
                // Posts the whole item on the "sharemoreclick" key, so any observer of that key
                // receives the tapped post.
                LiveEventBus.get().with("sharemoreclick").postValue(obj)
            }

            mBinding.ivLike.setNetClick {
                // laudFlag "0" sends a like; any other value sends an unlike.
                if (obj.laudFlag == "0") {
                    likeAction(obj)
                } else {
                    unLikeAction(obj)
                }
            }

            //插入@人
            mBinding.llAt.removeAllViews()
            // llAt was emptied just above because holders are reused; without that, mention views
            // from earlier items would pile up.
            obj.aatePeo?.let {
                insertAtPeople(it)
            }

            // The author is compared with the current user's accountId converted by toInt. On the
            // user's own posts clFun is hidden and clComment is shown; on other posts it is the
            // reverse. The share icon is visible in both cases.
            if (obj.accountId == SnowApp.instance.mDataRepository.user?.accountId?.toInt()) {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.INVISIBLE
                mBinding.clComment.visibility = View.VISIBLE
            } else {
                mBinding.ivShare.visibility = View.VISIBLE
                mBinding.clFun.visibility = View.VISIBLE
                mBinding.clComment.visibility = View.INVISIBLE
            }
        }


        /**
         * 点赞
         */
        @SuppressLint("CheckResult")
        private fun likeAction(obj: DynamicListResult.DynamicListData) {
            // The button stays disabled while the request is in flight so repeated taps cannot
            // send more requests; both the success and error callbacks enable it again.
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.likeDyanmic(
                obj.feedId.toString(),
                obj.accountId.toString(),
                0
            ).subscribe({ data ->
                if (data.code == 200) {
                    mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like_ok)
                    // The item object itself is changed, so if this same instance is bound again
                    // it shows the new flag and count without reloading.
                    obj.laudFlag = "1"
                    obj.laudCount += 1
                    mBinding.txtLike.text = obj.laudCount.toString()
                    mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                    niceContext().niceToast("点赞成功")
                } else {
                    // A non-200 response shows the server message if there is one and leaves the
                    // like state unchanged.
                    data.message?.let { niceContext().niceToast(it) }
                }
                mBinding.ivLike.isEnabled = true
            }, {
                it.message?.let { it1 -> niceContext().niceToast(it1) }
                mBinding.ivLike.isEnabled = true
            })
        }

        /**
         * 取消点赞
         */
        @SuppressLint("CheckResult")
        private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
            // Same disable-and-restore pattern as likeAction; this request sends only feedId and
            // 0.
            mBinding.ivLike.isEnabled = false
            SnowApp.instance.mDataRepository.unLikeDynamic(
                obj.feedId.toString(),
                0
            ).subscribe({ data ->
                if (data.code == 200) {
                    mBinding.ivLike.setImageResource(R.mipmap.ic_dynamic_like)
                    obj.laudFlag = "0"
                    // The count is lowered locally after the server confirms, matching the
                    // increment in likeAction.
                    obj.laudCount -= 1
                    mBinding.txtLike.text = obj.laudCount.toString()
                    mBinding.txtLike.setTextColor(Color.parseColor(if (obj.laudCount > 0) "#F19EC2" else "#999999"))
                    niceContext().niceToast("取消点赞")
                } else {
                    data.message?.let { niceContext().niceToast(it) }
                }
                mBinding.ivLike.isEnabled = true
            }, {
                it.message?.let { it1 -> niceContext().niceToast(it1) }
                mBinding.ivLike.isEnabled = true
            })
        }

        private fun initPhoto(obj: DynamicListResult.DynamicListData) {
            obj.imgUrl?.let { imgUrl ->
                var photoes = ArrayList<String>()
                // imgUrl is split on commas and each piece is kept as it is. For example,
                // "a.jpg,b.jpg" gives two entries and a 3-column grid, while a single URL gives
                // one entry and a 2-column grid.
                imgUrl.split(",").forEach {
                    photoes.add(it)
                }
                if (photoes.size > 1) {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
                } else {
                    mBinding.rvPhoto.layoutManager = GridLayoutManager(mContext, 2)
                }
                // 设置分隔线
                val decoration = HorizontalDividerItemDecoration.Builder(mContext)
                    .color(ContextCompat.getColor(mContext, android.R.color.transparent))
                    .sizeResId(R.dimen.dp_0)
                    .build()
                // The decoration is transparent with a dp_0 size, so it adds no visible gap
                // between photos.
                mBinding.rvPhoto.addItemDecoration(decoration)
                // Nested scrolling is turned off so the photo grid does not scroll by itself
                // inside the outer feed list.
                mBinding.rvPhoto.isNestedScrollingEnabled = false
                mBinding.rvPhoto.adapter = DynamicPhotoAdapter(photoes)
            }
        }

        /**
         * 插入@
         */
        private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
            // One item_at_people view is inflated per mention, labelled "@" plus the nickname, in
            // list order.
            peoples.forEach { people ->
                val peopleView = LayoutInflater.from(mContext).inflate(R.layout.item_at_people, null)
                peopleView.findViewById<TextView>(R.id.txtAt).text = "@${people.nickName}"
                mBinding.llAt.addView(peopleView)
                peopleView.findViewById<TextView>(R.id.txtAt).setNetClick {
                    // A mention with a null uid shows its label, but tapping it does nothing.
                    people.uid?.let { uid ->
                        UserDetailActivity.start(mContext, uid)
                    }
                }
            }
        }
    }
}
