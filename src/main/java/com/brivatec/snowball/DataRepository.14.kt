package com.brivatec.snowball

import android.annotation.SuppressLint
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.ClubApplyCountResult
import com.brivatec.snowball.net.data.ClubApplyResult
import com.brivatec.snowball.net.data.ClubMsgListResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.SnowTrainResult
import com.brivatec.snowball.net.data.SnowZoneResult
import com.brivatec.snowball.net.data.SosMsgCenterData
import com.brivatec.snowball.net.data.SosStateResult
import com.brivatec.snowball.net.data.UUIDResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each call packs its arguments as strings into a parameter map and returns the Flowable that
 * getNetApi() builds from it; numbers are sent through toString().
 */
class DataRepository {

    /**
     * No schedulers are applied here, unlike most calls in this class, so the caller decides which
     * threads subscribe and observe.
     */
    fun signMyListApi(page: Int): Flowable<DynamicListResult> {
        val map = HashMap<String?, String?>()
        map.put("page", page.toString())
        // type goes out as "2", while signSnowDetailListApi sends "1" to the same kind of list
        // result.
        map.put("type", "2")
        return getNetApi().signMyList(map)
    }

    fun signSnowDetailListApi( page: Int,siteId:String): Flowable<DynamicListResult> {
        val map = HashMap<String?, String?>()
        map.put("page", page.toString())
        map.put("type", "1")
        map.put("siteId", siteId)
        return getNetApi().signSnowDetailList(map)
    }


