/*
 * Handles callbacks from the Tencent XG push SDK. Registration, tag, attribute and account results
 * are only written to the log. Shown and tapped notifications are parsed from the JSON in their
 * customContent and routed by its integer "type" field. When a notification is displayed,
 * onNotificationShowedResult turns the payload into data objects such as PanDanData and posts them
 * on LiveEventBus channels for subscribers. When it is tapped, onNotificationClickedResult posts
 * some of the same data again and starts the matching activity. The SOS type also updates two
 * queues held on SnowApp, and checkCover drops ids that are already queued.
 */
package com.brivatec.snowball.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSON
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.cut.CutingActivity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity
import com.brivatec.snowball.ui.zlottery.activity.LotteryHistoryActivity
import com.brivatec.snowball.ui.zme.activity.CutOrderDetailActivity
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

/**
 * Every callback receives nullable arguments from the SDK; only the two notification callbacks do
 * more than log or ignore them.
 */
class MessageRecriver : XGPushBaseReceiver() {
    /**
     * The context argument is unused; this only sets SnowApp's selectIndex. The click handler
     * calls it for types 1 and 2 and for an empty payload, overriding the 0 it sets at its start.
     */
    private fun startMain(context: Context) {
        // 选中下标为4的标签页
        SnowApp.instance.selectIndex = 4
    }

    /**
     * Registration, unregistration, tag, attribute and account results below are logged with their
     * code or name and change no app state.
     */
    override fun onRegisterResult(
        context: Context?, errorCode: Int, result: XGPushRegisterResult?
    ) {
        Log.e("MessageRecriver", "onRegisterResult" + errorCode)
    }

