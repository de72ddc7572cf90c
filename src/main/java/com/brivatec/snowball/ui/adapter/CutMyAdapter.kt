/*
 * Shows a list of the user's bargain items, and in-progress rows carry a live countdown that ticks
 * once per second. Rows whose spare1 is 0 subscribe a one-second interval observable that redraws
 * the countdown from the current clock and spare2. These observables are kept in two maps shared
 * through CutMyActivity: observableCache, keyed by a rising timestamp, and disposableCache, from
 * each observable to its live subscription. When ten or more are cached, the oldest is taken out,
 * resubscribed for the row being bound, and put back under a new key. Each subscription is also
 * added to the CompositeDisposable passed in, and the holder keeps its own in timer so the next
 * bind can dispose it.
 */
package com.brivatec.snowball.ui.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCutMyBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.lotteryTime
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.net.data.CutMyData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.cut.CutMyActivity
import com.brivatec.snowball.ui.cut.CutingActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CutMyAdapter(val compositeDisposable:CompositeDisposable) : BaseAdapter<CutMyData, CutMyAdapter.CutMyViewHolder>() {

    /**
     * With isRefresh the list is replaced; otherwise the new page is appended after the existing
     * rows, and the whole list is redrawn either way.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<CutMyData>) {
        if (isRefresh) mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Every holder gets the adapter's own CompositeDisposable, so all row timers end up in one
     * container owned by the caller.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutMyViewHolder {
        return CutMyViewHolder(parent, compositeDisposable)
    }


    override fun onBindViewHolder(holder: CutMyViewHolder, position: Int) {
        val data = mData[position]
        holder.onBindViewHolder(data, position)
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Gives strictly rising keys even within one millisecond: with keys {1000, 1001} and a clock
     * of 1000 the result is 1002; with an empty cache maxOrNull is null, so 0 + 1 loses to the
     * clock.
     */
    private fun newCacheKey(): Long =
        maxOf(System.currentTimeMillis(), (CutMyActivity.observableCache.keys.maxOrNull() ?: 0L) + 1)


    inner class CutMyViewHolder(parent: ViewGroup,val compositeDisposable:CompositeDisposable) :
        BaseViewHolder<CutMyData, ItemCutMyBinding>(parent, R.layout.item_cut_my) {
        // The subscription currently driving this holder's countdown, or null when the row has
        // none.
        private var timer: Disposable? = null

        override fun onBindViewHolder(obj: CutMyData, position: Int) {
            super.onBindViewHolder(obj, position)
            // CompositeDisposable.remove also disposes the subscription, so a recycled holder
            // stops drawing the previous row's countdown before it is rebound.
            timer?.let { compositeDisposable.remove(it) }
            timer = null
            // Layout params are rebuilt on every bind, giving each card 5dp of top margin and 10dp
            // of side margins.
            val params = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = mContext.dpToPx(5)
            params.leftMargin = mContext.dpToPx(10)
            params.rightMargin = mContext.dpToPx(10)
            mBinding.root.layoutParams = params

//              0正在砍价  2砍价失败  其他砍价成功

            if (obj.spare1 == 0){
                // Below ten cached observables a new one is created; at ten or more the oldest one
                // is reused, so the cache does not grow past ten entries.
                if (CutMyActivity.observableCache.size < 10){
                    // Emits at once, then every second, for at most 86400 ticks (one day); after
                    // that onComplete runs.
                    val temp = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(60L * 60L * 24L)//执行次数
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                    val subscribe =  temp.subscribe(
                            {
                                // Each tick ignores the tick count and recomputes from the current
                                // clock and spare2 (0 when null); the first three array values go
                                // to the countdown view.
                                val array = mContext.lotteryTime(
                                        System.currentTimeMillis(), obj.spare2
                                                ?: 0)
                                mBinding.timeNumView.setTimeNum(array[0], array[1], array[2])
                            },
                            {
                            },
                            {
                                // Runs only once all 86400 ticks have been emitted.
                                mBinding.timeNumView.visibility = View.GONE
                            })
                    // Keyed by creation time in milliseconds, moved past the largest key taken, so
                    // the oldest entry can be found by the smallest key.
                    CutMyActivity.observableCache[newCacheKey()] = temp
                    CutMyActivity.disposableCache[temp] = subscribe
                    compositeDisposable.add(subscribe)
                    timer = subscribe
                }else{
                    // reuse the oldest cached timer
                    var minTime = Long.MAX_VALUE
                    // minTime starts above every key, so the smallest key replaces it.
                    CutMyActivity.observableCache.keys.forEach {
                        if (it < minTime)minTime = it
                    }
                    // The reused observable is taken from the cache here, gets a fresh subscription
                    // bound to this holder's view, and is put back under a new key.
                    val oldTemp = CutMyActivity.observableCache.remove(minTime)
                    // Interval observables are cold, so this subscription starts its own tick
                    // sequence from zero instead of joining the earlier one.
                    val newSubscribe=  oldTemp?.subscribe(
                            {
                                val array = mContext.lotteryTime(
                                        System.currentTimeMillis(), obj.spare2
                                                ?: 0)
                                mBinding.timeNumView.setTimeNum(array[0], array[1], array[2])
                            },
                            {
                            },
                            {
                                mBinding.timeNumView.visibility = View.GONE
                            })
                    // Disposes the subscription that had been made for the row that last used this
                    // observable, so only the new holder receives ticks.
                    CutMyActivity.disposableCache.remove(oldTemp)?.let {
                        compositeDisposable.remove(it)
                    }
                    newSubscribe?.let {
                        compositeDisposable.add(it)
                    }
                    timer = newSubscribe
                    // The entry is stored again only when both values exist, so the two maps stay
                    // paired.
                    if (oldTemp != null && newSubscribe != null) {
                        CutMyActivity.observableCache[newCacheKey()] = oldTemp
                        CutMyActivity.disposableCache[oldTemp] = newSubscribe
                    }
                }


                // The countdown is drawn once right away, so the row shows a value at bind time
                // instead of waiting for the first tick to be delivered on the main thread.
                mBinding.timeNumView.visibility = View.VISIBLE
                val array = mContext.lotteryTime(
                    System.currentTimeMillis(), obj.spare2
                        ?: 0
                )
                mBinding.timeNumView.setTimeNum(array[0], array[1], array[2])


                mBinding.txtBrand.text = "${obj.goodsBrand} ${obj.goodsName}"
                obj.goodsPhoto?.let {
                    mBinding.ivImg.loadRoundPic(it, mContext.dpToPx(3))
                }
                mBinding.llCutPrice.visibility = View.VISIBLE
                mBinding.txtCutPrice.visibility = View.VISIBLE
                mContext.setTextImpactFont(
                    mBinding.txtCutPrice,
                    "¥${obj.bargainPrice}"
                )
                // Adds strike-through to the listed price while keeping any flags the paint
                // already has.
                mBinding.txtPrice.paint.flags = mBinding.txtPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                mContext.setTextImpactFont(
                    mBinding.txtPrice,
                    "${obj.goodsPrice}"
                )
                // In-progress rows get a red button that reopens CutingActivity for this bargain;
                // the ids are passed as strings, followed by 0.0.
                mBinding.txtCut.setBackgroundResource(R.mipmap.bg_cut_red)
                mBinding.txtCut.text = "继续砍"
                mBinding.txtCut.setOnClickListener {
                    CutingActivity.start(
                        mContext,
                        "${obj.bargainId}",
                        "${obj.buId}",
                        0.0
                    )
                }


            }else{
                // Finished rows show no countdown and no bargain price, and no timer is started
                // for them.
                mBinding.timeNumView.visibility = View.GONE
                mBinding.txtBrand.text = "${obj.goodsBrand} ${obj.goodsName}"
                obj.goodsPhoto?.let {
                    mBinding.ivImg.loadRoundPic(it, mContext.dpToPx(3))
                }
                mBinding.llCutPrice.visibility = View.GONE
                mBinding.txtCutPrice.visibility = View.INVISIBLE
                mBinding.txtPrice.paint.flags = mBinding.txtPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                mContext.setTextImpactFont(
                    mBinding.txtPrice,
                    "${obj.goodsPrice}"
                )
                // The button is gray, and its label depends only on whether spare1 is 2.
                mBinding.txtCut.setBackgroundResource(R.mipmap.bg_cut_gray)
                mBinding.txtCut.text = if (obj.spare1 == 2)"砍价失败" else "砍价成功"
                mBinding.txtCut.setOnClickListener {
                    CutingActivity.start(
                        mContext,
                        "${obj.bargainId}",
                        "${obj.buId}",
                        0.0
                    )
                }
            }
        }
    }

}