    fun askAddApi(groupId: String): Flowable<StatusResult> {
        val map = HashMap<String?, String?>()
        map.put("groupId", groupId)
        // Subscribing on the IO scheduler and observing on the Android main thread means
        // subscribers get results on the UI thread and can touch views directly.
        return getNetApi().askAddApi(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun askAuditApi(
        msgId: String,
        resultFlag: Int
    ): Flowable<StatusResult> {
        val map = HashMap<String?, String?>()
        map.put("msgId", msgId)
        // The flag is sent as its decimal string, for example 1 becomes "1".
        map.put("resultFlag", resultFlag.toString())
        return getNetApi().askAuditApi(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun getClubMessage(): Flowable<ClubMsgListResult> {
        val map = HashMap<String?, String?>()
        // Only page "0" is ever requested, so this returns the first page alone.
        map.put("page", "0")
        return getNetApi().getClubMessage(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun askClubjoin(clubid:String,inviteUid:String,messageId:String?="-1"): Flowable<StatusResult> {
        val map = HashMap<String?,String?>()
        map.put("clubId", clubid)
        map.put("inviteUid", inviteUid)
        // A null messageId sends no messageId key at all, which differs from sending "-1".
        if (messageId!=null){
            map.put("messageId", messageId)

        }
        return getNetApi().inviteJoin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun applyList(clubID:String): Flowable<ClubApplyResult> {
        val map = HashMap<String?, String?>()
        map.put("clubId",clubID )
        map.put("page", "0")
        // Only the first page, "0", is requested.
        return getNetApi().applyList(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun applyJoin(clubID: String, applyUids: String): Flowable<StatusResult> {
        val map = HashMap<String?,String?>()
        map.put("clubId", clubID)
        map.put("applyUids", applyUids)
        return getNetApi().applyJoin(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun applyDelete(clubId:String, applyUid:String): Flowable<StatusResult> {
        val map = HashMap<String?,String?>()
        map.put("clubId", clubId)
        map.put("applyUid", applyUid)
        return getNetApi().applyDelete(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun inviteClub(clubID: String, friendUid: String): Flowable<StatusResult> {
        val map = HashMap<String?,String?>()
        map.put("clubId", clubID)
        map.put("friendUid", friendUid)
        return getNetApi().inviteClub(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun inviteMemCount(clubID:String): Flowable<ClubApplyCountResult> {
        val map = HashMap<String, String>()
        map.put("clubId", clubID)
        return getNetApi().inviteMemCount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun editClubName(clubID: String, clubName: String): Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map.put("clubId", clubID)
        map.put("clubName", clubName)
        return getNetApi().editClubName(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserSosState(): Flowable<SosStateResult>{
        return getNetApi().getUserSosState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When the stored fix is unusable, this answer still sends the fixed fallback coordinates
     * rather than failing.
     */
    fun sosAnswer(sosId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map.put("sosId", sosId)
        map.put("partakeType", "2")
        // latitudeAndLongitude holds latitude at index 0 and longitude at index 1. A stored
        // latitude of exactly 0.0 is treated as having no fix, and the fixed fallback pair below
        // is sent instead.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
            map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        }else {
            map.put("longitude", "116.322056")
            map.put("latitude", "39.89491")
        }
        return getNetApi().sosAnswer(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun sosComplete(sosId: Int):Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map.put("sosId", sosId.toString())
        return getNetApi().sosComplete(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun sosHelpComplete(sosId: Int):Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map.put("sosId", sosId.toString())
        // Builds the same sosId map and calls the same sosComplete endpoint as sosComplete above.
        return getNetApi().sosComplete(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取消息列表
     */
    fun sosMessage(): Flowable<SosMsgCenterData>{
        val map = HashMap<String, String>()
        // Only page "0" is requested.
        map.put("page","0")
        return getNetApi().sosMessage(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     *无参数 公告信息
     */
    fun officialMessage(): Flowable<SosMsgCenterData>{
        return getNetApi().officialMessage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 社交圈-好友列表
     */
    fun getSocialFriend(page: Int): Flowable<PeopleListAllResult>{
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        map.put("type","1")
        // Same location rule as sosAnswer: a latitude of 0.0 selects the fixed fallback
        // coordinates.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
            map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        }else {
            map.put("longitude", "116.322056")
            map.put("latitude", "39.89491")
        }
        return getNetApi().getSocialFriend(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 社交圈-俱乐部-成员列表
     */
    fun getSocialClubFriend(page: Int,clubId:String):
            Flowable<PeopleListAllResult>{
        val map = HashMap<String,String>()
        map.put("page", page.toString())
        map.put("clubId", clubId)
        // Same location rule as sosAnswer: a latitude of 0.0 selects the fixed fallback
        // coordinates.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
            map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        }else {
            map.put("longitude", "116.322056")
            map.put("latitude", "39.89491")
        }
        return getNetApi().getSocialClubFriend(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 社交圈-陌生人
     */

    fun getSocialStrange(beginAge: Int,endAge: Int,sex: Int,hobby: Int,page: Int): Flowable<PeopleListAllResult>{
        // The age range, sex and hobby are sent as decimal strings, for example beginAge 18
        // becomes "18".
        val map = HashMap<String,String>()
        map.put("beginAge",beginAge.toString())
        map.put("endAge",endAge.toString())
        map.put("sex", sex.toString())
        map.put("hobby",hobby.toString())
        map.put("page", page.toString())
        // Same location rule as sosAnswer: a latitude of 0.0 selects the fixed fallback
        // coordinates.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
            map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        }else {
            map.put("longitude", "116.322056")
            map.put("latitude", "39.89491")
        }
        return getNetApi().getSocialStrange(map).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowTrainName() : Flowable<SnowTrainResult> {
        val map = HashMap<String,String>()
        // There is no fallback here, so whatever is stored is sent as-is, including 0.0 when there
        // is no fix.
        map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
        map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        return getNetApi().getSnowTrainName(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowZoneApi(longitude:Double,latitude:Double) : Flowable<SnowZoneResult> {
        val map = HashMap<String,String>()
        // Double.toString formats the values as-is, so 116.3 is sent as "116.3".
        map.put("longitude", longitude.toString())
        map.put("latitude", latitude.toString())
        return getNetApi().getSnowZoneApi(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun registerBargainOrder(bargainId: String, launchUid: String, orderId: String): Flowable<StatusResult>{
        val map = HashMap<String,String>()
        map.put("bargainId", bargainId)
        map.put("launchUid", launchUid)
        map.put("orderId", orderId)
        return getNetApi().registerBargainOrder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkUUID(): Flowable<UUIDResult>{
        return getNetApi().checkUUID().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    companion object
}
