/*
 * Fragment showing a paged, swipe-refreshable list fed by GroupCourseListViewModel, plus a popup
 * list anchored under the lin row. onActivityCreated only obtains the view model, and the private
 * init helpers all read the lateinit viewModel and the synthetic view references, so they can run
 * only after the view is inflated and onActivityCreated has run. Refresh state, empty state and
 * paged posts flow from the view model's LiveData into the swipe layout and the EmptyRecyclerView.
 * User refreshes go back through viewModel.refresh. The popup builds a fresh
 * CoachScreenEntryAdapter from listData each time it opens.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zgroup.adapter.CoachScreenEntryAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupCourseListViewModel
import com.brivatec.snowball.ui.zmatch.adapter.MatchListAdapter
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.group_course_list_fragment.*

class GroupCourseListFragment : Fragment() {


    private lateinit var viewModel: GroupCourseListViewModel
    // Backing rows for the popup's adapter; it starts empty and is handed to a new
    // CoachScreenEntryAdapter on each open, so rows added here appear the next time the popup
    // shows.
    var listData: ArrayList<String> = ArrayList()
    var coachScAdapter: CoachScreenEntryAdapter? = null
    var listPlate = arrayListOf("不限", "单板", "双板")
    var listApplicable = arrayListOf("不限", "成人", "儿童")
    var listCourseLevel = arrayListOf("不限", "初级课程", "中级课程", "高级课程")


    companion object {
        fun newInstance() = GroupCourseListFragment()
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.group_course_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same instance survives configuration changes while the
        // fragment lives; anything reading viewModel must run after this line.
        viewModel = ViewModelProviders.of(this).get(GroupCourseListViewModel::class.java)
    }

    private fun initBus() {
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed;
        // each value goes straight to rvList to toggle its default image.
        viewModel.emptyState.observe(this, Observer {
            rvList.showDefaultImg(it)
        })
        // Called with a fixed string after the emptyState observer is attached.
        viewModel.showSubreddit("testUser")
    }

    private fun initSwipeToRefresh() {
        viewModel.refreshState.observe(this, Observer {
            // The spinner shows only while the state equals NetworkState.LOADING; any other value,
            // including a failure state, hides it.
            swipeLayout.isRefreshing = it == NetworkState.LOADING
        })
        swipeLayout.setOnRefreshListener {
            // A pull gesture reloads through the view model; the spinner then follows refreshState
            // above.
            viewModel.refresh()
        }
    }

    // Builds a MatchListAdapter from the given banner list, installs it in the wrapped
    // RecyclerView, then hands each PagedList emitted by viewModel.posts to submitList.
    private fun initAdapter(listBanner:java.util.ArrayList<ActBannerListResult.ActBannerListData>) {
        val adapter = MatchListAdapter(listBanner)
        rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        rvList.wrapRecyclerView.adapter = adapter
        // Retrying from the empty view uses the same refresh path as the swipe gesture.
        rvList.setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
        viewModel.posts.observe(this, Observer<PagedList<MatchData>> {
            adapter.submitList(it)
        })
    }

    private fun showJubaoPopVideo(tvSelect: TextView) {
        // Each call replaces any previous adapter with a new one bound to the same listData.
        coachScAdapter = CoachScreenEntryAdapter(context, listData)

        // Popup spans the full screen width and its content height, and closes on outside touch or
        // loss of focus.
        val mJubaoPop1 = EasyPopup.create()
            .setContentView(context, R.layout.pop_coach_screen_item, screenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(false)
            .setDimValue(0.5f) //变暗的透明度(0-1)，0为完全透明
            .setOnRealWHAlreadyListener { popup, contentWidth, contentHeight, isRealWidth, isRealHeight ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                } else {
                    popup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            .apply()

        val listview = mJubaoPop1.findViewById<ListView>(R.id.list_coach_screen)
        listview.adapter = coachScAdapter
        // view!! throws if the fragment has no view yet or it was destroyed, so call this only
        // while the view exists.
        mJubaoPop1.showAtAnchorView(view!!.findViewById<LinearLayout>(R.id.lin), 2, 0, 0, 0)
        // A row tap closes the popup without reading the tapped position.
        listview.setOnItemClickListener { parent, view, position, id ->
            mJubaoPop1.dismiss()
        }
        // Runs on every close, whether by row tap or outside touch, restoring tvSelect's text
        // colour.
        mJubaoPop1.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                tvSelect.setTextColor(resources.getColor(R.color.color_666666))
            }
        })
    }
}
