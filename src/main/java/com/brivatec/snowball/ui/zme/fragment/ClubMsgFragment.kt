/*
 * Shows the club message list and handles tapping, long-pressing and answering those messages.
 * onActivityCreated gets the ViewModel, requests the list and observes clubMsg. Each emission
 * builds a ClubMsgAdapter whose tap listener routes pending rows to the apply list or to the
 * showAskClub popup, and whose long-press listener opens showDeleteDialog. A confirmed delete goes
 * through viewModel.deleteMsg, whose observer shows a toast and reloads the list. Accepting an
 * invite in the popup calls the repository directly rather than going through the ViewModel.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubMsgListResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.push.ClubPushData
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubMembersApplyListActivity
import com.brivatec.snowball.ui.zme.adapter.ClubMsgAdapter
import com.zyyoona7.popup.EasyPopup
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.club_msg_fragment.*

class ClubMsgFragment : Fragment() {

    companion object {
        fun newInstance() = ClubMsgFragment()
    }

    private lateinit var viewModel: ClubMsgViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.club_msg_fragment, container, false)
    }

    // Reuses the dialog_administrator layout, with tvCancelManagement relabelled as the only
    // action. The delete result arrives later through the deleteMsg observer set up in
    // onActivityCreated, not here.
    fun showDeleteDialog(s: ClubMsgListResult.ClubListData) {
        val delteDialog = View.inflate(context, R.layout.dialog_administrator, null)
        val tvCancelManagement =
            delteDialog.findViewById<TextView>(R.id.tvCancelManagement)
        val lin = delteDialog.findViewById<RelativeLayout>(R.id.lin)

        // Clears the container's background so that only the dialog window's own background shows.
        lin.background = null

        tvCancelManagement.text = "删除"

        val builder = android.app.AlertDialog.Builder(context)

        builder.setView(delteDialog)

        val dialog = builder.create()

        dialog.show()

        // setLayout takes pixels, so the 576 by 300 size is not scaled by screen density.
        dialog.window!!.apply {
            setLayout(576, 300)
        }
        dialog.setCanceledOnTouchOutside(true)

        tvCancelManagement.setOnClickListener(View.OnClickListener {
            // The row's msgId is sent in string form, and the dialog closes without waiting for
            // the server reply.
            viewModel.deleteMsg(s?.msgId.toString())
                dialog?.dismiss()
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment, so a recreated fragment gets the same instance
        // while its ViewModel store lives.
        viewModel = ViewModelProviders.of(this).get(ClubMsgViewModel::class.java)
        // The cast assumes the host context is an Activity.
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        // The request is started before the observer is attached. LiveData keeps the latest posted
        // value, so the first result still reaches the observer.
        viewModel.getclubMsg()
        recycle.layoutManager = LinearLayoutManager(context)

        // Every emission replaces the adapter with a new one over it.data, so both listeners are
        // attached again after each reload.
        viewModel.clubMsg.observe(this, Observer {
            var adapter = ClubMsgAdapter(it.data)
            recycle.adapter = adapter
            adapter.setOnItemClickListener(object : ClubMsgAdapter.OnItemClickListener {
                override fun onItemClick(s: List<ClubMsgListResult.ClubListData>, position: Int) {
                    // Only rows with handleStatus 0 react to a tap. groupTpMsg 3 opens the member
                    // apply list for clubId, groupTpMsg 5 opens the accept or reject popup, and
                    // any other row does nothing.
                    if (s[position].groupTpMsg == 3 && s[position].handleStatus == 0) {
                        context?.let { it1 -> ClubMembersApplyListActivity.startActivity(it1, s[position].clubId.toString()) }
                    }else if(s[position].groupTpMsg == 5 && s[position].handleStatus == 0){
                        // The row fields are passed by position, so their order must match
                        // ClubPushData's constructor. showAskClub later reads them back as
                        // accountId, clubId, clubName, headImage, content and mesgID.
                        showAskClub(ClubPushData(s[position].inviteUid.toString(), s[position].clubId.toString(),
                            s[position].clubName,s[position].headImage.toString(),s[position].content.toString(),s[position].msgId.toString()))
                    }
                }
            })
            adapter.setOnLongItemClickListener(object : ClubMsgAdapter.OnLongItemClickListener {
                override fun onItemClick(s: List<ClubMsgListResult.ClubListData>, position: Int) {
                    showDeleteDialog(s[position])
                }
            })

        })

        // After a successful delete, the whole list is fetched again, which rebuilds the adapter.
        viewModel.deleteMsg.observe(this, Observer {
            context?.let { it.niceToast("删除成功") }
            viewModel.getclubMsg()
        })

    }

    // Builds a popup with a reject button and an accept button. Tapping the head image opens the
    // club detail screen for data.clubId.
    fun showAskClub(data: ClubPushData) {

        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_pop_apply, null)
        contentView.findViewById<TextView>(R.id.txtLeft).text = "拒绝"
        contentView.findViewById<TextView>(R.id.txtRight).text = "同意"
        contentView.findViewById<TextView>(R.id.txtContent).text = data.content
        contentView.findViewById<ImageView>(R.id.ivHead)
            .loadAvatarRound(data.headImage, 45)
        contentView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
            context?.let {
                    it1 -> ClubDetailActivity.startActivityV2(it1, data.clubId, data.clubName)
            }
        }
        val deletePop: EasyPopup = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()


        deletePop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener {
                // Reject only closes the popup and sends no request.
                deletePop.dismiss()
            }

        deletePop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener {
                deletePop.dismiss()
                // Sends the join answer with the club id, the inviter's account id and the message
                // id, and closes the popup before the reply arrives.
                SnowApp.getInstance().mDataRepository.askClubjoin(
                    data.clubId,
                    data.accountId.toString(),data.mesgID
                ).subscribe(Consumer<StatusResult> {
                    // On code 200 the user sees a toast and is taken to the club detail screen.
                    // Any other code shows the server's message.
                    if (it.code == 200) {
                        context?.let { it1 ->
                            it1.niceToast(
                                "已经同意"
                            )
                        }
                        context?.let { it1 ->
                            ClubDetailActivity.startActivityV2(
                                it1,
                                data.clubId,
                                data.clubName
                            )
                        }
                    }else{
                        context?.let { it1 ->
                            it1.niceToast(
                                it.message
                            ) }
                    }
                }, Consumer<Throwable> {
                    // A failed request shows the generic network error string. The context?.let
                    // guard skips the toast if the fragment has been detached.
                    context?.let { it1 -> it1.niceToast(
                        this@ClubMsgFragment.niceString(
                        R.string.net_err_network
                    )
                    ) }
                })
            }

        // The popup is anchored to the root view with zero offsets.
        deletePop.showAtAnchorView(root, 0, 0, 0, 0)
    }
}
