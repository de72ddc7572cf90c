package com.brivatec.snowball

import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.LotteryAllDataResult
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.net.data.LotteryHistoryResult
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * Each method builds a string-only parameter map, so numbers are sent as their decimal text. It
 * returns a Flowable that runs on the io scheduler and delivers results on the Android main
 * thread. No request is made until a caller subscribes, and each new subscription runs the call
 * again.
 */
class DataRepository {

    fun removePeople(groupId:String,removeUid:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["groupId"] = groupId
        map["removeUid"] = removeUid
        return getNetApi().removePeople(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * addUid is sent under the key "friendUid".
     */
    fun requestPeople(groupId:String,addUid:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["groupId"] = groupId
        map["friendUid"] = addUid
        return getNetApi().requestPeople(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an empty map, so the request has no parameters.
     */
    fun orderTip(): Flowable<OrderTipResult> {
        val map = HashMap<String, String>()
        return getNetApi().orderTip(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The map sends name, orderId, playTime, insuranceId, payType and nature.
     */
    fun orderBuy(name:String,orderId:String,playTime:String,
                    insuranceId:String,payType:String,nature:String,durationType:String): Flowable<GroupJoinResult> {
        val map = HashMap<String, String>()
        map["name"] = name
        map["orderId"] = orderId
        map["playTime"] = playTime
        map["insuranceId"] = insuranceId
        map["payType"] = payType
        map["nature"] = nature
        return getNetApi().orderBuy(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * type is sent as "isShow", for example 1 becomes "1".
     */
    fun trajectorySave(recordId:String,type:Int): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["isShow"] = type.toString()
        return getNetApi().trajectorySave(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun trajectoryTempPath(trajectory:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["trajectory"] = trajectory
        return getNetApi().postTempPath(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an empty map, like orderTip.
     */
    fun lotteryAllData(): Flowable<LotteryAllDataResult> {
        val map = HashMap<String, String>()
        return getNetApi().lotteryAllData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun lotteryDetail(raffleId:String,state:String): Flowable<LotteryDetailResult> {
        val map = HashMap<String, String>()
        map["raffleId"] = raffleId
        map["state"] = state
        return getNetApi().lotteryDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * page is sent as text, for example 2 becomes "2".
     */
    fun lotteryHistory(page:Int): Flowable<LotteryHistoryResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        return getNetApi().lotteryHistory(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun lotteryAdd(type:Int,raffleId:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["raffleId"] = raffleId
        map["type"] = type.toString()
        return getNetApi().lotteryAdd(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Parameter and key names differ here: username is sent as "recipients" and emailNum as
     * "postcodes".
     */
    fun lotteryFix(raffle_id:String, username:String, phone:String, address:String, emailNum:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["recipients"] = username
        map["phone"] = phone
        map["address"] = address
        map["postcodes"] = emailNum
        map["raffle_id"] = raffle_id
        return getNetApi().lotteryFix(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getCashVolume(type:String): Flowable<CashVolumeResult> {
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetApi().getCashVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * This overload sends siteID under "ranges". The no-argument overload sends "type" "1"
     * instead, so the two send different keys to the same endpoint.
     */
    fun getCashSiteVolume(siteID: String): Flowable<CashVolumeResult> {
        val map = HashMap<String, String>()
        map["ranges"] = siteID
        return getNetApi().getCashSiteVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getCashSiteVolume(): Flowable<CashVolumeResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        return getNetApi().getCashSiteVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Landscape and vertical lists share one endpoint and differ by "type": "0" here and "1" in
     * getVerticalScreenVideoList.
     */
    fun getLandscapeVideoList(page:Int,videoClass:String,searchText:String): Flowable<ListStyleVideoData> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "0"
        // searchText equal to the literal text "null" is treated as no search, so the key is left
        // out. An empty string is still sent.
        if (!searchText.equals("null")){
            map["searchText"] = searchText
        }
        map["videoClass"] = videoClass
        return getNetApi().getVideoList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getVerticalScreenVideoList(page:Int): Flowable<ListStyleVideoData> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "1"
        return getNetApi().getVideoList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun addVideoCountPlay(videoId:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["videoId"] = videoId
        return getNetApi().addVideoPlay(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * The same endpoint serves small videos with "type" "1" in getSmallVideoDetail.
     */
    fun getVideoDetail(videoId:String): Flowable<ListVideoDetailResult> {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["videoId"] = videoId
        return getNetApi().getVideoDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getSmallVideoDetail(videoId:String): Flowable<ListVideoDetailResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["videoId"] = videoId
        return getNetApi().getVideoDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getVideoComments(videoId:String,page:Int): Flowable<VideoCommentsReplyResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["videoId"] = videoId
        return getNetApi().getVideoComments(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * "type" "0" comments on a video; toCommentsReplayOn sends "1" to the same endpoint as a
     * reply.
     */
    fun toVideoCommentsOn(id:String,content:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["content"] = content
        return getNetApi().toCommentsOn(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun toCommentsReplayOn(id:String,content: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["content"] = content
        return getNetApi().toCommentsOn(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * For likes, "type" picks the target: "0" for videos, "1" for comments and "2" for small
     * videos. "action" is "0" to give a like and "1" to cancel one. The six like methods differ
     * only in these two values.
     */
    fun giveLikeVideo(id: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun giveLikeSmallVideo(id: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "2"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun giveLikeComments(id:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeVideo(id:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeSmallVideo(id:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "2"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeComments(id:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Always asks for page "0" with "type" "1"; no other page can be requested through this
     * method.
     */
    fun getPraiseListPeople(id:String): Flowable<VideoCommentsReplyResult> {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["page"] = "0"
        return getNetApi().getPraisePeopleOfComments(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getActBannerList(type: String): Flowable<ActBannerListResult> {
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetApi().getBannerList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The search key is left out when search is empty or only whitespace. siteId is always sent:
     * the default empty string sends an empty value, and a null siteId is sent as the text "null".
     */
    fun getActionList(page: Int, search: String, siteId: String? = ""): Flowable<MatchListResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        if (search.isNotBlank())
            map["search"] = search
        map["siteId"] = siteId.toString()
        return getNetApi().getActionList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no parameter map, unlike the other calls.
     */
    fun getFilterAct(): Flowable<ActPopResult> {
        return getNetApi().getFilterAct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
