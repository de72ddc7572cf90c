/*
 * Shows the result screen of a finished lottery by loading its detail through
 * LotteryFinishViewModel and binding it to the layout. onActivityCreated must assign viewModel
 * first, then register the observers in initBus, then request the detail with the "date" and
 * "state" arguments. The liveDetailData observer chooses between the joined and not-joined
 * layouts, draws every lottery code as digit images through insertNum, and lists the entries that
 * did not win. A winner opens showAddPop either to enter recipient details, which go to
 * viewModel.lotteryFix, or to view saved ones; any liveFixData emission re-requests the detail so
 * the screen refreshes.
 */
package com.brivatec.snowball.ui.zlottery.fragment

import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.extension.toTimeHMS
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryFinishViewModel
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity
import android.os.Bundle
import kotlinx.android.synthetic.main.lottery_finish_fragment.*

class LotteryFinishFragment : LotteryFragment() {

    // Assigned in onActivityCreated; any earlier read, including one through getLottery, throws
    // UninitializedPropertyAccessException because the property is lateinit.
    lateinit var viewModel: LotteryFinishViewModel

    // Returns the latest detail, or a freshly built empty LotteryDetailData before the first
    // result arrives, so callers never receive null.
    override fun getLottery(): LotteryDetailResult.LotteryDetailData {
        return viewModel.liveDetailData.value
            ?: LotteryDetailResult.LotteryDetailData()
    }

    companion object {
        /**
         * Sets no arguments, so a fragment built here alone skips the detail request in
         * onActivityCreated until the caller supplies a Bundle with "date" and "state".
         */
        fun newInstance(): LotteryFinishFragment {
            return LotteryFinishFragment()
        }
    }

