/*
 * Shows one paged list of dynamic posts for a type and id passed as fragment arguments, titled
 * with the passed name. onActivityCreated obtains the view model first, then wires the list
 * adapter and observers, then asks the view model to load. Each PagedList the view model publishes
 * goes to the adapter, and each empty state goes to the EmptyRecyclerView. A bus event named
 * usermoreclick opens an action popup for a post, from which the post can be deleted, reported
 * through a second popup, or shared. Delete events from the bus and values on the view model's
 * delete data both trigger a refresh.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zgroup.activity.DynamicListCountActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.DynamicListCountViewModel
import com.brivatec.snowball.ui.zme.adapter.DynamicListAdapter
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup

class DynamicListCountFragment : Fragment() {
    private lateinit var viewModel: DynamicListCountViewModel
    private lateinit var adapter: DynamicListAdapter
    /**
     * Last post whose action popup was opened; set by showSharePop.
     */
    private var actionDynamic: DynamicListResult.DynamicListData? = null
    companion object {
        /**
         * Bundle keys shared by newInstance, which writes the arguments, and onActivityCreated,
         * which reads them back; changing a key on one side alone loses the value.
         */
        var TYPE = "type"
        var ID = "id"
        var NAME = "name"
        fun newInstance(
            type: String,
            id: String,
            name: String
        ): DynamicListCountFragment {
            return DynamicListCountFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                    putString(ID, id)
                    putString(NAME, name)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.dynamic_list_count_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before initAdapter and initBus, which both observe this view model;
        // ViewModelProviders.of(this) scopes it to the fragment, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(DynamicListCountViewModel::class.java)
        initAdapter()
        initBus()
        // Loading starts only when a TYPE argument exists, and in that case ID must exist too,
        // since !! throws on null.
        arguments?.getString(TYPE)?.let {
            viewModel.showSubreddit("testUser", it, arguments?.getString(ID)!!)
        }
        // requireView works here because onCreateView has already returned the inflated layout;
        // back closes the host activity obtained from context.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        // A missing NAME interpolates as the text null.
        requireView().findViewById<TextView>(R.id.tvTitle).text =
            "${arguments?.getString(NAME)}的动态"
    }

    private fun initBus() {
        // Every observer here uses the fragment as lifecycle owner, so it is removed when the
        // fragment is destroyed.
        viewModel.emptyState.observe(this, Observer<EmptyState> {
            requireView().findViewById<EmptyRecyclerView>(R.id.rvList).showDefaultImg(it)
        })
        // Any delete event posted on the bus reloads the list, whichever post it names.
        LiveEventBus.get().with("delete_dynamic", DynamicListResult.DynamicListData::class.java).observe(this,
            Observer<DynamicListResult.DynamicListData> {
                if (it is DynamicListResult.DynamicListData) viewModel.refresh()
            })
        // Each post received on this key opens the action popup for that post.
        LiveEventBus.get().with("usermoreclick", DynamicListResult.DynamicListData::class.java).observe(
            this,
            Observer<DynamicListResult.DynamicListData> {
                showSharePop(it)
            })
        // Any value published on liveDeleteData reloads the list, just as the bus delete event
        // does.
        viewModel?.liveDeleteData?.observe(this, Observer { viewModel.refresh() })
    }

    private fun initAdapter() {
        adapter = DynamicListAdapter()
        // EmptyRecyclerView wraps an inner RecyclerView; the layout manager and adapter go on that
        // inner view.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = adapter
        // Tapping the empty-state image retries by refreshing.
        requireView().findViewById<EmptyRecyclerView>(R.id.rvList).defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // Each new PagedList, including one produced by refresh, replaces the adapter's current
        // list.
        viewModel.posts.observe(this, Observer<PagedList<DynamicListResult.DynamicListData>> {
            adapter.submitList(it)
        })
    }

    private fun showSharePop(data: DynamicListResult.DynamicListData) {
        actionDynamic = data
        // The popup spans the screen width, dims the background to half, and closes on outside
        // touches.
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()
        // For the user's own post, delete is shown and report is hidden; for anyone else's post,
        // report is shown and delete is removed. When no user is stored, the safe call yields
        // null, so the post counts as someone else's. INVISIBLE keeps a row's space, while GONE
        // collapses it.
        if (data.accountId.toString() == (SnowApp.instance.mDataRepository.getUser()
                ?.accountId)) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        } else {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }
        // Every action handler dismisses the popup before acting on the captured data.
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            mSharePop.dismiss()
            viewModel.postLaHei(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop(data)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            mSharePop.dismiss()
            viewModel.dynamicDelete(data.feedId.toString())
        }
        // The five share handlers pass the same page address built from feedId and accountId, the
        // same title from share_title_dynamic with the poster's nickName, and the same
        // description; only the last argument, the share target tag, differs.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity as Activity,
                "http://share.snowshare.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin_circle"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity as Activity,
                "http://share.snowshare.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity as Activity,
                "http://share.snowshare.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity as Activity,
                "http://share.snowshare.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qzon"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                activity as Activity,
                "http://share.snowshare.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",
                getString(R.string.share_title_dynamic, data.nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "sina"
            )
        }
        // The cast requires the host to be DynamicListCountActivity, and any other host throws
        // ClassCastException; the popup is anchored to that activity's container view.
        val root = (context as DynamicListCountActivity).findViewById<ConstraintLayout>(R.id.container)
        mSharePop.showAtAnchorView(root, 4, 0, 0, 0)
    }

    private fun showJubaoPop(data: DynamicListResult.DynamicListData) {
        // The report popup is sized to the full screen width and height.
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao, screenWidth(this), screenHeight(this))
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        // Cancel closes the popup without reporting.
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // Each reason row sends the poster's accountId, a fixed reason label and the feedId to
        // postJubao, then closes the popup.
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "人身骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "广告骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "色情骚扰", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "政治敏感", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem6).setOnClickListener {
            viewModel.postJubao(data.accountId.toString(), "其他违规", data.feedId.toString())
            mJubaoPop.dismiss()
        }
        // Same host requirement and anchor as the action popup.
        val root = (context as DynamicListCountActivity).findViewById<ConstraintLayout>(R.id.container)
        mJubaoPop.showAtAnchorView(root, 4, 0, 0, 0)

    }
}
