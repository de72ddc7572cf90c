/*
 * Shows a user's medals in up to three three-column grids, filled by a MyMedalV2ViewModel request
 * keyed by the "type" argument. onActivityCreated starts the loading state, the request, the grid
 * layouts and an observer on medalList. Each emission shows either the error state for null, or
 * content with two or three MyMedalAdapter grids and relabelled headers, chosen by whether type
 * equals "3". A tap in any grid opens MedalDetailActivity with the tapped position and the whole
 * list it came from.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.MedalListResult
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zme.activity.MedalDetailActivity
import com.brivatec.snowball.ui.zme.adapter.MyMedalAdapter
import com.brivatec.snowball.ui.zme.viewmodel.MyMedalV2ViewModel

class MyMedalV2Fragment : Fragment() {

    companion object {
        /**
         * Creates the fragment with no arguments. type is only read from arguments, so a caller
         * must set a "type" argument before the fragment is attached, or no medal request is made.
         */
        fun newInstance() = MyMedalV2Fragment()
    }

    /**
     * Created directly in onActivityCreated rather than through a provider, so each run of that
     * method makes a new instance and a new request.
     */
    private lateinit var viewModel: MyMedalV2ViewModel
    /**
     * Copied from the "type" argument. The observer compares it with "3" on every emission, so it
     * has to hold its value before medalList emits.
     */
    var type = "0"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_medal_v2_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showLoading()


        viewModel = MyMedalV2ViewModel()

        // type is assigned before getMedalList, so even an immediate emission takes the branch
        // that matches the requested list.
        arguments?.getString("type")?.let {
            type = it
            viewModel.getMedalList(it)
        }

        // All three grids use three vertical, non-reversed columns. Each needs its own
        // GridLayoutManager because a layout manager can be attached to only one RecyclerView.
        val mLayoutManager =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_have_obtained)
            .setLayoutManager(mLayoutManager)

        val mLayoutManager2 =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_no_get)
            .setLayoutManager(mLayoutManager2)

        val mLayoutManager3 =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_hy)
            .setLayoutManager(mLayoutManager3)



        // The fragment itself is the lifecycle owner, so updates are delivered only while it is at
        // least started. A null value is treated as a failed load.
        viewModel.medalList.observe(this, Observer {
            if (it == null) {
                requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showError()
            } else {
                requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showContent()
                // Only two sections are used for type "3". The third header and grid are hidden,
                // and recycle_hy keeps whatever adapter it already had.
                if (type == "3") {
                    requireView().findViewById<TextView>(R.id.iv1).text = "封神进阶"
                    requireView().findViewById<TextView>(R.id.iv2).text = "挑战赛"
                    requireView().findViewById<TextView>(R.id.iv3).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recycle_hy).visibility = View.GONE
                    // The first grid gets the advance list with the adapter flag set to true, and
                    // the second gets challenge with false. The other branch follows the same
                    // true/false split.
                    val mMyMedalAdapter =
                        MyMedalAdapter(it.data.advance, true)
                    requireView().findViewById<RecyclerView>(R.id.recycle_have_obtained)
                        .adapter = mMyMedalAdapter
                    mMyMedalAdapter.setOnItemClickListener(object :
                        MyMedalAdapter.OnItemClickListener {
                        // The adapter's falg argument is ignored. The detail screen only receives
                        // the tapped position and the full list.
                        override fun onItemClick(
                            s: ArrayList<MedalListResult.MedalList.MedalListDetail>,
                            position: Int,
                            falg: Boolean
                        ) {
                            // context is null once the fragment is detached, and then the tap does
                            // nothing.
                            context?.let {
                                MedalDetailActivity.startActivity(position,s,it)
                            }
                        }
                    })

                    val mMyMedalAdapter2 =
                        MyMedalAdapter(it.data.challenge, false)
                    requireView().findViewById<RecyclerView>(R.id.recycle_no_get)
                        .adapter = mMyMedalAdapter2
                    mMyMedalAdapter2.setOnItemClickListener(object :
                        MyMedalAdapter.OnItemClickListener {
                        override fun onItemClick(
                            s: ArrayList<MedalListResult.MedalList.MedalListDetail>,
                            position: Int,
                            falg: Boolean
                        ) {
                            context?.let {
                                MedalDetailActivity.startActivity(position,s,it)
                            }
                        }
                    })
                } else {
                    // Visibility is set back to VISIBLE explicitly because an earlier emission
                    // with type "3" may have hidden the third header and grid.
                    requireView().findViewById<TextView>(R.id.iv1).text = "里程碑"
                    requireView().findViewById<TextView>(R.id.iv2).text = "速度与激情"
                    requireView().findViewById<TextView>(R.id.iv3).text = "活跃成就"
                    requireView().findViewById<TextView>(R.id.iv3).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycle_hy).visibility =
                        View.VISIBLE

                    val mMyMedalAdapter =
                        MyMedalAdapter(it.data.milestone, true)
                    requireView().findViewById<RecyclerView>(R.id.recycle_have_obtained)
                        .adapter = mMyMedalAdapter
                    mMyMedalAdapter.setOnItemClickListener(object :
                        MyMedalAdapter.OnItemClickListener {
                        override fun onItemClick(
                            s: ArrayList<MedalListResult.MedalList.MedalListDetail>,
                            position: Int,
                            falg: Boolean
                        ) {
                            context?.let {
                                MedalDetailActivity.startActivity(position,s,it)
                            }
                        }
                    })

                    val mMyMedalAdapter2 =
                        MyMedalAdapter(it.data.fastfurious, false)
                    requireView().findViewById<RecyclerView>(R.id.recycle_no_get)
                        .adapter = mMyMedalAdapter2
                    mMyMedalAdapter2.setOnItemClickListener(object :
                        MyMedalAdapter.OnItemClickListener {
                        override fun onItemClick(
                            s: ArrayList<MedalListResult.MedalList.MedalListDetail>,
                            position: Int,
                            falg: Boolean
                        ) {
                            context?.let {
                                MedalDetailActivity.startActivity(position,s,it)
                            }
                        }
                    })

                    // The third grid shows the active list, with the flag false as in the second
                    // grid.
                    val mMyMedalAdapter3 =
                        MyMedalAdapter(it.data.active, false)
                    requireView().findViewById<RecyclerView>(R.id.recycle_hy)
                        .adapter = mMyMedalAdapter3
                    mMyMedalAdapter3.setOnItemClickListener(object :
                        MyMedalAdapter.OnItemClickListener {
                        override fun onItemClick(
                            s: ArrayList<MedalListResult.MedalList.MedalListDetail>,
                            position: Int,
                            falg: Boolean
                        ) {
                            context?.let {
                                MedalDetailActivity.startActivity(position,s,it)
                            }
                        }
                    })
                }
            }
        })


    }

}