    override fun onUnregisterResult(context: Context?, errorCode: Int) {
        Log.e("MessageRecriver", "onUnregisterResult" + errorCode)
    }

    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String?) {
        Log.e("MessageRecriver", "onSetTagResult" + tagName)
    }

    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String?) {
        Log.e("MessageRecriver", "onDeleteTagResult" + errorCode)
    }

    /**
     * Text messages from the SDK are received but not handled.
     */
    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
    }

    override fun onNotificationClickedResult(
        context: Context?, message: XGPushClickedResult?
    ) {
        Log.e("MessageRecriver", "onNotificationClickedResult" + message)
        // Acts only when both arguments are present and the action type is 0; otherwise the click
        // is just logged.
        if (context != null && message != null && message.actionType == 0L) {
            // Resets the tab index to 0 first. Types 1 and 2 and an empty payload then end at
            // index 4, while every other type, including unknown ones, leaves it at 0.
            SnowApp.instance.selectIndex = 0
            val customContent = message.customContent
            if (customContent != null && customContent.isNotEmpty()) {
                val json = JSON.parseObject(customContent)
                // fastjson's getIntValue returns 0 when the key is absent, and 0 matches no branch
                // below, so such a payload starts nothing.
                val intValue = json.getIntValue("type")
                when (intValue) {
                    // Types 1 and 2 only change the tab index and start no activity here.
                    1 -> {
                        startMain(context)
                    }
                    2 -> {
                        startMain(context)
                    }
                    4 -> {
                        val accountId = json.getString("accountId")
                        val groupId = json.getString("groupId")
                        val msgId = json.getString("msgId")
                        val title = json.getString("title")
                        val content = json.getString("content")
                        val time = json.getString("time")
                        val headImage = json.getString("headImage")
                        // Posts the same PanDanData that the showed handler posts for type 4, so a
                        // notification that was both shown and tapped reaches subscribers of
                        // pingdan twice.
                        LiveEventBus.get().with("pingdan").postValue(
                            PanDanData(
                                accountId, groupId, title, content, time, msgId, headImage
                            )
                        )
                        // Unlike the other branches, type 4 opens the main screen through
                        // MainTabActivity.startActivity with true instead of building an Intent
                        // here.
                        MainTabActivity.startActivity(context, true)
                    }
                    6 -> {
                        val intent = Intent(context, LotteryActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not
                        // an Activity; Android refuses to start an activity from such a context
                        // without it.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    7 -> {
                        val intent = Intent(context, CutingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    8 -> {
                        val intent = Intent(context, LotteryHistoryActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    9 -> {
                        val buId = json.getString("buId")
                        val orderIntent = Intent(context, CutOrderDetailActivity::class.java)
                        orderIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The order id and buyAgain value are handed over through static fields on
                        // CutOrderDetailActivity, not Intent extras, so they must be assigned
                        // before startActivity. buyAgain is reset to 0 on every such tap.
                        CutOrderDetailActivity.orderID = buId
                        CutOrderDetailActivity.buyAgain = 0
                        context.startActivity(orderIntent)
                    }
                    //收到加入俱乐部的申请
                    10 -> {
                        val accountId = json.getString("accountId")
                        val content = json.getString("content")
                        val clubName = json.getString("clubName")
                        val headImage = json.getString("headImage")
                        val clubId = json.getString("clubId")
                        //私信id
                        val messageId = json.getString("messageId")
                        // Channel addclub carries messageId as well; the type 11 branch below
                        // builds ClubPushData without it.
                        LiveEventBus.get().with("addclub").postValue(
                            ClubPushData(
                                accountId, clubId, clubName, headImage, content, messageId
                            )
                        )
                        // Types 10 to 12 open MainTabActivity with a plain Intent after posting
                        // their data.
                        val intent = Intent(context, MainTabActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    //被某个俱乐部邀请
                    11 -> {
                        val accountId = json.getString("accountId")
                        val content = json.getString("content")
                        val clubName = json.getString("clubName")
                        val headImage = json.getString("headImage")
                        val clubId = json.getString("clubId")
                        LiveEventBus.get().with("inviteclub").postValue(
                            ClubPushData(accountId, clubId, clubName, headImage, content)
                        )
                        val intent = Intent(context, MainTabActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    //用户(自己)收到 applyUserId 申请加入组
                    12 -> {
                        val accountId = json.getString("accountId")
                        val applyUserId = json.getString("applyUserId")
                        val headImg = json.getString("headImage")
                        val groupId = json.getString("groupId")
                        val msgId = json.getString("msgId")
                        val content = json.getString("content")
                        // Argument order matches the showed handler's type 12, so both handlers
                        // post the same ApplySmokedData for one payload.
                        LiveEventBus.get().with("addgroupask").postValue(
                            ApplySmokedData(
                                accountId, groupId, headImg, msgId, content, applyUserId
                            )
                        )
                        val intent = Intent(context, MainTabActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }

                }
            } else {
                // An empty or missing customContent is treated like types 1 and 2.
                startMain(context)
            }
        }
    }

    override fun onNotificationShowedResult(
        context: Context?,
        result: XGPushShowedResult?
    ) {
        Log.e("MessageRecriver", "onTextMessage" + result.toString())
        // Every shown notification, with or without payload, first posts true on messagered.
        LiveEventBus.get().with("messagered").postValue(true)
        val customContent = result?.customContent
        if (customContent != null && customContent.isNotEmpty()) {
            val json = JSON.parseObject(customContent)
            val type = json.getIntValue("type")
            // Type 5 is handled before the when below and is the only type that posts on
            // showchudao. isOnline is passed on as a string, not parsed.
            if (type == 5) {
                val accountId = json.getString("accountId")
                val nickName = json.getString("nickName")
                val headImg = json.getString("headImage")
                val snowName = json.getString("info")
                val content = json.getString("content")
                val status = json.getString("isOnline")
                val orderId = json.getString("orderId")
                LiveEventBus.get().with("showchudao").postValue(
                    ChuDaoData(
                        accountId, nickName, headImg, snowName, content, status, orderId
                    )
                )
            } else {
                // Types not listed here, such as 3 or 6 to 9, post nothing beyond messagered.
                when (type) {
                    4 -> {
                        val accountId = json.getString("accountId")
                        val groupId = json.getString("groupId")
                        val msgId = json.getString("msgId")
                        val title = json.getString("title")
                        val content = json.getString("content")
                        val time = json.getString("time")
                        val headImage = json.getString("headImage")
                        LiveEventBus.get().with("pingdan").postValue(
                            PanDanData(
                                accountId, groupId, title, content, time, msgId, headImage
                            )
                        )
                    }
                    //申请加入我的组
                    12 -> {
                        val accountId = json.getString("accountId")
                        val content = json.getString("content")
                        val groupId = json.getString("groupId")
                        val headImage = json.getString("headImage")
                        val msgId = json.getString("msgId")
                        val applyUserId = json.getString("applyUserId")
                        LiveEventBus.get().with("addgroupask").postValue(
                            ApplySmokedData(
                                accountId, groupId, headImage, msgId, content, applyUserId
                            )
                        )
                    }
                    //刷新组
                    13 -> {
                        // Type 13 fires the same three refresh events as a notification without
                        // custom content.
                        LiveEventBus.get().with("refresh_group").postValue(true)
                        LiveEventBus.get().with("refresh_group_banner").postValue(true)
                        LiveEventBus.get().with("refresh_group_detail").postValue(true)
                    }
                    //收到加入俱乐部的申请
                    10 -> {
                        val accountId = json.getString("accountId")
                        val content = json.getString("content")
                        val clubName = json.getString("clubName")
                        val headImage = json.getString("headImage")
                        val clubId = json.getString("clubId")
                        val messageId = json.getString("messageId")
                        LiveEventBus.get().with("addclub").postValue(
                            ClubPushData(
                                accountId, clubId, clubName, headImage, content, messageId
                            )
                        )
                    }
                    //被俱乐部邀请
                    11 -> {
                        val accountId = json.getString("accountId")
                        val content = json.getString("content")
                        val clubName = json.getString("clubName")
                        val headImage = json.getString("headImage")
                        val clubId = json.getString("clubId")
                        LiveEventBus.get().with("inviteclub").postValue(
                            ClubPushData(accountId, clubId, clubName, headImage, content)
                        )
                    }
                    //SOS推送
                    2 -> {
                        // SOS routing depends on SnowApp.instance.sosId and sosState. A nonzero id
                        // with state 0 sends the alert to sosHelpQueue on soshelppush. A zero id
                        // sends it to sosQueue on sospush. A nonzero id with any other state drops
                        // it.
                        if (SnowApp.instance.sosId != 0 && SnowApp.instance.sosState == 0) {
                            val sosId = json.getString("sosId")
                            val headImage = json.getString("headImage")
                            val name = json.getString("nickName")
                            val state = json.getString("state")
                            // The alert text is the notification's own content, not a JSON field.
                            val content = result?.content
                            // An alert is skipped when its id equals sosPre.sosId or already sits
                            // in either queue. For example, with sosQueue holding A and
                            // sosHelpQueue empty, a new B leaves sosHelpQueue holding A then B and
                            // sosQueue empty, while a repeated A changes nothing.
                            if (sosId != SnowApp.sosPre.sosId && !checkCover(sosId)) {
                                val sosPushData =
                                    SosPushData(sosId, name, headImage, content, state)
                                // Moving every entry of the other queue in first keeps all pending
                                // alerts in one queue, in their order, ahead of the new one.
                                SnowApp.sosHelpQueue.addAll(SnowApp.sosQueue)
                                SnowApp.sosQueue.clear()
                                SnowApp.sosHelpQueue.offer(sosPushData)
                                LiveEventBus.get().with("soshelppush").postValue(sosPushData)
                            }
                        } else if (SnowApp.instance.sosId == 0) {
                            val sosId = json.getString("sosId")
                            val headImage = json.getString("headImage")
                            val name = json.getString("nickName")
                            val state = json.getString("state")
                            val content = result?.content
                            // Same duplicate check as the branch above, applied while no sosId is
                            // set.
                            if (sosId != SnowApp.sosPre.sosId && !checkCover(sosId)) {
                                val sosPushData =
                                    SosPushData(sosId, name, headImage, content, state)
                                // Mirror of the branch above: help-queue entries move back into
                                // sosQueue before the new alert is appended.
                                SnowApp.sosQueue.addAll(SnowApp.sosHelpQueue)
                                SnowApp.sosHelpQueue.clear()
                                SnowApp.sosQueue.offer(sosPushData)
                                LiveEventBus.get().with("sospush").postValue(sosPushData)
                            }

                        }
                    }
                    //刷新俱乐部列表
                    1 -> {
                        LiveEventBus.get().with("refreshclub").postValue(true)
                    }
                }
            }
        } else {
            // A notification without custom content triggers the full group refresh, the same as
            // type 13.
            LiveEventBus.get().with("refresh_group").postValue(true)
            LiveEventBus.get().with("refresh_group_banner").postValue(true)
            LiveEventBus.get().with("refresh_group_detail").postValue(true)
        }
    }

    /**
     * Reports whether sosId already appears in sosQueue or sosHelpQueue. It scans each queue in
     * turn, returns true on the first string match, and returns false when both queues are empty
     * or hold no match.
     */
    private fun checkCover(sosId: String): Boolean {
        SnowApp.sosQueue.forEach {
            if (it.sosId == sosId) {
                return true
            }
        }
        SnowApp.sosHelpQueue.forEach {
            if (it.sosId == sosId) {
                return true
            }
        }
        return false
    }

    override fun onSetAttributeResult(
        context: Context?, errorCode: Int, attributeName: String?
    ) {
        Log.e("MessageRecriver", "onSetAttributeResult" + attributeName)
    }

    override fun onDeleteAttributeResult(
        context: Context?,
        errorCode: Int,
        attributeName: String?
    ) {
        Log.e("MessageRecriver", "onDeleteAttributeResult" + attributeName)
    }

    override fun onSetAccountResult(
        context: Context?, errorCode: Int, account: String?
    ) {
        Log.e("MessageRecriver", "onDeleteAttributeResult" + account)
    }

    override fun onDeleteAccountResult(
        context: Context?, errorCode: Int, account: String?
    ) {
        Log.e("MessageRecriver", "onDeleteAccountResult" + account)
    }
}