    // Inflates without attaching to the container; the synthetic view properties used below
    // resolve against this view.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.lottery_finish_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its data outlive a view rebuild on
        // configuration change and are shared by every call below.
        viewModel = ViewModelProviders.of(this).get(LotteryFinishViewModel::class.java)
        // Observers are registered before the request, and LiveData also hands any already-held
        // value to a new observer, so no result is missed.
        initBus()
        initListener()
        arguments?.let {
            // Both keys are required whenever arguments exist; a missing one throws at !!.
            val date = it.getString("date")!!
            val state = it.getString("state")!!
            viewModel.getLotteryDetail(date, state)
        }
    }

    private fun initBus() {
        // Any emission, whatever its value, re-requests the detail with the original arguments so
        // the screen reflects the saved recipient data.
        viewModel.liveFixData.observe(viewLifecycleOwner, Observer {
            arguments?.let {
                val date = it.getString("date")!!
                val state = it.getString("state")!!
                viewModel.getLotteryDetail(date, state)
            }
        })
        viewModel.liveDetailData.observe(viewLifecycleOwner, Observer { detail ->
            if (detail != null) {
                // String templates turn a null raffle or field into the text "null" instead of
                // leaving the view blank.
                txtName.text = "${detail.raffle?.awardBrand} ${detail.raffle?.awardName}"
                txtSize.text = detail.raffle?.size
                txtColor.text = detail.raffle?.colour
                detail.raffle?.awardUrl?.let {
                    icCover.loadPic(it)
                }

                // toInt truncates toward zero, so a luckyDrawPrice of 199.9 is shown as 199.
                setTextImpactFont(
                    context!!,
                    txtPrice2,
                    detail.raffle?.luckyDrawPrice?.toInt().toString()
                )
                // The leading space separates the value from whatever precedes it in the view.
                setTextImpactFont(
                    context!!,
                    txtPriceHigh,
                    " ${detail.raffle?.prizesPrice?.toInt()}"
                )

                // This line adds strike-through to the paint flags on every update, so the
                // struck-through original price is restyled each time the detail arrives.
                txtPriceHigh.paint.flags = txtPriceHigh.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                // Only the value 1 selects the joined layout; null or any other value falls to the
                // not-joined branch.
                if (detail.raffle?.isJoin == 1) {
                    txtCenterTime.visibility = View.GONE
                    clNums.visibility = View.GONE
                    llEnterYes.visibility = View.VISIBLE
                    llEnterNo.visibility = View.GONE
                    // A null isHit counts as not won.
                    if (detail.raffle?.isHit == true) {
                        txtStart.visibility = View.VISIBLE
                        txtResultTitle.text = "恭喜您! 中奖了！"
                        txtResultTitle.setTextColor(Color.parseColor("#FF0000"))
                        if (detail.raffle?.isWinningPrizes == true) {
                            // Kept on the view model so the click listener below reads it when
                            // tapped, not when bound.
                            viewModel.peopleAddress = detail.raffle?.winningPrize
                            txtStart.text = "查看收件人信息"
                            // Each update replaces the previous listener, so one tap opens only
                            // one popup.
                            txtStart.setOnClickListener {
                                showAddPop(viewModel.peopleAddress)
                            }
                        } else {
                            // With no argument showAddPop opens an empty, editable form.
                            txtStart.text = "填写收件人信息"
                            txtStart.setOnClickListener {
                                showAddPop()
                            }
                        }

                        // headImage must be non-null at this point, or !! throws while the view is
                        // being bound. The same rule applies in the not-won branch.
                        llLotteryOk2.findViewById<View>(R.id.ivAvatar)
                            .loadAvatarRound(
                                detail.raffle?.headImage!!, 20
                            )
                        // Opens the profile of the raffle's uid; the context is read when tapped,
                        // so !! throws if the fragment has been detached by then.
                        llLotteryOk2.findViewById<ImageView>(R.id.ivAvatar)
                            .setOnClickListener {
                                UserDetailActivity.start(
                                    context!!,
                                    detail.raffle?.uid.toString()
                                )
                            }
                        // insertNum only adds views, so the row is cleared first; without this
                        // each update would append another copy of the code.
                        llLotteryOk2.findViewById<LinearLayout>(R.id.llNums)
                            .removeAllViews()
                        // Type -1 adds no badge and false selects the plain digit images.
                        insertNum(
                            -1,
                            false,
                            detail.raffle?.winningCode ?: "",
                            llLotteryOk2.findViewById(R.id.llNums)
                        )
                    } else {
                        // A non-winner gets no action button, so the popup cannot be opened from
                        // this state.
                        txtStart.visibility = View.GONE
                        txtResultTitle.text = "您未中奖，谢谢参与"
                        txtResultTitle.setTextColor(Color.parseColor("#999999"))
                        llLotteryOk2.findViewById<View>(R.id.ivAvatar).loadAvatarRound(
                            detail.raffle?.headImage!!, 20
                        )
                        llLotteryOk2.findViewById<ImageView>(R.id.ivAvatar)
                            .setOnClickListener {
                                UserDetailActivity.start(
                                    context!!,
                                    detail.raffle?.uid.toString()
                                )
                            }
                        llLotteryOk2.findViewById<LinearLayout>(R.id.llNums)
                            .removeAllViews()
                        insertNum(
                            -1,
                            false,
                            detail.raffle?.winningCode ?: "",
                            llLotteryOk2.findViewById(R.id.llNums)
                        )
                    }

                    // Cleared for the same reason as llNums: rows are appended on every update.
                    llContentYes.removeAllViews()
                    // A null raffleList adds no rows; entries with isHit true are skipped, so only
                    // non-winning entries are listed.
                    detail.raffleList?.forEach { data ->
                        if (data.isHit == true) {

                        } else {
                            // Inflated without a parent, so the item root's own layout_ attributes
                            // are not applied when it is added below.
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.item_list_lottery,
                                null
                            )
                            data.headImage?.let {
                                view.findViewById<View>(R.id.ivAvatar)
                                    .loadAvatarRound(it, 20)
                            }
                            view.findViewById<TextView>(R.id.txtUserName).text = data.nickName
                            // Types 1 and 4 share a label; any other type leaves whatever text the
                            // item layout already has.
                            val tagName = when (data.type) {
                                1 -> "抽奖码"
                                2 -> "赞助码"
                                3 -> "分享码"
                                4 -> "抽奖码"
                                else -> null
                            }
                            tagName?.let {
                                view.findViewById<TextView>(R.id.txtUserTag).text = it
                            }

                            // For type 2 the avatar opens the benefactor's profile rather than the
                            // row owner's; other types get no avatar click.
                            if (data.type == 2) {
                                view.findViewById<ImageView>(R.id.ivAvatar)
                                    .setOnClickListener {
                                        context?.let { ctx ->
                                            UserDetailActivity.start(
                                                ctx,
                                                data.benefactor.toString()
                                            )
                                        }
                                    }
                            }

                            // In this branch isHit is false or null, so false is always passed and
                            // the plain digit images are used; a null type becomes 0, which is
                            // neither -1 nor 1 to 4.
                            insertNum(
                                data.type ?: 0,
                                data.isHit ?: false,
                                data.lotteryCode
                                    ?: "",
                                view.findViewById(R.id.llNums)
                            )

                            llContentYes.addView(view)
                        }
                    }
                } else {
                    // The not-joined layout shows the countdown and number area that the joined
                    // branch hides.
                    txtCenterTime.visibility = View.VISIBLE
                    clNums.visibility = View.VISIBLE

                    // A missing raffleDate is formatted as 0.
                    val time =
                        context!!.toTimeHMS(detail.raffle?.raffleDate ?: 0)
                    time.split(":")

                    llEnterYes.visibility = View.GONE
                    llEnterNo.visibility = View.VISIBLE
                    txtStart.visibility = View.GONE

                    // Unlike the joined branch, a null headImage here is skipped, so the avatar
                    // keeps its layout default.
                    detail.raffle?.headImage?.let {
                        llLotteryOk.findViewById<View>(R.id.ivAvatar).loadAvatarRound(it, 20)
                    }
                    // This branch uses llLotteryOk, a different container from the joined branch's
                    // llLotteryOk2.
                    llLotteryOk.findViewById<ImageView>(R.id.ivAvatar)
                        .setOnClickListener {
                            UserDetailActivity.start(
                                context!!,
                                detail.raffle?.uid.toString()
                            )
                        }
                    // Cleared before insertNum so repeated updates do not stack digits.
                    llLotteryOk.findViewById<LinearLayout>(R.id.llNums)
                        .removeAllViews()
                    insertNum(
                        -1,
                        false,
                        detail.raffle?.winningCode ?: "",
                        llLotteryOk.findViewById(R.id.llNums)
                    )

                    // llContentNo is the list for the not-joined layout; the rows built below
                    // match the joined branch.
                    llContentNo.removeAllViews()
                    // Hits are skipped as above; a null list leaves the container empty.
                    detail.raffleList?.forEach { data ->
                        if (data.isHit == true) {

                        } else {
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.item_list_lottery,
                                null
                            )
                            data.headImage?.let {
                                view.findViewById<View>(R.id.ivAvatar)
                                    .loadAvatarRound(it, 20)
                            }
                            view.findViewById<TextView>(R.id.txtUserName).text = data.nickName
                            // Same label mapping as the joined list: 1 and 4 share a label, other
                            // types keep the layout's text.
                            val tagName = when (data.type) {
                                1 -> "抽奖码"
                                2 -> "赞助码"
                                3 -> "分享码"
                                4 -> "抽奖码"
                                else -> null
                            }
                            tagName?.let {
                                view.findViewById<TextView>(R.id.txtUserTag).text = it
                            }

                            // Only type 2 rows open a profile, and it is the benefactor's.
                            if (data.type == 2) {
                                view.findViewById<ImageView>(R.id.ivAvatar)
                                    .setOnClickListener {
                                        context?.let { ctx ->
                                            UserDetailActivity.start(
                                                ctx,
                                                data.benefactor.toString()
                                            )
                                        }
                                    }
                            }

                            // As above, isHit here is never true, so false is passed.
                            insertNum(
                                data.type ?: 0,
                                data.isHit ?: false,
                                data.lotteryCode
                                    ?: "",
                                view.findViewById(R.id.llNums)
                            )

                            llContentNo.addView(view)
                        }
                    }
                }
            }
        })
    }

    // Adds one digit image per code character (kept in reading order) and, unless type is -1, a leading type badge
    fun insertNum(type: Int, isHit: Boolean, code: String, linearLayout: LinearLayout) {
        // Walking backwards while each image is inserted at index 0 restores reading order; for
        // "305", 5 goes in first, then 0 ahead of it, then 3, giving 3 0 5.
        for (index in (code.length - 1) downTo 0) {
            val num = code[index]
            // Matching on the character as a string means any character outside 0 to 9 adds no
            // view and is dropped from the display.
            when ("$num") {
                "0" -> {
                    val imgNum = ImageView(context)
                    // isHit selects the red image set; otherwise the plain set is used.
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_0 else R.mipmap.icon_lottery_0)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Every image gets the same 10 dp right margin; with no context the margin is
                    // 0.
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "1" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_1 else R.mipmap.icon_lottery_1)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "2" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_2 else R.mipmap.icon_lottery_2)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "3" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_3 else R.mipmap.icon_lottery_3)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "4" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_4 else R.mipmap.icon_lottery_4)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "5" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_5 else R.mipmap.icon_lottery_5)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "6" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_6 else R.mipmap.icon_lottery_6)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "7" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_7 else R.mipmap.icon_lottery_7)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "8" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_8 else R.mipmap.icon_lottery_8)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
                "9" -> {
                    val imgNum = ImageView(context)
                    imgNum.setImageResource(if (isHit) R.mipmap.icon_lottery_red_9 else R.mipmap.icon_lottery_9)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = if (context != null) context!!.dpToPx(10) else 0
                    linearLayout.addView(
                        imgNum,
                        0,
                        params
                    )
                }
            }
        }

        // -1 means no badge; every other value adds one badge view ahead of the digits.
        if (type == -1) {

        } else {
            // Created before the when, so a type outside 1 to 4, such as the 0 used for a null
            // type, still adds an ImageView with no image, taking up its margin.
            val imgState = ImageView(context)
            when (type) {
                // Types 1 and 4 share the same badge image.
                1 -> imgState.setImageResource(R.mipmap.icon_lottery_n)
                2 -> imgState.setImageResource(R.mipmap.icon_lottery_a)
                3 -> imgState.setImageResource(R.mipmap.icon_lottery_s)
                4 -> imgState.setImageResource(R.mipmap.icon_lottery_n)
            }
            val paramsState = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            paramsState.rightMargin = if (context != null) context!!.dpToPx(10) else 0
            // Inserted at index 0 after the digits, so the badge appears first in the row.
            linearLayout.addView(
                imgState,
                0,
                paramsState
            )
        }
    }

    private fun initListener() {
        // context?.let skips the launch when the fragment is not attached to a context.
        flRule.setOnClickListener {
            context?.let {
                WebActivity.start(it, "http://rules.example/share/rule.html", "规则说明")
            }
        }
    }

    // With an address the popup shows it read-only; with none it is an editable form whose confirm
    // button submits to the view model.
    fun showAddPop(address: LotteryDetailResult.WinningPrize? = null) {
        // The popup spans the full screen width and dims what is behind it to half strength;
        // tapping outside can dismiss it.
        val mAddPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_fix_address)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            .apply()

        // The name is capped at 15 characters by truncating after each edit.
        mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty() && it.length > 15) {
                        // Setting the text fires afterTextChanged again, but the new length is 15
                        // or less, so the second call changes nothing and the cycle ends.
                        mAddPop.findViewById<TextView>(R.id.edtName).text = it.subSequence(0, 15)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        // The phone field is capped at 11 characters in the same way; pasting 13 digits keeps the
        // first 11.
        mAddPop.findViewById<TextView>(R.id.edtPhone)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        if (it.isNotEmpty() && it.length > 11) {
                            mAddPop.findViewById<TextView>(R.id.edtPhone).text = it.subSequence(0, 11)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

        // Inside this listener the local address is the field's text and hides the function
        // parameter of the same name.
        mAddPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            val name = mAddPop.findViewById<TextView>(R.id.edtName).text
            val address = mAddPop.findViewById<TextView>(R.id.edtAddress).text
            val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text
            val emailNum = mAddPop.findViewById<TextView>(R.id.edtNo).text
            // A name of 2 to 15 characters, a phone of exactly 11, and a non-empty address and
            // postcode are all required; a one-character name fails and only a toast is shown.
            if (name.length in 2..15 && phone.length == 11 && address.isNotEmpty() && emailNum.isNotEmpty()) {
                // Dismissed before the request, so the popup is already closed whatever lotteryFix
                // returns.
                mAddPop.dismiss()
                // raffle_id is read from the view model, not from this fragment's arguments.
                viewModel.lotteryFix(
                    viewModel.raffle_id,
                    name.toString(),
                    phone.toString(),
                    address.toString(),
                    emailNum.toString()
                )
            } else {
                niceContext().niceToast("填入信息不正确")
            }
        }

        // Prefills the saved recipient, disables every field and hides the confirm button, so a
        // saved address can be viewed but not resubmitted from here.
        address?.let {
            mAddPop.findViewById<TextView>(R.id.edtName).text = it.recipients
            mAddPop.findViewById<TextView>(R.id.edtPhone).text = it.phone
            mAddPop.findViewById<TextView>(R.id.edtAddress).text = it.address
            mAddPop.findViewById<TextView>(R.id.edtNo).text = it.postcodes

            mAddPop.findViewById<EditText>(R.id.edtName).isEnabled = false
            mAddPop.findViewById<EditText>(R.id.edtPhone).isEnabled = false
            mAddPop.findViewById<EditText>(R.id.edtAddress).isEnabled = false
            mAddPop.findViewById<EditText>(R.id.edtNo).isEnabled = false

            mAddPop.findViewById<TextView>(R.id.txtRight).visibility = View.GONE
        }

        // Anchored to rootView and aligned to its bottom, with no offsets.
        mAddPop.showAtAnchorView(
            rootView,
            YGravity.ALIGN_BOTTOM, 0, 0, 0
        )
    }
}
