/*
 * Message center screen: a fragment that inflates a fixed layout, then, once its activity exists,
 * wires a click handler on each message row and calls the view model's getCenterMessage. Each row
 * hides its own count badge when tapped and opens the matching message screen, and the back icon
 * finishes the host activity. A flag passed through newInstance decides whether the tvMsgRong
 * badge starts visible. initClick has to run after the view exists, because every lookup goes
 * through requireView().
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.tlsIm.ConversionListActivity
import com.brivatec.snowball.ui.zme.activity.ActionNoticeActivity
import com.brivatec.snowball.ui.zme.activity.DynamicMsgActivity
import com.brivatec.snowball.ui.zme.activity.MySpellGroupMsgActivity
import com.brivatec.snowball.ui.zme.activity.SystemNoticeActivity
import com.brivatec.snowball.ui.zme.viewmodel.MyMsgCenterViewModel

class MyMsgCenterFragment : Fragment() {
    companion object {
        const val MSGFLAG = "msgFlag"
        /**
         * Stores msgFlag in the arguments bundle under MSGFLAG so the framework restores it when
         * the fragment is recreated; a value of 1 later shows the tvMsgRong badge.
         */
        fun newInstance(msgFlag: Int): MyMsgCenterFragment {
            val fragment = MyMsgCenterFragment()
            val bundle = Bundle()
            bundle.putInt(MSGFLAG, msgFlag)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: MyMsgCenterViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_msg_center_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so a configuration change gets back the same view model
        // instance.
        viewModel = ViewModelProviders.of(this).get(MyMsgCenterViewModel::class.java)
        // Called here rather than from onCreate, because requireView() throws until onCreateView
        // has returned a view.
        initClick()

        viewModel.getCenterMessage()

        viewModel.messageData.observe(this, Observer {
        })

        // With no arguments the badge keeps the visibility set in the layout; any flag other than
        // 1, including the default 0 for a missing key, hides it.
        arguments?.let {
            val iMsgFlag = it.getInt(MSGFLAG)
            if (iMsgFlag == 1) {
                requireView().findViewById<TextView>(R.id.tvMsgRong).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvMsgRong).visibility = View.GONE
            }
        }
    }



    fun initClick() {
        requireView().findViewById<LinearLayout>(R.id.lin_my_msg).setOnClickListener {
            // The badge is hidden before navigating, so it is already gone when the user returns.
            requireView().findViewById<TextView>(R.id.tvMsgRong).visibility = View.GONE
            ConversionListActivity.startActivity(context as Activity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rel_fav_msg).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_fav_msg_count).visibility = View.GONE
            // context is null once the fragment is detached; the badge is then still hidden, but
            // no screen opens.
            context?.let { it1 ->
                ActionNoticeActivity.start(it1, "优惠活动", 0)
            }

        }

        requireView().findViewById<RelativeLayout>(R.id.rel_sys_msg).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_sys_msg_count).visibility = View.GONE
            context?.let { it1 ->
                SystemNoticeActivity.start(it1)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.lin_my_pt).setOnClickListener {
            // Unlike the rows above, this badge is hidden only when a context is available.
            context?.let { it1 ->
                requireView().findViewById<TextView>(R.id.tvMsg_count).visibility = View.GONE
                MySpellGroupMsgActivity.startActivity(it1)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.lin_dynamic_message).setOnClickListener {
            context?.let { it1 ->
                requireView().findViewById<TextView>(R.id.tvDynamicMsgCount).visibility = View.GONE
                DynamicMsgActivity.startActivity(it1)
            }
        }

        // Finishes the whole hosting activity rather than just removing this fragment.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }

    }

}
