/*
 * Shows one group's details, decides what the current user can do with the group, and carries out
 * join, apply, exit, invite, chat and share actions. onCreate sets up the list and listeners,
 * attaches observers, and only then asks GroupDetailViewModel for the details. Each detail
 * emission rebinds the whole page, including every click handler on the two bottom buttons. The
 * stored group is kept in defaultData, which the share popup, the invite flow and the chat-hint
 * popup read later. Other screens trigger a reload or an invite through LiveEventBus keys, and
 * leaving the group posts refresh keys back to them.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.tlsIm.ConversionActivity
import com.brivatec.snowball.ui.widget.LoadingWrapLayout
import com.brivatec.snowball.ui.zgroup.adapter.GroupAvatarAdapter2
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupDetailViewModel
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zyyoona7.popup.EasyPopup

/**
 * Everything is bound with findViewById on each update and no view references are cached, so a
 * layout id that is missing fails only when that branch runs.
 */
class GroupDetailActivity : BaseActivity() {

    /**
     * Created in onCreate before any observer is attached, because initBus reads its LiveData.
     */
    private lateinit var viewModel: GroupDetailViewModel

    /**
     * Horizontal member-avatar list; refreshData replaces its contents on each detail emission.
     */
    private lateinit var adapter: GroupAvatarAdapter2
    /**
     * Latest group from liveDetailData, or null until the first load succeeds. Popup and bus
     * handlers read it instead of the captured data, so they act on the most recent reload.
     */
    var defaultData: GroupDetailResult.Data? = null

