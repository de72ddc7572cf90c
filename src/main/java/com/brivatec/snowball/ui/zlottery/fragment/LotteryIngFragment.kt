/*
 * Shows a lottery that has not been drawn yet. It asks LotteryIngViewModel for the detail keyed by
 * the "date" and "state" arguments. The liveDetailData observer fills the prize fields, starts a
 * one-second countdown to the draw time, picks the join or share action and rebuilds the entry
 * list, with insertNum turning each code into digit images. Joining goes through lotteryAdd, and
 * its result or a "refreshaction" bus event reloads the detail. The countdown lives in
 * compositeDisposable, which is cleared on every new detail and when the view is destroyed.
 */
package com.brivatec.snowball.ui.zlottery.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryIngViewModel
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.android.synthetic.main.lottery_ing_fragment.*

class LotteryIngFragment : LotteryFragment() {

    // Assigned in onActivityCreated, so any use before then, including getLottery, throws an
    // uninitialized-property error.
    private lateinit var viewModel: LotteryIngViewModel

    // Holds at most the one countdown subscription, because initBus clears it before adding a new
    // ticker.
    private var compositeDisposable = CompositeDisposable()

    companion object {
        fun newInstance(): LotteryIngFragment {
            return LotteryIngFragment()
        }
    }

    // Gives the base class the latest loaded detail, or an empty default object before the first
    // load arrives, so callers never get null.
    override fun getLottery(): LotteryDetailResult.LotteryDetailData {
        return viewModel.liveDetailData.value ?: LotteryDetailResult.LotteryDetailData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lottery_ing_fragment, container, false)
    }

    // The view model must be assigned before initBus and initListener, since both use it. The
    // detail request comes last. Both "date" and "state" must be present in the arguments: the !!
    // throws if either is missing. Without arguments nothing is loaded.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LotteryIngViewModel::class.java)
        initBus()
        initListener()
        arguments?.let {
            viewModel.getLotteryDetail(it.getString("date")!!, it.getString("state")!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker so it no longer touches views or posts refreshes after the view is
        // destroyed.
        compositeDisposable.clear()
    }

    // Formats the distance between two millisecond instants as zero-padded hours, minutes and
    // seconds. The abs makes argument order irrelevant. Example: 0 and 3,725,000 give 3725 s,
    // which splits into "01", "02", "05". Hours are not capped, so 100 hours or more give three
    // digits.
    fun lotteryTime(startTime: Long, time: Long): Array<String> {
        val hours = ("00")
        val min = ("00")
        val s = ("00")
        val array = arrayOf(hours, min, s)
        val timeAll = abs(time - startTime)
        val s1 = (timeAll / 1000 % 60).toInt()
        array[2] = if (s1 < 10) "0$s1" else "$s1"
        val min1 = (timeAll / 1000 / 60 % 60).toInt()
        array[1] = if (min1 < 10) "0$min1" else "$min1"
        val hours1 = (timeAll / 1000 / 3600).toInt()
        array[0] = if (hours1 < 10) "0$hours1" else "$hours1"
        return array
    }

    // Registers all observers on viewLifecycleOwner, so they stop with the view and are registered
    // again if the view is recreated.
    private fun initBus() {
        viewModel.liveDetailData.observe(viewLifecycleOwner, Observer {
            if (it == null)
                return@Observer

            val raffle = it.raffle
            txtName.text = "${raffle?.awardBrand} ${raffle?.awardName}"
            txtSize.text = raffle?.size
            txtColor.text = raffle?.colour
            raffle?.awardUrl?.let { icCover.loadPic(it) }
            // Both prices are cut to whole numbers by toInt before being drawn in the Impact font.
            // The higher price gets a leading space.
            setTextImpactFont(context!!, txtPrice2, raffle?.luckyDrawPrice?.toInt().toString())
            setTextImpactFont(context!!, txtPriceHigh, " " + raffle?.prizesPrice?.toInt())
            // The strike-through flag is added to the existing paint flags.
            txtPriceHigh.paint.flags = txtPriceHigh.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // A missing raffleDate is formatted as instant 0.
            txtEnterNo.text = "开奖时间：" + toTimeYMDHM(txtEnterNo, raffle?.raffleDate ?: 0)

            // Clearing first means each new detail replaces the running countdown instead of
            // adding a second ticker to the same views.
            compositeDisposable.clear()
            // Emits 0, 1, 2 … once a second starting at once. take(60 * 60) ends the ticker after
            // 3600 ticks, one hour, even if the draw time has not been reached.
            compositeDisposable.add(
                Observable.interval(
                    0, 1, TimeUnit.SECONDS
                ).take(60 * 60)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        // The clock is the detail's dateTime advanced by one second per tick.
                        // Refresh fires only 2000 ms after raffleDate. Example: dateTime 10,000
                        // and raffleDate 15,000 reach 17,000 >= 17,000 at tick 7. The ticker then
                        // stops and "refresh_lottery" is posted.
                        var s = (raffle?.dateTime ?: 0) + (it * 1000)
                        val raffleDate = (raffle?.raffleDate ?: 0) + 2000

                        if (s >= raffleDate) {
                            compositeDisposable.clear()
                            LiveEventBus.get().with("refresh_lottery").postValue(true)
                        } else {
                            // Remaining time for the countdown view. With the numbers above, tick
                            // 0 shows 00:00:05.
                            val s0 = (raffle?.dateTime ?: 0) + (it * 1000)
                            val s1 = (raffle?.raffleDate ?: 0)
                            val lotteryTime = lotteryTime(s0, s1)
                            timeNumView.setTimeNum(lotteryTime[0],lotteryTime[1],lotteryTime[2])
                        }


                    }, {

                    }, {
                    })
            )

            // Only when both isJoin and mySelfJoin equal 1 is the user treated as already entered.
            // The entered panel is shown, and the button posts "showlotteryshare". Any other
            // value, null included, hides the panel and makes the button join. Either branch
            // replaces the listener set in initListener.
            when {
                raffle?.isJoin == 1 && raffle?.mySelfJoin == 1 -> {
                    llEnterYes.visibility = View.VISIBLE
                    txtStart.text = "分享获得更多抽奖码，增加中奖率"

                    txtStart.setOnClickListener {
                        LiveEventBus.get().with("showlotteryshare").postValue(true)
                    }
                }
                else -> {
                    llEnterYes.visibility = View.GONE
                    txtStart.text = "参与抽奖"

                    txtStart.setOnClickListener {
                        // Join requests always pass 1 as the first argument along with the "date"
                        // argument.
                        arguments?.let { it1 -> viewModel.lotteryAdd(1, it1.getString("date")!!) }
                    }
                }
            }

            // The list is emptied first so that repeated detail loads, such as after joining or a
            // refresh event, do not append duplicate rows.
            llContent.removeAllViews()
            it.raffleList?.forEach { data ->
                val inflate =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_list_lottery, null)

                data.headImage?.let { it1 -> inflate.findViewById<ImageView>(R.id.ivAvatar).loadAvatarRound(it1, 20) }
                inflate.findViewById<TextView>(R.id.txtUserName).text = data.nickName

                // Types 1 and 4 share the same tag text. Types outside 1–4 leave the tag as the
                // layout inflated it.
                val type = data.type
                when (type) {
                    1 -> {
                        inflate.findViewById<TextView>(R.id.txtUserTag).text = "抽奖码"
                    }
                    2 -> {
                        inflate.findViewById<TextView>(R.id.txtUserTag).text = "赞助码"
                    }
                    3 -> {
                        inflate.findViewById<TextView>(R.id.txtUserTag).text = "分享码"
                    }
                    4 -> {
                        inflate.findViewById<TextView>(R.id.txtUserTag).text = "抽奖码"
                    }
                }

                // Only type 2 rows make the avatar open UserDetailActivity, passing benefactor as
                // a string.
                if (type == 2) {
                    inflate.findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
                        context?.let { it1 ->
                            UserDetailActivity.start(it1, data.benefactor.toString())
                        }
                    }
                }

                // Null fields fall back to type 0, not hit and an empty code. An empty code adds
                // no digits, and type 0 adds a type icon with no image.
                insertNum(
                    type ?: 0,
                    data.isHit ?: false,
                    data.lotteryCode ?: "",
                    inflate.findViewById(R.id.llNums)
                )
                llContent?.addView(inflate)
            }
        })

        // Fires after lotteryAdd delivers a result. It switches the button to the share action at
        // once, then reloads the detail, whose observer confirms the joined state from the server
        // data.
        viewModel.liveAddData.observe(viewLifecycleOwner, Observer {
            txtStart.text = "分享获得更多抽奖码，增加中奖率"

            txtStart.setOnClickListener {
                LiveEventBus.get().with("showlotteryshare").postValue(true)
            }

            arguments?.let { it1 ->
                viewModel.getLotteryDetail(
                    it1.getString("date")!!,
                    it1.getString("state")!!
                )
            }
        })

        // Any true value on the "refreshaction" bus reloads the detail with the same arguments.
        // Other values are ignored.
        LiveEventBus.get()
            .with("refreshaction")
            .observe(viewLifecycleOwner, Observer {
                if (it == true) {
                    arguments?.let { it1 ->
                        viewModel.getLotteryDetail(
                            it1.getString("date")!!,
                            it1.getString("state")!!
                        )
                    }
                }
            })
    }

    // Default actions set before data arrives: the rule area opens the rules page in WebActivity,
    // and the button joins. The detail observer later replaces the button listener.
    private fun initListener() {
        flRule.setOnClickListener {
            context?.let { it1 -> WebActivity.start(it1, "http://rules.example/share/rule.html", "规则说明") }
        }
        txtStart.setOnClickListener {
            arguments?.let { it1 ->
                viewModel.lotteryAdd(
                    1,
                    it1.getString("date")!!
                )
            }
        }
    }

    // Adds one image per digit, with the red set when isHit is true, then a type icon, all at the
    // front of linearLayout. Characters other than 0–9 are skipped.
    fun insertNum(type: Int, isHit: Boolean, code: String, linearLayout: LinearLayout) {

        // Walking the code from its last character to its first and inserting each image at index
        // 0 leaves the images in the code's own left-to-right order. Example: "305" is handled as
        // 5, 0, 3, building [5], then [0,5], then [3,0,5].
        for (i in code.length - 1 downTo 0) {
            when (code[i].toString()) {

                "0" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_0)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_0)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    // Each image gets a 10 dp right margin. If the fragment has no context, the
                    // margin is 0.
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "1" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_1)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_1)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "2" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_2)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_2)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "3" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_3)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_3)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "4" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_4)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_4)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "5" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_5)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_5)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "6" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_6)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_6)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "7" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_7)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_7)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "8" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_8)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_8)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }

                "9" -> {
                    val imgNum = ImageView(context)
                    if (isHit) {
                        imgNum.setImageResource(R.mipmap.icon_lottery_red_9)
                    } else {
                        imgNum.setImageResource(R.mipmap.icon_lottery_9)
                    }
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
                    linearLayout.addView(imgNum, 0, layoutParams)
                }
            }
        }

        //类型
        val imgType = ImageView(context)
        // Types 1 and 4 share one icon. Any other type still adds an ImageView, but with no image
        // set.
        when (type) {
            1 -> {
                imgType.setImageResource(R.mipmap.icon_lottery_n)
            }
            2 -> {
                imgType.setImageResource(R.mipmap.icon_lottery_a)
            }
            3 -> {
                imgType.setImageResource(R.mipmap.icon_lottery_s)
            }
            4 -> {
                imgType.setImageResource(R.mipmap.icon_lottery_n)
            }
        }

        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.rightMargin = context?.let { dpToPx(it, 10) } ?: 0
        // Inserted at index 0 after the digits, so the type icon ends up first. For "305" the row
        // becomes [icon,3,0,5].
        linearLayout.addView(imgType, 0, layoutParams)
    }
}
