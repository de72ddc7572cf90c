/*
 * Shows a message screen made of five fixed message-category rows, placed as a header above a
 * Tencent IM UIKit conversation list. onActivityCreated first sets up the RecyclerView, then the
 * adapter, whose header step stores the five row views in fields, and only then the view model and
 * observers that write into those fields. Each onResume, and each event posted under the
 * "messageCount" bus key, asks the view model to fetch counts again. Each result sets the text,
 * unread dot and visibility of every row. Tapping a row opens that category's screen, tapping a
 * conversation opens a chat, and a long press asks before removing the item.
 */
package com.brivatec.snowball.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.fragment.viewmodel.HomeMessageViewModel
import com.brivatec.snowball.ui.tlsIm.ConversionActivity
import com.brivatec.snowball.ui.zme.activity.ClubMsgActivity
import com.brivatec.snowball.ui.zme.activity.DynamicMsgActivity
import com.brivatec.snowball.ui.zme.activity.MySpellGroupMsgActivity
import com.brivatec.snowball.ui.zme.activity.SystemNotice2Activity
import com.brivatec.snowball.ui.zme.activity.SystemNoticeActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class HomeMessageFragment() : Fragment() {

    /**
     * The five header rows are assigned in generateHeader and stay null until then, which is why
     * every use goes through a safe call.
     */
    private var headerMain: View? = null
    private var headerDy: View? = null
    private var headerGroup: View? = null
    private var headerClub: View? = null
    private var headerOrder: View? = null

    /**
     * Assigned in initBus. initData in onResume relies on onActivityCreated having run first, or
     * this lateinit would throw on access.
     */
    private lateinit var viewModel: HomeMessageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home_chat_list, null)

    /**
     * The order matters: the layout manager is set before the adapter, and the header fields are
     * filled before the observer that writes into them is registered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecyclerView()
        initAdapter()
        initBus()
    }

    private fun initData() {
        viewModel.getMessageApi()
    }

    /**
     * Fetches the counts again on every resume, so the rows reflect changes made in the category
     * screens after returning from them.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initBus() {
        // A new view model is created on each call rather than taken from a provider, so it does
        // not outlive this view.
        viewModel = HomeMessageViewModel()
        // Both observers are tied to this fragment's view lifecycle, so updates only arrive while it
        // is at least started.
        viewModel.liveDataMessage.observe(viewLifecycleOwner, Observer {
            // A count of 0 hides the whole row. Because the row and its unread dot share this
            // condition, any row that is visible always shows the dot. For example,
            // officialMessageCount 3 shows the row with the dot and the last official content as
            // its description.
            headerMain?.setVisibility(if (it.data.officialMessage.officialMessageCount == 0) View.GONE else View.VISIBLE)
            // The row title is fixed text, and only the description comes from the response.
            headerMain?.findViewById<TextView>(R.id.tvName)?.setText("示例官方")
            headerMain?.findViewById<TextView>(R.id.tvDesc)?.setText(it.data.officialMessage.officialMessageLastContent)
            headerMain?.findViewById<ImageView>(R.id.ivUnRead)?.setVisibility(if (it.data.officialMessage.officialMessageCount == 0) View.GONE else View.VISIBLE)
            headerMain?.findViewById<ImageView>(R.id.ivHead)?.setImageResource(R.mipmap.ic_message_head_1)

            headerDy?.setVisibility(if (it.data.feedMessage.friendMessageCount == 0) View.GONE else View.VISIBLE)
            headerDy?.findViewById<TextView>(R.id.tvName)?.setText("动态消息")
            headerDy?.findViewById<TextView>(R.id.tvDesc)?.setText(it.data.feedMessage.friendMessageLastContent)
            headerDy?.findViewById<ImageView>(R.id.ivUnRead)?.setVisibility(if (it.data.feedMessage.friendMessageCount == 0) View.GONE else View.VISIBLE)
            headerDy?.findViewById<ImageView>(R.id.ivHead)?.setImageResource(R.mipmap.ic_message_head_2)

            headerGroup?.setVisibility(if (it.data.groupMessage.groupMessageCount == 0) View.GONE else View.VISIBLE)
            headerGroup?.findViewById<TextView>(R.id.tvName)?.setText("拼团消息")
            headerGroup?.findViewById<TextView>(R.id.tvDesc)?.setText(it.data.groupMessage.groupMessageLastContent)
            headerGroup?.findViewById<ImageView>(R.id.ivUnRead)?.setVisibility(if (it.data.groupMessage.groupMessageCount == 0) View.GONE else View.VISIBLE)
            headerGroup?.findViewById<ImageView>(R.id.ivHead)?.setImageResource(R.mipmap.ic_message_head_3)

            headerClub?.setVisibility(if (it.data.clubMessage.clubMessageCount == 0) View.GONE else View.VISIBLE)
            headerClub?.findViewById<TextView>(R.id.tvName)?.setText("俱乐部消息")
            headerClub?.findViewById<TextView>(R.id.tvDesc)?.setText(it.data.clubMessage.clubMessageLastContent)
            headerClub?.findViewById<ImageView>(R.id.ivUnRead)?.setVisibility(if (it.data.clubMessage.clubMessageCount == 0) View.GONE else View.VISIBLE)
            headerClub?.findViewById<ImageView>(R.id.ivHead)?.setImageResource(R.mipmap.ic_message_head_4)

            headerOrder?.setVisibility(if (it.data.orderMessage.orderMessageCount == 0) View.GONE else View.VISIBLE)
            headerOrder?.findViewById<TextView>(R.id.tvName)?.setText("订单消息")
            // The order row takes its description from orderMessageContent, while the other four
            // rows use a "LastContent" field.
            headerOrder?.findViewById<TextView>(R.id.tvDesc)?.setText(it.data.orderMessage.orderMessageContent)
            headerOrder?.findViewById<ImageView>(R.id.ivUnRead)?.setVisibility(if (it.data.orderMessage.orderMessageCount == 0) View.GONE else View.VISIBLE)
            headerOrder?.findViewById<ImageView>(R.id.ivHead)?.setImageResource(R.mipmap.ic_message_head_5)
        })
        // The event payload is ignored, and any post under this key triggers a full refetch of the
        // counts.
        LiveEventBus.get().with("messageCount").observe(viewLifecycleOwner, Observer {
            viewModel.getMessageApi()
        })
    }

    private fun initAdapter() {
        // Kept local and captured by the load callback and both listeners below, so they all act
        // on the same adapter.
        val adapter = ConversationListAdapter()
        // The header from generateHeader is added first, then the adapter is set on the same
        // wrapped RecyclerView.
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView
            .addHeaderView(generateHeader())
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView
            .setAdapter(adapter)

        // Loads conversations asynchronously. On success the returned object is cast to
        // ConversationProvider and handed to the adapter. On error only a toast appears, and the
        // list keeps just the header.
        ConversationManagerKit.getInstance()
            .loadConversation(object : com.tencent.qcloud.tim.uikit.base.IUIKitCallBack {
                override fun onSuccess(data: Any) {
                    adapter.setDataProvider(data as ConversationProvider)
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    ToastUtil.toastLongMessage("加载消息失败")
                }
            })

        adapter.setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, conversationInfo: ConversationInfo?) {
                val chatInfo = ChatInfo()
                // 2 = group chat, 1 = one-to-one chat
                chatInfo.type = if (conversationInfo!!.isGroup) 2 else 1
                // The chat screen receives the conversation's id and title, along with the group
                // or one-to-one type set above.
                chatInfo.id = conversationInfo.id
                chatInfo.chatName = conversationInfo.title
                ConversionActivity.startActivityWithChatInfo(context!!, chatInfo)
            }
        })
        adapter.setOnItemLongClickListener(object : ConversationListLayout.OnItemLongClickListener{
            // Builds a confirm dialog. The item is removed only on the positive button, using the
            // position captured when the long press happened.
            override fun OnItemLongClick(view: View, position: Int, messageInfo: ConversationInfo?) {
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle("提示")
                builder.setMessage("确定删除?")
                builder.setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // The dialog is dismissed before the adapter removes the row at that
                        // position.
                        adapter.removeItem(position)
                    })
                builder.setNegativeButton("取消",
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                builder.create().show()
            }
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView.setLayoutFrozen(false)
        // A cache size of 0 means RecyclerView keeps no off-screen item views in its view cache,
        // so scrolled-out rows go straight back to the recycled pool.
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView.setItemViewCacheSize(0)
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView.setHasFixedSize(true)
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView.setFocusableInTouchMode(false)

        // A vertical linear layout puts the header and conversations in a single column.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<EmptyRecyclerView>(R.id.chatList).wrapRecyclerView.setLayoutManager(linearLayoutManager)
    }

    /**
     * Inflates the category header, records its five rows in the fields, hides them, and wires
     * each to its own screen.
     */
    private fun generateHeader(): View {
        val header: View =
            LayoutInflater.from(getContext()).inflate(R.layout.view_header_chat_list, null)
        // Gives the header full width and wrap-content height, since it was inflated with no
        // parent to supply layout params.
        header.setLayoutParams(
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        headerMain = header.findViewById<View>(R.id.itemView1)
        headerDy = header.findViewById<View>(R.id.itemView2)
        headerGroup = header.findViewById<View>(R.id.itemView3)
        headerClub = header.findViewById<View>(R.id.itemView4)
        headerOrder = header.findViewById<View>(R.id.itemView5)
        // All rows start hidden, and only rows with a nonzero count appear once the first response
        // is observed.
        headerMain?.setVisibility(View.GONE)
        headerDy?.setVisibility(View.GONE)
        headerGroup?.setVisibility(View.GONE)
        headerClub?.setVisibility(View.GONE)
        headerOrder?.setVisibility(View.GONE)

        headerMain?.setOnClickListener {
            // Navigation happens only while the fragment has a context, and a click after
            // detaching does nothing.
            context?.let { it1 -> SystemNotice2Activity.start(it1) }
        }

        headerDy?.setOnClickListener {
            context?.let { it1 -> DynamicMsgActivity.startActivity(it1) }
        }

        headerGroup?.setOnClickListener {
            context?.let { it1 -> MySpellGroupMsgActivity.startActivity(it1) }
        }

        headerClub?.setOnClickListener {
            context?.let { it1 -> ClubMsgActivity.startActivity(it1) }
        }

        headerOrder?.setOnClickListener {
            // The order row opens SystemNoticeActivity, while the official row above opens
            // SystemNotice2Activity.
            context?.let { it1 -> SystemNoticeActivity.start(it1) }
        }
        return header
    }
}