    // Each page keeps the group and invite it was started for in its own Intent, so a later page
    // of another group changes neither, and they are still there when the page is recreated.
    private val groupId by lazy { intent.getStringExtra("groupId") ?: "" }
    /**
     * Chooses between a direct join (groupAddApi, carrying msgId) and a join request (askApi), and
     * changes the button label to match.
     */
    private val isInvite by lazy { intent.getBooleanExtra("isInvite", false) }
    private val msgId by lazy { intent.getStringExtra("msgId") ?: "" }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_detail
    }

    /**
     * Returns the wrapper that showLoading and hideLoading act on; the liveLoadingData observer
     * drives them.
     */
    override fun initLoading(): View {
        return findViewById<LoadingWrapLayout>(R.id.loading)
    }

    /**
     * Order matters: initView creates the adapter that the detail observer uses, and the observers
     * exist before the first request, so its result is not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders keeps one ViewModel per activity instance across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(GroupDetailViewModel::class.java)
        initView()
        initListener()
        initBus()
        // groupId comes from the Intent that start or startNew built.
        viewModel.getDetailApi(groupId)
    }

    private fun initView() {
        adapter = GroupAvatarAdapter2()
        var linearLayoutManager = LinearLayoutManager(this)
        // Horizontal, so members show as a single scrolling row of avatars.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvPeople).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvPeople).adapter = adapter
    }

    /**
     * Left empty; payment results are not handled on this page.
     */
    override fun onPayResult(isPayCancel: Boolean, isPaySuccess: Boolean) {
    }


    /**
     * Registers every observer with this activity as lifecycle owner, so they stop when the page
     * is destroyed.
     */
    private fun initBus() {
        // Only true shows the loading view; false or null hides it.
        viewModel.liveLoadingData.observe(this, Observer {
            if (it == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        // Another screen posts true here after membership changes; this reloads the details, which
        // rebuilds the avatar list and buttons.
        LiveEventBus
            .get()
            .with("refresh_group_people")
            .observe(this, Observer {
                // The `is Boolean` check ignores values of any other type posted on this key.
                if (it is Boolean && it == true) {
                    viewModel.getDetailApi(groupId)
                }
            })
        LiveEventBus
            .get()
            .with("refresh_group_detail")
            .observe(this, Observer {
                if (it == true) {
                    viewModel.getDetailApi(groupId)

                }
            })
        // Any error emission closes the page, whatever its value.
        viewModel.liveErrorData.observe(this, Observer {
            this.finish()
        })
        // Both join results show the same toast and reload, so the member check below switches the
        // button to its exit state.
        viewModel.liveAddNoOrderData.observe(this, Observer {
            if (it == true) {
                niceToast("加入成功")
                viewModel.getDetailApi(groupId)
            }
        })
        // Any non-null result counts as success here; its content is not read.
        viewModel.liveAddData.observe(this, Observer {
            if (it != null) {
                niceToast("加入成功")
                viewModel.getDetailApi(groupId)
            }
        })
        // After a join request is accepted, the right button is greyed, relabelled and given an
        // empty listener, so further taps do nothing until a reload rebinds it.
        viewModel.liveAskAddData.observe(this, Observer {
            if (it == true) {
                findViewById<TextView>(R.id.txtRight).setBackgroundResource(R.drawable.img_9_btn_pressed_gray)

                findViewById<TextView>(R.id.txtRight).setText("审核中")
                findViewById<TextView>(R.id.txtRight).setOnClickListener { }
            }
        })
        // finish does not stop this block, so both refresh keys are still posted and let other
        // screens drop the group.
        viewModel.liveExitData.observe(this, Observer {
            niceToast("退团成功")
            this.finish()
            LiveEventBus.get().with("refresh_group").postValue(true)

            LiveEventBus
                .get()
                .with("refresh_group_banner")
                .postValue(true)
        })

        // Rebuilds the page from scratch on each emission. Later steps override earlier ones: the
        // default join button, then the member or non-member state, then the closed-group hiding
        // at the end.
        viewModel.liveDetailData.observe(this, Observer {
            if (it != null) {
                defaultData = it
                var data = it
                // Sets the type title from groupLable. Any value outside 1 to 5 leaves the title
                // as it was. Only type 1 with siteInfo shows the site card.
                when (data.groupLable) {
                    1 -> {
                        findViewById<TextView>(R.id.txtName).setText("雪团")
                        var bean = data.siteInfo
                        if (bean != null) {
                            findViewById<ConstraintLayout>(R.id.clSnow).visibility = View.VISIBLE
                            findViewById<View>(R.id.lineSnow).visibility = View.VISIBLE
                            initSnowView(bean)
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.txtName).setText("车团")
                    }
                    3 -> {
                        findViewById<TextView>(R.id.txtName).setText("饭团")
                    }
                    4 -> {
                        findViewById<TextView>(R.id.txtName).setText("玩团")
                    }
                    5 -> {
                        // Custom groups show lableName and fall back to the fixed custom-group
                        // title when it is null or empty.
                        if (data.lableName.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.txtName).setText("自定义团")
                        } else {
                            findViewById<TextView>(R.id.txtName).setText(data.lableName)
                        }
                    }
                }
                findViewById<TextView>(R.id.edt_title).setText(data.groupName)
                data?.apply {
                    var timeStr = data.playTime
                    if (timeStr != null) {
                        // playTime is a comma-separated list, and a trailing comma makes the last
                        // piece empty. "A" shows "A", "A," shows "A", "A,B" shows "A至B", and
                        // "A,B," shows "A至B" by using the second-to-last piece.
                        var timeList = timeStr!!.split(",")
                        if (timeList.size == 1) {
                            findViewById<TextView>(R.id.edt_date).setText(timeList.first())
                        } else if (timeList.size == 2 && timeList[1].isEmpty()) {
                            findViewById<TextView>(R.id.edt_date).setText(timeList.first())
                        } else if (timeList.size > 1 && !timeList.last().isEmpty()) {
                            findViewById<TextView>(R.id.edt_date).setText("${timeList.first()}至${timeList.last()}")
                        } else if (timeList.size > 1) {
                            findViewById<TextView>(R.id.edt_date).setText("${timeList.first()}至${timeList[timeList.size - 2]}")

                        } else {
                            // Never reached: split always returns at least one piece, and every
                            // case with more than one is caught above.
                            findViewById<TextView>(R.id.edt_date).setText("")
                        }

                    }
                }

                data?.apply {
                    // The deadline row is only set when endTime is present; otherwise it keeps its
                    // previous text.
                    endTime?.let {
                        findViewById<TextView>(R.id.edt_deadline).setText(
                            toTimeYMDHMS(
                                findViewById<TextView>(
                                    R.id.edt_deadline
                                ), it.toLong()
                            )
                        )
                    }
                }

                // Default state for everyone: blue join button. The member branch below may
                // replace it with exit, or the pending branch with the in-review state.
                findViewById<TextView>(R.id.txtRight).setBackgroundResource(R.drawable.img_9_btn_blue)

                if (isInvite) {
                    findViewById<TextView>(R.id.txtRight).setText("加入")

                } else {
                    findViewById<TextView>(R.id.txtRight).setText("申请加入")

                }
                // Paid path: groupType 1 together with groupLable 1 needs a verified identity
                // before an order is made. All other groups join directly when invited or send a
                // join request otherwise.
                findViewById<TextView>(R.id.txtRight).setOnClickListener {
                    var payType = data.groupLable
                    if (defaultData?.groupType == 1 && payType == 1) {
                        // verifiedType 0 or 3 opens the verify prompt, 1 shows the server's
                        // message, and 2 opens the order page with defaultData. Non-200 codes and
                        // stream errors show generic error toasts.
                        SnowApp.getInstance().mDataRepository.userIsAuth().subscribe(
                            {
                                if (it.code == 200) {
                                    if (it.data.verifiedType == 0||it.data.verifiedType==3) {
                                        showSelfSetPop()
                                    } else if (it.data.verifiedType == 1) {
                                        niceContext(data).niceToast(it.message)
                                    } else if (it.data.verifiedType == 2) {
                                        defaultData?.apply { OrderAddActivity.start(this@GroupDetailActivity, defaultData!!) }
                                    }
                                } else {
                                    niceContext(data).niceToast(niceString(data, R.string.error_message))
                                }
                            },
                            {
                                niceContext(data).niceToast(niceString(data, R.string.error_network))

                            })

                    } else {
                        // The literal 1 and msgId are passed unchanged to groupAddApi; msgId may
                        // be the string "null" when none was given.
                        if (isInvite) {
                            viewModel.groupAddApi(data.groupId.toString(), data.payType, 1, msgId.toString())
                        } else {
                            viewModel.askApi(data.groupId.toString())
                        }
                    }
                }
                // Clears any left-button handler from an earlier emission. If members is null, the
                // left button then stays inert.
                findViewById<TextView>(R.id.txtLeft).setOnClickListener {

                }

                // When members is null, this whole block is skipped: the avatar list keeps its old
                // contents and the buttons keep the default join state.
                it.members?.apply {
                    adapter.refreshData(this)
                    var flag = false
                    // The current user is a member if any entry's accountId, as a string, equals
                    // the stored user's accountId. With no stored user the match is never true.
                    this.forEach { it ->

                        if (it.accountId.toString() == SnowApp.getInstance().mDataRepository.user?.accountId) {
                            flag = true
                        }
                    }

                    // Members get the invite row, the share icon and an exit button that replaces
                    // the join handler set above.
                    if (flag) {
                        findViewById<LinearLayout>(R.id.ll_add).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtRight).setBackgroundResource(R.drawable.img_9_btn_dark_gray)
                        findViewById<TextView>(R.id.txtRight).setText("退出")
                        findViewById<TextView>(R.id.txtRight).setOnClickListener {
                            viewModel.groupExit(data.groupId.toString())
                        }
                        findViewById<TextView>(R.id.txtLeft).setOnClickListener {
                            // addStatus 0, 2 or 3 opens the chat-hint popup instead of the chat.
                            // Any other status goes to the group conversation.
                            if (data.addStatus == 0 || data.addStatus == 2 || data.addStatus == 3) {
                                showChatHnit(data.groupId.toString(), data.payType)
                            } else {
                                // Without a usable chatId (empty or "0"), a toast explains why. A
                                // one-person member list gets its own message.
                                if (TextUtils.isEmpty(data.chatId) || data.chatId == "0") {
                                    var msg = if (this.size == 1) "一人不能发起群聊" else "加入群聊失败"

                                    niceToast(msg)
                                    return@setOnClickListener
                                }
                                // Only id, type and name are filled in; ConversionActivity opens
                                // the conversation from these.
                                var chat = ChatInfo()
                                // group conversation
                                chat.type = 2
                                chat.id = data.chatId
                                chat.chatName = data.groupName

                                ConversionActivity.startActivityWithChatInfo(this@GroupDetailActivity, chat)


                            }
                        }

                    } else {
                        // Non-members get no invite row or share icon.
                        findViewById<LinearLayout>(R.id.ll_add).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
                        // A pending application (addStatus 2) shows the in-review state, but not
                        // on an invite page, where the join button stays active.
                        if (data.addStatus == 2 && !isInvite) {

                            findViewById<TextView>(R.id.txtRight).setBackgroundResource(R.drawable.img_9_btn_pressed_gray)
                            findViewById<TextView>(R.id.txtRight).setText("审核中")
                            findViewById<TextView>(R.id.txtRight).setOnClickListener { }
                        }
                        // Non-members can only reach the chat-hint popup, and only for addStatus
                        // 0, 2 or 3; other statuses make the left button do nothing.
                        findViewById<TextView>(R.id.txtLeft).setOnClickListener {
                            if (data.addStatus == 0 || data.addStatus == 2 || data.addStatus == 3) {
                                showChatHnit(data.groupId.toString(), data.payType.toString())
                            }
                        }
                    }
                }

                // Second pass by groupLable over the info rows. Type 1 shows equipment, duration,
                // price and pay mode and hides the route rows. Type 2 shows the route and seats
                // and hides pricing. Every other type keeps only the destination and headcount.
                when (data.groupLable) {
                    1 -> {
                        findViewById<TextView>(R.id.textView66).visibility = View.GONE
                        findViewById<TextView>(R.id.textView77).visibility = View.GONE
                        findViewById<TextView>(R.id.textView88).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_start).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_end).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_car).visibility = View.GONE
                        // nature values other than 1 and 2 leave the equipment text unchanged.
                        when (data.nature) {
                            1 -> {
                                findViewById<TextView>(R.id.edt_zu).setText("包含雪具")
                            }
                            2 -> {
                                findViewById<TextView>(R.id.edt_zu).setText("不包含雪具")
                            }
                        }
                        // Codes 1 and 2 have fixed labels; any other value is read as half-days,
                        // so 3 shows "1.5天" and 4 shows "2.0天".
                        when (data.duration) {
                            1 -> {
                                findViewById<TextView>(R.id.edt_long).setText("4小时")
                            }
                            2 -> {
                                findViewById<TextView>(R.id.edt_long).setText("1天")
                            }
                            else -> {
                                findViewById<TextView>(R.id.edt_long).setText((data.duration!! * 0.5).toString() + "天")
                            }
                        }
                        findViewById<TextView>(R.id.edt_nums).setText("${data.groupNum}人")
                        findViewById<TextView>(R.id.txtPrice).setText("¥${data.kicketPrice}元")
                        findViewById<TextView>(R.id.txtLittlePrice).setText("省${data.saveMoney}元")
                        findViewById<TextView>(R.id.txtDis).setText("（${data.discount!! * 10}折）")
                        // groupType 1 shows the split-payment label; any other value shows the
                        // organiser-pays label.
                        when (data.groupType) {
                            1 -> {
                                findViewById<TextView>(R.id.txtPayType).setText("AA付")
                            }
                            else -> {
                                findViewById<TextView>(R.id.txtPayType).setText("团长付")
                            }
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.textView7).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtLittlePrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtDis).visibility = View.GONE
                        findViewById<TextView>(R.id.textView4).visibility = View.GONE
                        findViewById<TextView>(R.id.textView5).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_long).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_zu).visibility = View.GONE
                        findViewById<TextView>(R.id.textView7).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtLittlePrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtDis).visibility = View.GONE
                        findViewById<TextView>(R.id.textView9).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPayType).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_start).setText(data.marshalpoint)
                        findViewById<TextView>(R.id.edt_end).setText(data.destination)
                        // For type 2, groupNum fills both the seat count and the headcount; the
                        // headcount falls back to 1 when it is null.
                        findViewById<TextView>(R.id.edt_car).setText("${data.groupNum}座")
                        findViewById<TextView>(R.id.edt_nums).setText("${data.groupNum ?: 1}人")
                    }
                    else -> {
                        // Hides the price, duration, equipment, start and car rows, so only
                        // destination and headcount stay visible.
                        findViewById<TextView>(R.id.textView7).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtLittlePrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtDis).visibility = View.GONE
                        findViewById<TextView>(R.id.textView4).visibility = View.GONE
                        findViewById<TextView>(R.id.textView5).visibility = View.GONE
                        findViewById<TextView>(R.id.textView66).visibility = View.GONE
                        findViewById<TextView>(R.id.textView88).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_long).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_zu).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_start).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_car).visibility = View.GONE
                        findViewById<TextView>(R.id.textView7).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtLittlePrice).visibility = View.GONE
                        findViewById<TextView>(R.id.txtDis).visibility = View.GONE
                        findViewById<TextView>(R.id.textView9).visibility = View.GONE
                        findViewById<TextView>(R.id.txtPayType).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_end).setText(data.destination)
                        findViewById<TextView>(R.id.edt_nums).setText("${data.groupNum}人")
                    }
                }
                // Any groupState other than 0 hides the share icon, invite row and right button,
                // whatever was set above.
                if (it?.groupState != 0) {
                    findViewById<ImageView>(R.id.ivMore).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_add).visibility = View.GONE
                    findViewById<TextView>(R.id.txtRight).visibility = View.GONE
                }

            }
        })
        // Posted after PeopleSelectActivity finishes; selectList is its shared static selection,
        // cleared before each pick in initListener.
        LiveEventBus
            .get()
            .with("addpeople")
            .observe(this, Observer {
                if (it == true) {
                    // Joins the selected account ids with commas and then drops the final comma,
                    // so ids 7 and 9 give "7,9," and then "7,9".
                    var request = StringBuilder()
                    PeopleSelectActivity.selectList.forEach {
                        request.append(it.accountId).append(",")
                    }
                    // Uses defaultData rather than groupId, so the request targets the group from
                    // the latest load.
                    viewModel.groupRequestPeople(
                        defaultData?.groupId.toString(),
                        request!!.substring(0, request!!.length - 1)
                    )
                }
            })
        viewModel.liveRequestData.observe(this, Observer {
            if (it == true) {
                niceToast("邀请成功")
            }
        })
    }

    /**
     * Prompt shown when a paid join finds the user unverified; its confirm button dismisses the
     * popup and opens SettingActivity with true.
     */
    fun showSelfSetPop() {

        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).setText("系统检测您未实名认证，\n加入付费团需要实名认证")
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setText("去实名认证")
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            SettingActivity.startActivity(this, true)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setText("取消")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {


            mJubaoPop.dismiss()
        }
        // Anchored to the root layout; the numeric arguments are passed as EasyPopup expects.
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)


    }

    /**
     * Fills the ski-site card. The cover image loads only when siteHeadImage is non-null. Tapping
     * the card opens the site's detail page using siteId as a string.
     */
    fun initSnowView(obj: SnowData) {
        obj.apply {
            siteHeadImage?.let {
                findViewById<View>(R.id.ivCover).loadPic(it)
            }
            findViewById<TextView>(R.id.txtSnowName).setText(obj.siteName)
            findViewById<TextView>(R.id.txtTime).setText("开放时间：" + obj?.openTime)
            findViewById<ConstraintLayout>(R.id.clSnow).setOnClickListener {
                SnowDetailActivity.start(this@GroupDetailActivity, obj.siteId.toString())
            }
        }


    }
    /**
     * Back closes the page, the more icon opens sharing, and the invite row starts a fresh member
     * selection whose result comes back on the "addpeople" key.
     */
    private fun initListener() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            this.finish()
        }
        findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            showSharePop()
        }
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener {
            // Clearing first stops an earlier selection from being sent again with this invite.
            PeopleSelectActivity.selectList.clear()
            PeopleSelectActivity.start(this, arrayListOf())
        }
    }

    /**
     * Bottom share sheet; the block and report rows are hidden, so only the five share targets
     * remain.
     */
    private fun showSharePop() {
        val mSharePop: EasyPopup = EasyPopup.create()
            .setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
        // All five targets share the same link, title and description and differ only in the
        // platform string. The link appends defaultData's groupId, which reads "null" if the page
        // has not loaded.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.sample-host.example/assemble.html" + "?groupId=" + defaultData?.groupId,
                "我正在雪团儿APP拼团，邀请您加入",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                null,
                "weixin_circle"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {

            mSharePop.dismiss()

            ShareUtils.shareWeb(
                this,
                "http://share.sample-host.example/assemble.html" + "?groupId=" + defaultData?.groupId,
                "我正在雪团儿APP拼团，邀请您加入",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                null,
                "weixin"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.sample-host.example/assemble.html" + "?groupId=" + defaultData?.groupId,
                "我正在雪团儿APP拼团，邀请您加入",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                null,
                "qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.sample-host.example/assemble.html" + "?groupId=" + defaultData?.groupId,
                "我正在雪团儿APP拼团，邀请您加入",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                null,
                "qzon"
            )
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {

            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.sample-host.example/assemble.html" + "?groupId=" + defaultData?.groupId,
                "我正在雪团儿APP拼团，邀请您加入",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                null,
                "sina"
            )
        }
        // Full screen width from screenWidth; the numeric anchor arguments are passed as EasyPopup
        // expects.
        mSharePop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)

    }

    /**
     * Popup offered instead of the chat when the user's addStatus is 0, 2 or 3. Its action button
     * runs the same join logic as the main join button, with groupId and type supplied by the
     * caller.
     */
    fun showChatHnit(groupId: String, type: String) {

        val mJubaoPop: EasyPopup = EasyPopup.create()
            .setContentView(this, R.layout.pop_chat_people_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        // The close icon only dismisses the popup.
        mJubaoPop.findViewById<ImageView>(R.id.ivJuHao).setOnClickListener {
            mJubaoPop.dismiss()


        }
        mJubaoPop.findViewById<TextView>(R.id.txtCT).setOnClickListener {
            mJubaoPop.dismiss()

            var payType = defaultData?.groupLable
            // Same paid-group check as the join button, but it reads defaultData, so it reflects
            // the latest load.
            if (defaultData?.groupType == 1 && payType == 1) {
                SnowApp.getInstance().mDataRepository.userIsAuth().subscribe(
                    {
                        if (it.code == 200) {
                            if (it.data.verifiedType == 0||it.data.verifiedType==3) {
                                showSelfSetPop()
                            } else if (it.data.verifiedType == 1) {
                                niceContext(this).niceToast(it.message)
                            } else if (it.data.verifiedType == 2) {
                                defaultData?.apply { OrderAddActivity.start(this@GroupDetailActivity, defaultData!!) }
                            }
                        } else {
                            niceContext(this).niceToast(niceString(this, R.string.error_message))
                        }
                    },
                    {
                        niceContext(this).niceToast(niceString(this, R.string.error_network))

                    })

            } else {
                if (isInvite) {
                    viewModel.groupAddApi(groupId, type, 1, msgId.toString())
                } else {
                    // Without an invite, no new request is sent when addStatus is 1 or 2; other
                    // statuses call askApi.
                    if (defaultData?.addStatus == 1 || defaultData?.addStatus == 2) {

                    } else {
                        viewModel.askApi(groupId)
                    }
                }
            }

        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)


    }

    /**
     * Both entry points put groupId, isInvite and msgId into the Intent; onCreate and the lazy
     * fields read them back from there.
     */
    companion object {

        /**
         * Arguments go into the Intent's extras, which the page reads, so each page keeps its own
         * group and invite state. A null `msgId` is stored as the string "null".
         */
        fun start(context: Context, groupId: String, isInvite: Boolean? = false, msgId: String? = "") {
            // From an Activity, the page opens with a scene-transition bundle; from any other
            // context it starts plainly and without NEW_TASK.
            if (context is Activity) {
                var intent = Intent(context, GroupDetailActivity::class.java)
                // A null isInvite is stored as false.
                intent.putExtra("groupId", groupId).putExtra("isInvite", isInvite ?: false).putExtra("msgId", msgId.toString())
                var bundle = ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
                context.startActivity(intent, bundle)
            } else {

                var intent = Intent(context, GroupDetailActivity::class.java)
                intent.putExtra("groupId", groupId).putExtra("isInvite", isInvite ?: false).putExtra("msgId", msgId.toString())
                context.startActivity(intent)
            }

        }

        /**
         * Same extras as start, except isInvite is always false.
         */
        fun startNew(context: Context, groupId: String,msgId: String?) {
            var intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra("groupId", groupId).putExtra("isInvite", false).putExtra("msgId", msgId.toString())
            // NEW_TASK lets this start from a non-Activity context. isInvite is false so the page
            // is no invite.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)

        }
    }
}
