/*
 * Shows a pending lottery's prize: the arguments carry a date and a state, the view model fetches
 * the matching detail, and the observed LiveData fills the views. onActivityCreated must run
 * before anything else here, because it creates the view model that getLottery and the observer
 * both read. The click listener and the observer are set before the fetch starts, so a result
 * posted quickly still reaches the views. getLottery returns an empty detail object until a value
 * has been posted.
 */
package com.brivatec.snowball.ui.zlottery.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryWaitViewModel

import kotlinx.android.synthetic.main.lottery_wait_fragment.view.*

class LotteryWaitFragment : LotteryFragment() {

    override fun getLottery(): LotteryDetailResult.LotteryDetailData {
        // Callers never get null: before any value is posted, they receive a new empty
        // LotteryDetailData each time.
        return viewModel.liveDetailData.value ?: LotteryDetailResult.LotteryDetailData()
    }

    companion object {
        fun newInstance() = LotteryWaitFragment()
    }

    // Assigned in onActivityCreated; calling getLottery before that throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModel: LotteryWaitViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lottery_wait_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LotteryWaitViewModel::class.java)
        initListener()
        initBus()
        arguments?.let {
            // Both keys must be present, since each !! throws on a missing string; with no
            // arguments bundle at all, no fetch is made.
            viewModel.getLotteryDetail(it.getString("date")!!, it.getString("state")!!)
        }
    }

    private fun initBus() {
        // The observer is bound to the view's lifecycle, so it only receives updates while the
        // view is active, and a recreated view does not add a second one.
        viewModel.liveDetailData.observe(viewLifecycleOwner, Observer<LotteryDetailResult.LotteryDetailData?> {
            initData(it)
        })
    }

    // Null data leaves the views untouched. A null raffle field is printed as the text "null" by
    // the string templates, for example in the name or the prices.
    private fun initData(data: LotteryDetailResult.LotteryDetailData?) {
        if (data != null) {
            requireView().txtName.text = "${data.raffle?.awardBrand} ${data.raffle?.awardName}"
            requireView().txtSize.text = data.raffle?.size
            requireView().txtColor.text = data.raffle?.colour
            data.raffle?.awardUrl?.let {
                requireView().icCover.loadPic(it)
            }
            // context!! throws if the fragment has been detached by the time data arrives.
            context!!.setTextImpactFont(
                requireView().txtPrice2,
                "${data.raffle?.luckyDrawPrice?.toInt()}"
            )
            // The leading space is part of the displayed price text.
            context!!.setTextImpactFont(
                requireView().txtPriceHigh,
                " ${data.raffle?.prizesPrice?.toInt()}"
            )
            // Strike-through is added to the other paint flags.
            requireView().txtPriceHigh.paint.flags = requireView().txtPriceHigh.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            // The subtitle stays in its layout state until detail data arrives.
            requireView().txtSubName.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        // requireView succeeds here because onActivityCreated runs after onCreateView has returned
        // the inflated view.
        requireView().flRule.setOnClickListener {
            context?.let {
                WebActivity.start(
                    it,
                    "http://www.lottery-rules.example/snowShare/rule.html",
                    "规则说明"
                )
            }

        }
    }

}
