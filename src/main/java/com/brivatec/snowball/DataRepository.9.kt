package com.brivatec.snowball

import com.brivatec.snowball.net.data.AppointmentReadyCoachResult
import com.brivatec.snowball.net.data.CoachCommentLabel
import com.brivatec.snowball.net.data.CoachDataResult
import com.brivatec.snowball.net.data.CreateTrainResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupPopResult
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.net.data.RectData
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.ScreenCoachResult
import com.brivatec.snowball.net.data.StartEndResult
import com.brivatec.snowball.net.data.TrainResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zgroup.fragment.CoachListFragment
import com.tencent.mmkv.MMKV

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 数据提供者
 */
class DataRepository {

    /**
     * Every request in this class runs on the IO scheduler once subscribed and delivers results on
     * the Android main thread, so subscribers may touch views directly. All fields go as strings,
     * so page 2 is sent as "2".
     */
    fun getFilterListAct(state: String, areas: String, type: String, time: String, page: Int): Flowable<MatchListResult> {
        val map = HashMap<String, String>()
        map["state"] = state
        map["areas"] = areas
        map["type"] = type
        map["time"] = time
        map["page"] = page.toString()
        return netApi.getFilterActList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each read of this property builds a new Flowable, so every subscription makes its own
     * request.
     */
    val filterGroup: Flowable<GroupPopResult>
        get() = netApi.getFilterGroup().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val label: Flowable<VideoLabelResult>
        get() = netApi.getLabelResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val labelOther: Flowable<VideoLabelResult>
        get() {
            val map = HashMap<String, String>()
            map["type"] = "0"
            return netApi.getLabelResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Double.toString() writes small magnitudes in exponent form, so 0.00001 is sent as "1.0E-5"
     * and 116.4 as "116.4".
     */
    fun getRect(longtation: Double, latitation: Double): Flowable<RectData> {
        val map = HashMap<String, String>()
        map["longitude"] = longtation.toString()
        map["latitude"] = latitation.toString()
        return netApi.getTrajRect(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shares the videoDelete endpoint with replyDelete; only the "type" field tells the two apart
     * ("0" here, "1" there).
     */
    fun commentsDelete(createTime: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["createTime"] = createTime
        map["type"] = "0"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same request as commentsDelete except type "1".
     */
    fun replyDelete(createTime: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["createTime"] = createTime
        map["type"] = "1"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendStartEnd(trainId: String, startLat: Double, startLon: Double, endLat: Double, endLon: Double): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["trainId"] = trainId
        map["startLat"] = startLat.toString()
        map["endLat"] = endLat.toString()
        map["startLon"] = startLon.toString()
        map["endLon"] = endLon.toString()
        return netApi.sendStartEnd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getStartEnd(): Flowable<StartEndResult> {
        val map = HashMap<String, String>()
        // When user is null, the safe call plus toString() sends the literal text "null" as
        // accountId rather than leaving the key out.
        map["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.getStartEnd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Argument order is both longitudes, then both latitudes, unlike sendStartEnd, which takes
     * each start and end as a latitude, longitude pair. Callers passing positionally must follow
     * this order. Values are sent exactly as given, with no conversion.
     */
    fun createTrain(name: String, members: String, startLon: String, endLon: String, startLat: String, endLat: String): Flowable<CreateTrainResult> {
        val map = HashMap<String, String>()
        map["trainGroupName"] = name
        map["members"] = members
        map["startLon"] = startLon
        map["startLat"] = startLat
        map["endLon"] = endLon
        map["endLat"] = endLat
        return netApi.createTrain(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun myTrain(): Flowable<MyTrainResult> {
        return netApi.getMyTrain().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadTrainPath(trainId: String, mNum: String): Flowable<StatusResult> {
        // The part name and the file name are both the account id, and a missing user turns both
        // into the text "null". The file path comes from the multi-process MMKV store under
        // "file_train_name", so another process may have written it. It is read when this method
        // runs, not when the request is subscribed.
        val img = MultipartBody.Part.createFormData(SnowApp.instance.mDataRepository.user?.accountId.toString(),
                                                    SnowApp.instance.mDataRepository.user?.accountId.toString(),
                                                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),
                                                                       File(MMKV.mmkvWithID("mulProcess",
                                                                                            MMKV.MULTI_PROCESS_MODE)
                                                                               .decodeString("file_train_name", ""))))
        // The text fields are sent as multipart parts with the same media type as the file part.
        return netApi.uploadTrainPath(RequestBody.create("multipart/form-data".toMediaTypeOrNull(), trainId.toString()),
                                      RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mNum.toString()), img)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * addFlag is passed through unchanged; its values are set by the caller.
     */
    fun getTrainGroup(trainId: String, addFlag: String): Flowable<TrainResult> {
        val map = HashMap<String, String>()
        map["trainId"] = trainId
        map["addFlag"] = addFlag
        return netApi.getTrainGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getCoachList(page: Int, siteId: String, type: String, search: String, oneScreen: String,
                     coachLv: String, servicePop: String, sex: String,
                     screenCondition: String): Flowable<CoachDataResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["siteId"] = siteId
        map["type"] = type
        map["search"] = search
        map["oneScreen"] = oneScreen
        map["coachLv"] = coachLv
        map["servicePop"] = servicePop
        map["screenCondition"] = screenCondition
        map["sex"] = sex
        return netApi.getCoachList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // 筛选教练
    val sxCoach: Flowable<ScreenCoachResult>
        get() {
            val map = HashMap<String, String>()
            // Reads CoachListFragment.siteId at each access of this property, so the request uses
            // whatever site is set at that moment.
            map["siteId"] = CoachListFragment.siteId
            return netApi.getSxCoach(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    fun loginReigster(authkey: String, unionId: String, phone: String, code: String, sessionId: String): Flowable<LoginData> {
        val map = HashMap<String, String>()
        map["authkey"] = authkey
        map["unionId"] = unionId
        map["phone"] = phone
        map["code"] = code
        map["sessionId"] = sessionId
        // The push token is read when the call is made; a token set later is not sent with this
        // request.
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.thirdReigster(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    fun joinTrainGroup(chatId: String, members: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["chatId"] = chatId
        map["members"] = members
        return netApi.joinTrainGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getAppointmentcoachInfo(coachId: String, startDate: String,
                                endDate: String): Flowable<AppointmentReadyCoachResult> {
        val map = HashMap<String, String>()
        map["coachId"] = coachId
        map["startDate"] = startDate
        map["endDate"] = endDate
        return netApi.getAppointmentcoachInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 普通教练认证
     */
    fun personalToExamine(type: String, realName: String, cardPositiveUrl: String,
                          code: String, brivatecName: String, brivatecIntroduce: String, phone: String,
                          voideClass: String, sessionId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = type
        map["realName"] = realName
        map["cardPositiveUrl"] = cardPositiveUrl
        map["brivatecName"] = brivatecName
        map["brivatecIntroduce"] = brivatecIntroduce
        map["phone"] = phone
        map["voideClass"] = voideClass
        map["code"] = code
        map["sessionId"] = sessionId
        return netApi.toExamine(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提交雪球私教企业资料信息
     */
    //雪球企业提交信息,企业证件认证
    fun penterpriselToExamine(type: String, realName: String, cardPositiveUrl: String,
                              code: String, brivatecName: String, brivatecIntroduce: String, phone: String,
                              voideClass: String, sessionId: String, businessLicenseUrl: String, enterpriseName: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["type"] = type
        map["realName"] = realName
        map["cardPositiveUrl"] = cardPositiveUrl
        map["brivatecName"] = brivatecName
        map["brivatecIntroduce"] = brivatecIntroduce
        map["phone"] = phone
        map["voideClass"] = voideClass
        map["code"] = code
        map["sessionId"] = sessionId
        map["businessLicenseUrl"] = businessLicenseUrl
        map["enterpriseName"] = enterpriseName
        return netApi.toExamine(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /*雪球企业获取审核保存的信息*/
    val snowExamineInfo: Flowable<SBGetExamineResult>
        get() {
            // The request carries no fields; the map is sent empty.
            val map = HashMap<String, String>()
            return netApi.getToexamine(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * All order fields, including count, are passed as strings with no checking here, so an empty
     * or non-numeric count goes to the server as is.
     */
    fun payCoachOrder(coachId: String, payType: String, slId: String, friendUid: String,
                      count: String, remarks: String, appointmentConfig: String): Flowable<GroupJoinResult> {
        val map = HashMap<String, String>()
        map["coachId"] = coachId
        map["payType"] = payType
        map["slId"] = slId
        map["friendUid"] = friendUid
        map["count"] = count
        map["remarks"] = remarks
        map["appointmentConfig"] = appointmentConfig
        return netApi.payCoachOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun applyRefund(orderId: String, refundForRefusal: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        map["refundForRefusal"] = refundForRefusal
        return netApi.applyRefund(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    val coachLabel: Flowable<CoachCommentLabel>
        get() {
            // Sent with an empty map, like snowExamineInfo.
            val map = HashMap<String, String>()
            return netApi.getCoachLabel(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
}
