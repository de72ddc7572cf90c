package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.AttentionResult
import com.brivatec.snowball.net.data.ContactsDataResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.FixNumsResult
import com.brivatec.snowball.net.data.PurchaseCountResult
import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.net.data.SignResult
import com.brivatec.snowball.net.data.TeamCreateResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.net.data.UserAuthResult
import com.brivatec.snowball.net.data.VoiceSetResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zsign.data.SignSnowResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * Each method packs its arguments into a String-to-String map of request fields and returns a
 * Flowable that runs the request on the io scheduler and delivers results on the Android main
 * thread, so subscribers may update views directly. dynamicRecommendApi is the one method that
 * sets no schedulers.
 */
class DataRepository {

    // 签到签退
    fun signState(type: Int, address: String): Flowable<SignResult> {
        val mapString = HashMap<String, String>()
        mapString["type"] = type.toString()
        // Only an empty string is replaced by the "未知" placeholder. A whitespace-only address is
        // sent as it is.
        mapString["address"] = if (address.isEmpty()) "未知" else address
        // latitudeAndLongitude holds latitude at index 0 and longitude at index 1. A value of 0.0
        // at index 0 is taken to mean no fix has been obtained yet.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else { // 未获取到位置时使用默认坐标
            // Fixed fallback coordinates, so the request always carries both longitude and
            // latitude even without a location fix.
            mapString["longitude"] = "116.322056"
            mapString["latitude"] = "39.89491"
        }
        return netCoachApi.signState(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 补签
    fun SignFixRequest(
        date: String,
        type: String,
        time: String,
        reason: String,
        address: String
    ): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["date"] = date
        mapString["type"] = type
        mapString["address"] = address
        mapString["patchTime"] = time
        mapString["patchReason"] = reason
        // Same location rule as signState: real coordinates when index 0 is non-zero, otherwise
        // the fixed fallback pair.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {  // 未获取到位置时使用默认坐标
            mapString["longitude"] = "116.322056"
            mapString["latitude"] = "39.89491"
        }
        return netCoachApi.SignFixRequest(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 上班迟到
    fun SignLateRequest(
        time: String,
        address: String,
        remark: String,
        workTime: Long
    ): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["type"] = "1"
        // workTime is sent as its decimal string, for example 1700000000000L becomes
        // "1700000000000". The time parameter is not put in the map.
        mapString["clockinTime"] = workTime.toString()
        mapString["clockinAddress"] = if (address.isEmpty()) "未知" else address
        mapString["clockinRemarks"] = remark
        // Same location rule as signState.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {  // 未获取到位置时使用默认坐标
            mapString["longitude"] = "116.322056"
            mapString["latitude"] = "39.89491"
        }
        return netCoachApi.SignLateRequest(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 下班早退
    fun SignEarlyRequest(
        time: String,
        address: String,
        remark: String,
        workTime: Long
    ): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        // This sends the same type value, "1", as SignLateRequest.
        mapString["type"] = "1"
        mapString["clockinTime"] = workTime.toString()
        mapString["clockinAddress"] = if (address.isEmpty()) "未知" else address
        mapString["clockinRemarks"] = remark
        // Same location rule as signState.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {  // 未获取到位置时使用默认坐标
            mapString["longitude"] = "116.322056"
            mapString["latitude"] = "39.89491"
        }
        return netCoachApi.SignEarlyRequest(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取签到记录
    fun getSignRecordList(page: Int): Flowable<SignRecordResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        return netCoachApi.getSignRecordList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取教练考勤详情
    fun getCoachAttentionDetail(date: String): Flowable<AttentionResult> {
        val mapString = HashMap<String, String>()
        mapString["date"] = date
        return netCoachApi.getAttentionDetail(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取补签次数
    fun getFixNums(): Flowable<FixNumsResult> {
        return netCoachApi.getFixNums()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取通讯录
    fun getContactsList(): Flowable<ContactsDataResult> {
        // An empty map is still passed, so the call always receives a field map even when there
        // are no fields.
        val mapString = HashMap<String, String>()

        return netApi.getContactsList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 增加常用人员
    fun addSitePersonal(
        name: String,
        cardID: String,
        phone: String,
        type: String,
        sex: String,
        idType: String,
        level: String,
        email: String,
        sessionid: String? = null
    ): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["name"] = name
        mapString["cardID"] = cardID
        mapString["phone"] = phone
        mapString["type"] = type
        mapString["sex"] = sex
        mapString["idType"] = idType
        mapString["level"] = level
        mapString["email"] = email
        // sessionId is added only when a value is given. With the default null the key is left out
        // entirely rather than sent empty.
        if (sessionid != null) {
            mapString["sessionId"] = sessionid
        }
        return netApi.addSitePersonal(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 删除常用人员
    fun deleteSitePersonal(slId: String): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["slId"] = slId

        return netApi.deleteSitePersonal(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取滑雪券日期
    fun ticketDate(
        siteId: String,
        durationType: String,
        ticketType: String,
        spare1: String
    ): Flowable<TicketDateResult> {
        val mapString = HashMap<String, String>()
        mapString["siteID"] = siteId
        mapString["durationType"] = durationType
        mapString["ticketType"] = ticketType
        mapString["spare1"] = spare1

        return netApi.getTicketDate(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    // 获取用户身份
    fun userIsAuth(): Flowable<UserAuthResult> {
        return netApi.userIsAuth()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取购买临时预约票次数
    fun getPurchaseCount(): Flowable<PurchaseCountResult> {
        return netApi.getPurchaseCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取某场地日期列表
    fun getDateList(
        siteId: String,
        spare1: String
    ): Flowable<TicketDateResult> {
        val mapString = HashMap<String, String>()
        mapString["siteID"] = siteId
        mapString["spare1"] = spare1

        return netApi.getDateList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取设置信息
    fun getVoiceSet(): Flowable<VoiceSetResult> {
        val mapString = HashMap<String, String>()
        // type "1" here reads the settings, and setVoiceSet uses "2" to write them.
        mapString["type"] = "1"

        return netApi.getVoiceSet(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 修改设置信息
    fun setVoiceSet(paramStr: String, paramValue: String): Flowable<VoiceSetResult> {
        val mapString = HashMap<String, String>()
        mapString["type"] = "2"
        // The key is chosen by the caller and is written after "type". If paramStr is "type",
        // paramValue replaces the "2".
        mapString[paramStr] = paramValue

        return netApi.setVoiceSet(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 创建队伍
    fun teamCreate(): Flowable<TeamCreateResult> {
        val mapString = HashMap<String, String>()

        return netApi.createTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 加入队伍
    fun teamAdd(teamId: String): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["teamId"] = teamId

        return netApi.addTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 更改领队
    fun teamTransfer(teamId: String, leaderUid: String): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["teamId"] = teamId
        mapString["leaderUid"] = leaderUid

        return netApi.transferTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This method builds the map just like the others but returns the Flowable without subscribeOn
     * or observeOn. The thread it runs and emits on is therefore left to the caller.
     */
    fun dynamicRecommendApi(page: Int): Flowable<DynamicListResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        return netApi.getDynamicRecommend(mapString)
    }

    // 签到雪板列表
    fun signSnowListApi(page: Int): Flowable<SignSnowResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        // Unlike the sign methods, this one has no zero check and no fallback. It sends whatever
        // LocationMan holds at call time, as longitude from index 1 and latitude from index 0.
        mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
        mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        return netApi.signSnowList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the same as signSnowListApi with an added siteName filter. An empty searchContent is
     * sent as an empty siteName.
     */
    fun signSnowSearchListApi(page: Int, searchContent: String): Flowable<SignSnowResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        mapString["siteName"] = searchContent
        // Coordinates are read at call time with no fallback, as in signSnowListApi.
        mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
        mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        return netApi.signSnowSearchList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
