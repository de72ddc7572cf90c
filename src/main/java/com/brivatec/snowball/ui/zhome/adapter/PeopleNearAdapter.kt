/*
 * Binds a paged list of users into rows showing avatar, name, signature, a verification badge, an
 * optional icon, an age badge, a hobby label and online status. Rows are diffed by accountId, and
 * an optional listener is told whether each newly submitted list is empty. Tapping a row opens
 * that user's detail screen. When searchType is true, the tap also appends the current search text
 * to a JSON string list stored in MMKV, skipping duplicates.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.graphics.Color
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleNearBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV

/**
 * 附近的人列表
 */
class PeopleNearAdapter(
    val searchType: Boolean? = false
) : PagedListAdapter<PeopleData, PeopleNearAdapter.PeopleNearViewHolder>(DYNAMIC_COMPARATOR) {

    /**
     * searchType is handed to every holder so its tap handler knows whether to record search
     * history.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PeopleNearViewHolder(parent, searchType)

    override fun onBindViewHolder(holder: PeopleNearViewHolder, position: Int) {
        // getItem returns null for a paging placeholder that has not loaded yet, and such rows are
        // left unbound.
        val data = getItem(position) ?: return
        holder.onBindViewHolder(data, position)
    }

    var dataChangeListener: IDataChangeListener? = null

    override fun onCurrentListChanged(previousList: PagedList<PeopleData>?, currentList: PagedList<PeopleData>?) {
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty whenever the new list is empty. For example, 0 to 0 and 5 to 0 both
        // report true.
        dataChangeListener?.hasDataEmpty((currentList?.size ?: 0) == 0)
    }

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<PeopleData>() {
            override fun areItemsTheSame(oldItem: PeopleData, newItem: PeopleData): Boolean {
                // Identity is accountId alone, so a user whose fields change keeps the same row
                // and is rebound rather than removed and reinserted.
                return oldItem.accountId == newItem.accountId
            }

            // For rows with the same accountId, a change in any displayed field counts as changed
            // content and triggers a rebind.
            override fun areContentsTheSame(oldItem: PeopleData, newItem: PeopleData): Boolean {
                return oldItem.nickName == newItem.nickName &&
                        oldItem.headImage == newItem.headImage &&
                        oldItem.signature == newItem.signature &&
                        oldItem.verify == newItem.verify &&
                        oldItem.userAuthIcon == newItem.userAuthIcon &&
                        oldItem.age == newItem.age &&
                        oldItem.sex == newItem.sex &&
                        oldItem.hobby == newItem.hobby &&
                        oldItem.online == newItem.online
            }

        }
    }

    class PeopleNearViewHolder(parent: ViewGroup, val searchType: Boolean? = false) :
        BaseViewHolder<PeopleData, ItemListPeopleNearBinding>(parent, R.layout.item_list_people_near) {

        override fun onBindViewHolder(obj: PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Layout params are reset on every bind so the row fills the parent's width and wraps
            // its content height.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // A null headImage shows the bundled empty avatar; any non-null value, even an empty
            // one, goes to loadAvatarRound.
            obj.headImage?.run { mBinding.ivAvatar.loadAvatarRound(this, 30) } ?: mBinding.ivAvatar.setImageResource(R.mipmap.ic_avatar_empty)
            mBinding.txtName.run { text = obj.nickName }
            mBinding.txtSign.run { text = obj.signature }
            mBinding.llVerify.run {
                // The badge is visible only when verify equals "2"; every other value, null
                // included, hides it.
                visibility = if (obj.verify == "2") VISIBLE else GONE
            }

            // The icon is shown only for a non-null, non-empty userAuthIcon, which is what lets
            // the !! below hold.
            if (obj.userAuthIcon?.isNotEmpty() == true) {
                mBinding.imageView.run {
                    visibility = VISIBLE
                    loadPic(this, obj.userAuthIcon!!)
                }
            } else {
                mBinding.imageView.run {
                    visibility = GONE
                }
            }



            // Age 0 clears the start drawable and uses the blue shape whatever sex is. Otherwise
            // sex 1 selects ic_nan with the blue shape and any other value selects ic_nv with the
            // red one; for example, age 25 with sex 2 shows "25" on red.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv,
                    0,
                    0,
                    0
                )
                mBinding.txtAge.text = if (obj.age == 0) "保密" else "${obj.age}"
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            // Hobby 1 picks the first label; every other value, 0 included, picks the second.
            mBinding.txtHobby.run { text = if (obj.hobby == 1) "单板" else "双板" }


            // Only online equal to 1 gets the blue online text; any other value shows the grey
            // offline text.
            if (obj.online == 1) {
                mBinding.txtStatu.setTextColor(Color.parseColor("#67ABE8"))
                mBinding.txtStatu.text = "在线"
            } else {
                mBinding.txtStatu.setTextColor(Color.parseColor("#999999"))
                mBinding.txtStatu.text = "离线"
            }
            mBinding.root.setNetClick {
                // The detail screen opens first, and search history is saved only when the adapter
                // was built for search.
                UserDetailActivity.start(mContext, obj.accountId.toString())
                if (searchType == true) {
                    //保存搜索历史
                    val saveStr = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                    // History is a JSON array of strings under key sp_search_all; a missing or
                    // blank value starts a new list holding just the current search text.
                    if (saveStr.isNullOrBlank()) {
                        MMKV.defaultMMKV().encode(
                            "sp_search_all",
                            SnowApp.getInstance().gson?.toJson(
                                arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                            )
                        )
                    } else {
                        // Stored JSON that parses to null or to an empty list falls back to a new
                        // empty list.
                        var list = (SnowApp.getInstance().gson?.fromJson(
                            saveStr,
                            object : TypeToken<ArrayList<String>>() {}.type
                        ) as ArrayList<String>?)?.takeIf { it.isNotEmpty() } ?: ArrayList<String>()
                        // The text is appended and written back only if absent, so repeated taps
                        // for the same search keep one entry, and entries stay in insertion order.
                        SearchActivity.SEARCH_CONTENT?.let { content ->
                            if (!list.contains(content)) {
                                list.add(content)
                                MMKV.defaultMMKV().encode(
                                    "sp_search_all",
                                    SnowApp.getInstance().gson?.toJson(list)
                                )
                            }
                        }

                    }
                }
            }

        }
    }

}
