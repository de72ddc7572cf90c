/*
 * Binds a club-detail result onto the fragment's view each time the observed value changes. A null
 * value switches the loading layout to its error state. Otherwise it fills in the title, name,
 * images, creator, intro, notice, member count and photo grid, and copies clubState onto the
 * fragment. It then builds fresh member and rank fragments with argument bundles and attaches
 * click listeners that receive this observer plus either the result or the new fragment. levelFlag
 * and userClubId together choose the join button's state. Every view lookup goes through
 * requireView(), so onChanged must only run while the fragment has a view.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPicBig
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zgroup.adapter.ClubDetailPhotoAdapter

class ClubDetailObserver(private val clubDetailFragment: ClubDetailFragment) : Observer<ClubDetailResult?>{
    /**
     * Read-only public access to the wrapped fragment, which is otherwise private.
     */
    val fragment: ClubDetailFragment get() = clubDetailFragment
    override fun onChanged(result: ClubDetailResult?) {
        if (result == null) {
            // On null the method returns before showContent, so any earlier bindings and listeners
            // remain on screen unchanged.
            clubDetailFragment.requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showError()
            return
        }
        // The content state is shown first, and the views below are then filled in.
        clubDetailFragment.requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showContent()
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvTitile).text = result!!.data.clubName
        //俱乐部名称
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvClubName).text = result.data.clubName
        //俱乐部背景
        result.data.background?.let { clubDetailFragment.requireView().findViewById<ImageView>(R.id.cirSettingWall).loadPicBig(it) }

        //俱乐部图标
        result.data.photoHead?.let { clubDetailFragment.requireView().findViewById<ImageView>(R.id.cirLogo).loadRoundPic(it, 35) }
        //非正常情况，隐藏更多箭头
        if (result.data.levelFlag == 0) {
            // Only levelFlag 0 and 4 hide the arrow; any other value, null included, reaches the
            // VISIBLE branch below (e.g. null == 0 and null == 4 are both false).
            clubDetailFragment.requireView().findViewById<ImageView>(R.id.iconMore).visibility = View.GONE
        }else if (result.data.levelFlag == 4) {
            clubDetailFragment.requireView().findViewById<ImageView>(R.id.iconMore).visibility = View.GONE
        }else
        {
            clubDetailFragment.requireView().findViewById<ImageView>(R.id.iconMore).visibility = View.VISIBLE
        }

        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvClubName).text = result.data.clubName
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvOriginator).text = "创建人：" + result.data.leader
        // The four leading spaces act as a paragraph indent on the intro text.
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvIntroduceClub).text = "    " + result.data.detail
        // TextUtils.isEmpty is true for both null and "", so either case hides the whole
        // announcement row.
        if (TextUtils.isEmpty(result.data.notice)) {
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relAnnouncement).visibility = View.GONE
        } else {
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relAnnouncement).visibility = View.VISIBLE
            // The notice text is written only in the visible branch, so a hidden row keeps
            // whatever text it held before.
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).text = result.data.notice
        }
        //成员数量
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvMembersCount).text = result.data.count.toString() + "人"

        //俱乐部开启状态
        clubDetailFragment.clubState = result.data.clubState!!

        //成员数量的监听
        val clubMemberFragment = ClubMemberFragment()
        // A new member fragment and bundle are built on each emission, so the click listener
        // always carries the latest clubId, count and levelFlag. count goes in as a String, and
        // levelFlag is left out when it is null.
        val bundle = Bundle()
        bundle.putString("member",result.data.clubId)
        // count is passed as a String, e.g. 12 becomes "12", so the receiver must read it with
        // getString.
        bundle.putString("count",result.data.count.toString())
        result.data.levelFlag?.let { bundle.putInt("levelFlag", it) }
        clubMemberFragment.arguments = bundle
        // Setting a new listener on each emission replaces the previous one, so a click always
        // uses the newest fragment and bundle.
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvMembersCount).setOnClickListener(
            ClubMemberTabClickListener(this, clubMemberFragment)
        )

        //排行榜的监听
        val clubRankFragment = ClubRankFragment()
        val bundle2 = Bundle()
        bundle2.putString("clubId",result.data.clubId)
        // The rank type is a fixed string "2", not an int, for every club.
        bundle2.putString("rankType","2")
        clubRankFragment.arguments = bundle2
        // Receives the freshly built rank fragment, whose arguments carry this result's clubId.
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvRankClub).setOnClickListener(
            ClubRankTabClickListener(this, clubRankFragment)
        )
        //设置更多点击
        clubDetailFragment.requireView().findViewById<ImageView>(R.id.iconMore).setOnClickListener(
            ClubManagementClickListener(this, result)
        )

        //活动点击事件
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvEventClub).setOnClickListener(
            ClubMatchClickListener(this, result)
        )

        //动态点击事件
        clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relDynamicList)
            .setOnClickListener(DynamicListClickListener(this, result))

        clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relPhotoList).setOnClickListener(
            ClubPhotoListClickListener(this, result)
        )
        // A new 3-column grid layout manager is set on every emission, before the adapter is
        // chosen.
        clubDetailFragment.requireView().findViewById<RecyclerView>(R.id.recycle_photo).layoutManager = GridLayoutManager(clubDetailFragment.context,3)
        // A null or empty photo list hides both photo rows. The adapter is only replaced when the
        // list is non-empty, so an empty update leaves the old adapter in place but hidden.
        if (result.data.clubPhoto != null && result.data.clubPhoto!!.size > 0) {
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.rel_photo).visibility = View.VISIBLE
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relPhotoList).visibility = View.VISIBLE
            val clubDetailPhotoAdapter = ClubDetailPhotoAdapter(result.data.clubPhoto!!)
            clubDetailFragment.requireView().findViewById<RecyclerView>(R.id.recycle_photo).adapter = clubDetailPhotoAdapter
        } else {
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.rel_photo).visibility = View.GONE
            clubDetailFragment.requireView().findViewById<RelativeLayout>(R.id.relPhotoList).visibility = View.GONE
        }


        //加入点击事件
        if (result.data.levelFlag != null && result.data.levelFlag == 4) {
            // levelFlag 4 takes priority over membership: the button shows the pending-review text
            // and is made non-clickable, whatever userClubId is.
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).text = "审核中"
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).visibility = View.VISIBLE
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).isClickable = false
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).setBackgroundResource(R.mipmap.shape_blue_yingying)
        } else if (result.data.userClubId != null && result.data.userClubId!! > 0) {
            // With a positive userClubId, only levelFlag 1 or 2 triggers the inviteMemCount
            // request. Other values skip it but still reach the chat/hidden choice below.
            if (result.data.levelFlag != null && result.data.levelFlag == 1) {
                clubDetailFragment.viewModel.inviteMemCount(result.data.clubId.toString())
            } else if (result.data.levelFlag != null && result.data.levelFlag == 2) {


                clubDetailFragment.viewModel.inviteMemCount(result.data.clubId.toString())
            }
            //已加入，设置加群按钮和已加入按钮－进行群聊
            //已经加入俱乐部
            if ((result.data.levelFlag ?: 0) > 0) {
                // A null levelFlag counts as 0. Only positive values show the chat button, and
                // zero or below hides the join button.
                clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).visibility = View.VISIBLE
                // The button text is set to group chat, and its click goes to the chat listener
                // together with the full result.
                clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).text = "群聊"
                clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).setOnClickListener(
                    ChatGroupClickListener(this, result)
                )

            } else {
                //根本没有加入俱乐部
                clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).visibility = View.GONE

            }
        } else {
            // This branch is reached when levelFlag is not 4 and userClubId is null or ≤ 0. For
            // example, userClubId 0 with levelFlag 1 lands here and shows apply-to-join.
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).visibility = View.VISIBLE
            //未加入
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).text = "申请加入"
            // The join listener gets only this observer, not the result.
            clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).setOnClickListener(
                JoinClubClickListener(this)
            )

        }

        //申请人数点击事件
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvApplyPeople).setOnClickListener(
            ManageApplyClickListener(this, result)
        )
        //设置加入的半透明
        clubDetailFragment.requireView().findViewById<TextView>(R.id.tvJoin).background.alpha = 150
    }

}
