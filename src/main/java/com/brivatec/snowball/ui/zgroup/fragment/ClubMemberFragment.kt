/*
 * Shows a club's member list and lets the viewing user change other members' roles or remove them
 * by long-pressing a row. onActivityCreated reads the "member", "levelFlag" and "count" arguments,
 * asks ClubMemberViewModel for the list, and registers its observers once; each memberResult
 * emission builds a fresh adapter. The two dialog methods call the view model to set a member's
 * rank or kick them, and the clubMemberPer and kickMemberResult emissions reload the list. cflag,
 * written by the dialogs, picks which toast follows a rank change, and a "memberList" bus event
 * also reloads the list.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.ui.zgroup.adapter.ClubMembersAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubMemberViewModel

class ClubMemberFragment : Fragment() {

    companion object {
        fun newInstance() = ClubMemberFragment()
    }

    private lateinit var viewModel: ClubMemberViewModel
    /**
     * The viewer's own role as read by the long-press switch: only 1 and 2 open dialogs, so 0 (the
     * default) and 3 do nothing on long-press.
     */
    var levelFlag: Int? = 0
    /**
     * 0 after a hand-over or when never set, otherwise the type passed to showCreatorPer (2 or 3);
     * read by the second clubMemberPer observer to choose the toast text.
     */
    var cflag = 0
    /**
     * Keeps a second run of onActivityCreated on the same instance from adding duplicate
     * observers, which would repeat reloads and toasts.
     */
    private var observersAdded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.club_member_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ClubMemberViewModel::class.java)
        // Every reload in this class re-reads "member" from the arguments, so without it no list
        // is ever requested.
        arguments?.getString("member")?.let {
            viewModel.getMemberClub(it)
        }
        arguments?.let {
            // getInt yields 0 when the key is absent, which leaves long-press with no actions.
            val i = it.getInt("levelFlag")
            Log.e("levelFlag", "levelFlag==" + i)
            levelFlag = i
        }
        arguments?.getString("count")?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = "俱乐部成员($it)"
        }
        // The view lookups and click listener above the guard run on every call because they
        // target the current view.
        requireView().findViewById<ImageView>(R.id.ivback).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        if (observersAdded) return
        observersAdded = true
        LiveEventBus.get().with("memberList").observe(this, Observer {
            // A payload of 1 demotes the viewer to 3, disabling every long-press menu; any payload
            // still triggers a reload.
            if ((it as Int) == 1) {
                levelFlag = 3
            }
            arguments?.getString("member")?.let {
                viewModel.getMemberClub(it)
            }

        })
        /*点击用户弹出提示*/

        viewModel.memberResult.observe(this, Observer {

            // The adapter receives levelFlag as it is at this emission, while the long-press
            // listener below reads the field at click time.
            val adapters =
                ClubMembersAdapter(it.data, levelFlag, arguments?.getString("member").toString())
            requireView().findViewById<RecyclerView>(R.id.recycle).adapter=adapters
            requireView().findViewById<RecyclerView>(R.id.recycle).setItemViewCacheSize(
                it.data.size - 4)
            adapters.setOnItemClickListener(object : ClubMembersAdapter.OnItemClickListener {
                override fun onItemClick(s: ClubMemberResult.ClubMember, position: Int) {
                }
            })
            adapters.setOnItemLongClickListener(object : ClubMembersAdapter.OnItemLongClickListener {
                override fun onItemLongClick(s: ClubMemberResult.ClubMember, position: Int) {
                    when (levelFlag) {
                        /*控制能长按的权限*/
                        0 -> {
                        }
                        // For a creator, a rankLevel 2 member gets type 3 and a rankLevel 3 member
                        // gets type 2; that type is sent as the new rank, so the action flips the
                        // member between these two ranks.
                        1 -> {
                            when (s.rankLevel) {
                                2 ->
                                    showCreatorPer(s, 3)
                                3 ->
                                    showCreatorPer(s, 2)
                            }
                        }
                        // A level 2 viewer can act only on rankLevel 3 members, and only to remove
                        // them.
                        2 -> {
                            when (s.rankLevel) {
                                3 ->
                                    showAdministrator(s)
                            }

                        }
                    }
                }
            })
        })
        // This observer reloads the list; the one registered on the same LiveData further down
        // shows the toast.
        viewModel.clubMemberPer.observe(this, Observer {
            arguments?.getString("member")?.let {
                viewModel.getMemberClub(it)
            }
        })

        viewModel.kickMemberResult.observe(this, Observer {
            arguments?.getString("member")?.let {

                viewModel.getMemberClub(it)
            }
        })
        viewModel.clubMemberPer.observe(this, Observer {
            // 0 marks a hand-over; types 2 and 3 share the generic message.
            if (cflag==0){
                context?.niceToast("移交成功")
            }else{
                context?.niceToast("操作成功")
            }
        })
    }

    /*创建者权限*/
    fun showCreatorPer(s: ClubMemberResult.ClubMember, type: Int) {
        // The dialog title text depends on type, but its three actions are the same for both
        // values.
        val v =
            View.inflate(context, R.layout.dialog_creator, null);
        var tvCancelManagement = v.findViewById<TextView>(R.id.tvCancelManagement)
        val tvRemoveClub = v.findViewById<TextView>(R.id.tvRemoveClub)
        val tvHandOverClub = v.findViewById<TextView>(R.id.tvHandOverClub)
        when (type) {
            3 ->
                tvCancelManagement.text = "取消管理员"
            2 ->
                tvCancelManagement.text = "任命管理员"
        }
        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
        builder.setView(v)
        val dialog = builder.create()
        dialog!!.show()
        val window: Window? = dialog.window
        window!!.setLayout(576, 600)
        dialog.setCanceledOnTouchOutside(true)
        tvCancelManagement.setOnClickListener {
            // cflag is set here so the toast observer can tell this change from a hand-over.
            viewModel.setClubMemberPer(s.clubId, s.accountId.toString(), type.toString())
            cflag=type
            dialog.dismiss()
        }
        tvRemoveClub.setOnClickListener {
            viewModel.kickClubMemberPer(s.clubId, s.accountId.toString())
            dialog.dismiss()
        }
        tvHandOverClub.setOnClickListener {
            cflag=0
            // Rank "1" is the same value that, as levelFlag, gives a viewer the creator actions.
            viewModel.setClubMemberPer(s.clubId, s.accountId.toString(), "1")
            dialog.dismiss()
        }
    }

    /*管理员权限*/
    fun showAdministrator(s: ClubMemberResult.ClubMember) {
        val v =
            View.inflate(context, R.layout.dialog_administrator, null);
        var tvCancelManagement = v.findViewById<TextView>(R.id.tvCancelManagement)
        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
        builder.setView(v)
        val dialog = builder.create()
        dialog!!.show()
        val window: Window? = dialog.window
        window!!.setLayout(576, 200)
        dialog.setCanceledOnTouchOutside(true)
        // The administrator dialog offers only removal, using the same kick call as the creator
        // dialog.
        tvCancelManagement.setOnClickListener {
            viewModel.kickClubMemberPer(s.clubId, s.accountId.toString())
            dialog.dismiss()
        }
    }

}
