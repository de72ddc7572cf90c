/*
 * Shows the current user's dynamic messages in a RecyclerView and lets the user open or delete
 * each one. DynamicMsgViewModel loads the messages into dynamicMsg. Each emission builds a new
 * adapter and wires tap and long-press handlers. A tap routes by message type, and a long press
 * opens a delete dialog that calls deleteMsg. When deleteMsg emits, a toast is shown and the list
 * is reloaded, so dynamicMsg emits again and the adapter is rebuilt.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.app.AlertDialog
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
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.DynamicMsgResult
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zme.adapter.DynamicMsgAdapter
import com.brivatec.snowball.ui.zme.viewmodel.DynamicMsgViewModel

class DynamicMsgFragment : Fragment(){

    companion object {
        fun newInstance() = DynamicMsgFragment()
    }

    private lateinit var viewModel: DynamicMsgViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dynamic_msg_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so both observers
        // below read the same instance.
        viewModel =  ViewModelProviders.of(this).get(DynamicMsgViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
       // Loading starts before the observers attach. LiveData hands its latest value to an
       // observer once that observer becomes active, so a result that arrives early is still
       // delivered.
       viewModel.loadDynamicMsg()
        viewModel.dynamicMsg.observe(this, Observer {result ->
            val adapter = DynamicMsgAdapter(result.data)
            val recycle = requireView().findViewById<RecyclerView>(R.id.recycle)
            recycle.adapter = adapter
            adapter.setOnItemClickListener(object : DynamicMsgAdapter.OnItemClickListener{
                override fun onItemClick(s: List<DynamicMsgResult.DynamicMsg>, position: Int) {
                    // Only types 0 and 1 navigate, so a tap on any other type does nothing. A type
                    // 0 message with a null uid, or a detached fragment with no context, also does
                    // nothing.
                    if(s[position].type == 0){
                        s[position].uid?.let { it1 ->
                            context?.let { it2 ->
                                UserDetailActivity.start(it2, it1)
                            }
                        }

                    }else if(s[position].type == 1){
                        context?.let {
                            // Passes the message's feedId together with the accountId of the user
                            // held in the app-wide data repository.
                            DynamicNewActivity.start(it, s[position].feedId,SnowApp.instance.mDataRepository.user?.accountId!!)
                        }

                    }
                }

            })

            // The long-press listener is a separate interface whose method is also named
            // onItemClick. It gets the whole list and the pressed position.
            adapter.setOnLongItemClickListener(object : DynamicMsgAdapter.OnLongItemClickListener{
                override fun onItemClick(s: List<DynamicMsgResult.DynamicMsg>, position: Int) {
                    showDeleteDialog(s[position])
                }
            })
        })
        viewModel.deleteMsg.observe(this, Observer {
            context?.let { it1 -> niceToast(it1, "删除成功") }
            viewModel.loadDynamicMsg()
        })
    }

    /**
     * Reuses the administrator dialog layout, clearing its background and relabelling its action,
     * then shows it as an AlertDialog. The action deletes by msgId and always dismisses the
     * dialog. If msgId is null, it only closes.
     */
    fun showDeleteDialog(s: DynamicMsgResult.DynamicMsg){
        val delteDialog = View.inflate(context, R.layout.dialog_administrator, null)
        val tvCancelManagement = delteDialog.findViewById<TextView>(R.id.tvCancelManagement)
        val lin = delteDialog.findViewById<RelativeLayout>(R.id.lin)
        lin.background = null
        tvCancelManagement.text = "删除"
        val builder = AlertDialog.Builder(context)
        builder.setView(delteDialog)
        val dialog = builder.create()
        dialog!!.show()
        val window = dialog.window
        // The window is sized after show(), to a fixed 576 by 300 pixels.
        window!!.setLayout(576, 300)
        dialog.setCanceledOnTouchOutside(true)

        tvCancelManagement.setOnClickListener {
            s.msgId?.let {
                viewModel.deleteMsg(it)
            }
            dialog?.dismiss()
        }
    }
}
