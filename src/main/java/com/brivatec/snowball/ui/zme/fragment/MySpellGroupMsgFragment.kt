/*
 * Shows the user's group messages, loaded through MySpellGroupMsgViewModel and listed by
 * SpellGroupMsgAdapter in the layout's RecyclerView. Each spellGroupList emission rebuilds the
 * adapter and its click handlers. A tap is routed by groupTpMsg and handleStatus to a group detail
 * screen or an approval popup, and a long press opens a delete popup. Deleting, rejecting and
 * agreeing all end with getSpellList, which refreshes the list through the same observer.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import com.brivatec.snowball.push.ApplySmokedData
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zme.adapter.SpellGroupMsgAdapter
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

class MySpellGroupMsgFragment : Fragment() {
    companion object {
        fun newInstance() = MySpellGroupMsgFragment()
    }

    /**
     * Assigned in onActivityCreated; the observers and the popup button handlers all rely on that
     * having run first.
     */
    private lateinit var viewModel: MySpellGroupMsgViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.my_spell_group_msg_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(MySpellGroupMsgViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        // The fetch starts before the observer is attached; LiveData still delivers the latest
        // value once the observer is active, so no result is lost.
        viewModel.getSpellList()
        viewModel.spellGroupList.observe(this, Observer {
            // A new adapter replaces the old one on every emission, so both listeners below are
            // registered again each time.
            val adapter = SpellGroupMsgAdapter(it.data)
            val recycle = requireView().findViewById<RecyclerView>(R.id.recycle)
            recycle.adapter = adapter
            adapter.setOnLongItemClickListener(object : SpellGroupMsgAdapter.OnLongItemClickListener {
                override fun onItemClick(s: List<SpellGroupMsgResult.SpellGroup>, position: Int) {
                    showDeleteDialog(s[position])
                }
            })
            adapter.setOnItemClickListener(object : SpellGroupMsgAdapter.OnItemClickListener {
                override fun onItemClick(s: List<SpellGroupMsgResult.SpellGroup>, position: Int) {
                    // Example: groupTpMsg 5 with a non-null groupId opens group detail; 6 with
                    // handleStatus 0 opens the approval popup; 7 with handleStatus 0 opens group
                    // detail with true and msgId; any other pair, such as 6 with handleStatus 1,
                    // does nothing.
                    if (s[position].groupTpMsg == 0 || s[position].groupTpMsg == 5 || s[position].groupTpMsg == 9) {
                        context?.let { it ->
                            s[position].groupId?.let { id ->
                                GroupDetailActivity.start(it, id)
                            }
                        }
                    } else {
                        if (s[position].groupTpMsg == 6 && s[position].handleStatus == 0) {
                            // applyUserId is passed at both the first and last positions;
                            // showAskGroup reads headImage, content, msgId and accountId from the
                            // result.
                            showAskGroup(ApplySmokedData(
                                    s[position].applyUserId.toString(),
                                    s[position].groupId.toString(),
                                    s[position].headImage.toString(),
                                    s[position].msgId.toString(),
                                    s[position].content.toString(),
                                    s[position].applyUserId.toString()
                            ))
                        } else {
                            if (s[position].groupTpMsg == 7 && s[position].handleStatus == 0) {
                                context?.let { it ->
                                    GroupDetailActivity.start(
                                            it, s[position].groupId.toString(), true, s[position].msgId
                                    )
                                }
                            }
                        }
                    }
                }

            })
        })
        // After a delete, the success toast is shown and the reload rebuilds the adapter through
        // the spellGroupList observer.
        viewModel.deleteMsg.observe(this, Observer {
            context?.let { it1 -> niceToast(it1, "删除成功") }
            viewModel.getSpellList()
        })
    }

    fun showDeleteDialog(s: SpellGroupMsgResult.SpellGroup) {
        // The size is 144 by 50 dp, converted to pixels; with no context both sizes fall back to
        // 0.
        val deletePop = EasyPopup.create().setContentView(context, R.layout.dialog_administrator, context?.let { it1 -> dpToPx(it1, 144) }
                ?: 0, context?.let { it1 -> dpToPx(it1, 50) }
                ?: 0)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
                    // The four size arguments are ignored; only the content view's UI flags
                    // change.
                    override fun onRealWHAlready(basePopup: BasePopup<*>, noName1: Int, noName2: Int, noName3: Int, noName4: Int) {
                        // Between the two API levels the content view gets the hide-navigation UI
                        // flags. From KITKAT on it hides the navigation bar in sticky immersive
                        // mode.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        } else {
                            basePopup.popupWindow.contentView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        }
                    }
                })
                .apply()
        // The layout's tvCancelManagement view is relabelled "删除" and reused as the delete button.
        deletePop.findViewById<TextView>(R.id.tvCancelManagement).text = "删除"
        deletePop.findViewById<TextView>(R.id.tvCancelManagement).setOnClickListener {
            // With a null msgId no request is sent, but the popup still closes.
            s.msgId?.let { it -> viewModel.deleteMsg(it) }
            deletePop.dismiss()
        }
        deletePop.showAtAnchorView(requireView().findViewById<LinearLayout>(R.id.root), 0, 0, 0, 0)
    }

    fun showAskGroup(data: ApplySmokedData) {
        // Inflated with a null parent, so the XML root's layout params are not applied.
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_apply, null)
        contentView.findViewById<TextView>(R.id.txtLeft).text = "拒绝"
        contentView.findViewById<TextView>(R.id.txtRight).text = "同意"
        contentView.findViewById<ImageView>(R.id.ivHead).loadAvatarRound(data.headImage, 45)
        contentView.findViewById<TextView>(R.id.txtContent).text = data.content
        // Tapping the avatar opens the applicant's user detail by accountId, apart from the two
        // buttons.
        contentView.findViewById<ImageView>(R.id.ivHead).setOnClickListener {
            context?.let { it1 -> UserDetailActivity.start(it1, data.accountId) }
        }
        val deletePop = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        deletePop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            deletePop.dismiss()
            // The popup closes before the request. This left "拒绝" button sends msgId with 0, and
            // the right one sends it with 1. Code 200 shows a toast and reloads the list. Any
            // other code shows the server's message, and a failed request shows the network error
            // string.
            SnowApp.getInstance().mDataRepository.askAuditApi(data.msgId, 0).subscribe(
                    {
                        if (it.code == 200) {
                            context?.let { it1 -> niceToast(it1, "已经拒绝") }
                            viewModel.getSpellList()
                        } else {
                            context?.let { it1 -> niceToast(it1, it.message) }
                        }
                    }, {
                // Inside this lambda, this is the fragment, which niceString uses to look up the
                // resource.
                context?.let { it1 -> niceToast(it1, niceString(this, R.string.net_err_network)) }
            })
        }
        deletePop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            deletePop.dismiss()
            // Follows the same flow as the left button, but sends 1 and toasts "已经同意" on code 200.
            SnowApp.getInstance().mDataRepository.askAuditApi(data.msgId, 1).subscribe(
                    {
                        if (it.code == 200) {
                            context?.let { it1 -> niceToast(it1, "已经同意") }
                            viewModel.getSpellList()
                        } else {
                            context?.let { it1 -> niceToast(it1, it.message) }
                        }
                    }, {
                context?.let { it1 -> niceToast(it1, niceString(this, R.string.net_err_network)) }
            })
        }
        // Anchored to the root LinearLayout with zero offsets, like the delete popup.
        deletePop.showAtAnchorView(requireView().findViewById<LinearLayout>(R.id.root), 0, 0, 0, 0)
    }
}
