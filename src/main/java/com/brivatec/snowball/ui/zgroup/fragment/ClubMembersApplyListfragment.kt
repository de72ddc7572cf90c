/*
 * Shows the applications to join one club in a list and lets the user delete one through a confirm
 * popup. On activity creation the fragment reads the club id from its arguments and asks the view
 * model for the list, and each memberResult emission rebuilds the adapter. A "deleteApply" event
 * on LiveEventBus opens the popup for one application. Confirming calls applyDelete, and the view
 * model's delete emission then reloads the list for the same club. All observers use this fragment
 * as lifecycle owner, so they stop when it is destroyed.
 */
package com.brivatec.snowball.ui.zgroup.fragment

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.ClubApplyResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zgroup.adapter.ClubAppalyListAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubMembersApplyListfragmentViewModel
import com.zyyoona7.popup.EasyPopup

class ClubMembersApplyListfragment : Fragment() {




    companion object {
        const val CLUBID="clubId"
        /**
         * The club id is stored under CLUBID, and onActivityCreated reads it back from there. A
         * fragment built without this argument never requests a list.
         */
        fun newInstance(clubId:String) = ClubMembersApplyListfragment().apply {
            arguments=Bundle().apply {
                putString(CLUBID,clubId)
            }
        }
    }

    private lateinit var viewModel: ClubMembersApplyListfragmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.club_members_apply_listfragment_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(ClubMembersApplyListfragmentViewModel::class.java)
        arguments?.let {
            val clubId=it.getString(CLUBID)
            // A null id skips the request, so the list stays empty.
            clubId?.let { viewModel.getAppalyList(it) }
        }
        val recycleView=requireView().findViewById<RecyclerView>(R.id.recycle)
            recycleView .layoutManager=LinearLayoutManager(context)
        viewModel.memberResult.observe(this, object :Observer<ClubApplyResult>{
            override fun onChanged(it: ClubApplyResult) {
                // Each result builds a fresh adapter over it.data and swaps it in, so the whole
                // list is rebound rather than updated in place.
                val adapter=ClubAppalyListAdapter(it.data)
                val recycleView=requireView().findViewById<RecyclerView>(R.id.recycle)
                recycleView.adapter=adapter
            }

        })


        LiveEventBus.get().with("deleteApply").observe(this, object :Observer<Any?>{
            override fun onChanged(it: Any?) {
                // The event payload must be a String, the id passed to applyDelete; any other type
                // throws ClassCastException here.
                showChuDao(it as String)
            }

        })

        viewModel.delete.observe(this, object :Observer<StatusResult>{
            // The StatusResult is not inspected, so any emission from delete reloads the list.
            override fun onChanged(it: StatusResult?) {
                arguments?.let {
                    val clubId=it.getString(CLUBID)
                    clubId?.let { viewModel.getAppalyList(it) }
                }

            }

        })


        val ivback=requireView().findViewById<ImageView>(R.id.ivback)
        ivback.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                // Closes the whole host activity, not just this fragment.
                activity?.finish()
            }
        })
    }
    /**
     * data is the application id; it stays captured in the confirm listener until that button is
     * pressed.
     */
    fun showChuDao(data:String){

        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pop_apply_delete, null)

        contentView.findViewById<TextView>(R.id.txtLeft).setText("取消")
        contentView.findViewById<TextView>(R.id.txtRight).setText("确认")


        // Touching outside the popup can close it, and the screen behind it is dimmed to half.
        val deletePop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        // Cancel only dismisses the popup, and nothing is sent.
        deletePop
            .findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener { deletePop.dismiss() }

        deletePop
            .findViewById<TextView>(R.id.txtRight)
            .setOnClickListener {
                deletePop.dismiss()
                // The template turns a missing club id into the text "null", which is then sent as
                // the club id.
                viewModel.applyDelete("${arguments?.getString(CLUBID)}", data)
            }


        // The popup is anchored to parent_new with all offsets zero.
        deletePop.showAtAnchorView(
            requireView().findViewById<LinearLayout>(R.id.parent_new),
            0, 0, 0, 0
        )
    }


}
