package com.brivatec.snowball

import com.brivatec.snowball.coachnet.BossFinancialDetailResult
import com.brivatec.snowball.coachnet.BossFinancialListResult
import com.brivatec.snowball.coachnet.BossStatisticsAllResult
import com.brivatec.snowball.coachnet.CoachDataStatisticsResult
import com.brivatec.snowball.coachnet.CoachMessageCenterResult
import com.brivatec.snowball.coachnet.CoachMsgListResult
import com.brivatec.snowball.coachnet.CoachRankAppointmentResult
import com.brivatec.snowball.coachnet.CoachStatisticDetailResult
import com.brivatec.snowball.coachnet.UserCashResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.PhotographerCertificationResult
import com.brivatec.snowball.net.data.PictureDetailResult
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.net.data.PictureSimilarResult
import com.brivatec.snowball.net.data.UpLoadVideoLabelResult
import com.brivatec.snowball.net.data.WorkingTimeResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.utils.Util

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each method packs its inputs into string form fields, calls the network API, runs the request on
 * the io scheduler and delivers the result on the Android main thread so subscribers can update
 * views directly. A null API instance always ends in a NullPointerException thrown by the caller,
 * whether through an early or a trailing !!.
 */
class DataRepository {

    /**
     * The Int flags are sent as decimal text, so 1 becomes "1".
     */
    fun setSosInfo(rescueTeam: Int, club: Int, friends: Int, friendList: String, sosPerson: Int, sosName: String, sosPhone: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["rescueTeam"] = "$rescueTeam"
        map["club"] = "$club"
        map["friends"] = "$friends"
        map["friendList"] = friendList
        map["sosPerson"] = "$sosPerson"
        map["sosName"] = sosName
        map["sosPhone"] = sosPhone
        return getNetApi()!!.setSosInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun respondUser(feedId:String, content:String):Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map["content"] = content
        map["feedId"] = feedId
        // The ?. chain does not make a null API safe: the trailing !! throws at the end instead of
        // at the first call.
        return getNetCoachApi()?.respondUser(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    fun getCoachMessageData():Flowable<CoachMessageCenterResult>{
        val map = HashMap<String, String>()
        return getNetCoachApi()?.getCoachMessageData(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachSysMsgList(page:Int):Flowable<CoachMsgListResult>{
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        // Shares its endpoint with getCoachActMsgList, and the type value is the only difference
        // between the two, so keep them distinct.
        map["type"] = "3"
        return getNetCoachApi()?.getCoachSysMsgList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachActMsgList(page:Int):Flowable<CoachMsgListResult>{
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "9"
        return getNetCoachApi()?.getCoachSysMsgList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getVideoLabel():Flowable<UpLoadVideoLabelResult>{
        val map = HashMap<String, String>()
        return getNetApi()?.getVideoLabel(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun userUploadVideo(voideClass:String, coverUrl:String,title:String, url:String, duration:String):Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map["voideClass"] = voideClass
        map["coverUrl"] = coverUrl
        map["title"] = title
        map["url"] = url
        map["duration"] = duration
        map["size"] = ""
        return getNetApi()?.userUploadVideo(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun coachDataStatistics(time:String):Flowable<CoachDataStatisticsResult>{
        val map = HashMap<String, String>()
        map["time"] = time
        return getNetCoachApi()?.coachDataStatistics(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachRanking(type:String):Flowable<CoachRankAppointmentResult>{
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetCoachApi()?.getCoachRanking(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachIncomeStatistics(type:String):Flowable<CoachRankAppointmentResult>{
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetCoachApi()?.getCoachIncomeStatistics(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getBossStatisticsDataInfo(page:Int,type:String,search:String,timeType:String):Flowable<BossStatisticsAllResult>{
        val map = HashMap<String, String>()
        map["type"] = type
        map["search"] = search
        map["page"] = page.toString()
        map["timeType"] = timeType
        // The timestamp is read on every call, so successive pages of one list can carry different
        // dates.
        map["date"] = Util.getNowTime()
        return getNetCoachApi()?.getBossStatisticsDataInfo(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getBossDataDetails(type:String,id:String):Flowable<CoachStatisticDetailResult>{
        val map = HashMap<String, String>()
        map["type"] = type
        map["id"] = id
        return getNetCoachApi()?.getBossDataDetails(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getBossFinancialDetail(type:String,otherType:String):Flowable<BossFinancialDetailResult>{
        val map = HashMap<String, String>()
        map["type"] = type
        // The otherType argument travels under the key "timeType", not "otherType".
        map["timeType"] = otherType
        map["date"] = Util.getNowTime()
        return getNetCoachApi()?.getBossFinancialDetail(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getBossFinancialList(page:Int,type:String,otherType:String,apType:String):Flowable<BossFinancialListResult>{
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type
        map["timeType"] = otherType
        // An empty apType leaves the key out of the request entirely rather than sending it blank.
        if (apType.isNotEmpty()){
            map["apType"] = apType
        }

        map["date"] = Util.getNowTime()
        return getNetCoachApi()?.getBossFinancialList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    fun logout() : Flowable<StatusResult>{
        return getNetApi()!!.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkUserState(bargainId: String) : Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map["bargainId"] = bargainId
        // When getUser() returns null, toString() on the null result yields the text "null", and
        // that text is sent as helpUid.
        map["helpUid"] = getUser()?.accountId.toString()
        return getNetApi()!!.checkUserState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun destroyUser() : Flowable<StatusResult>{
        return getNetApi()!!.destroyUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowTimes():Flowable<WorkingTimeResult>{
        return getNetCoachApi()!!.getSnowTimes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserCash():Flowable<UserCashResult>{
        val map = HashMap<String,String>()
        map["type"] = 0.toString()
        return getNetCoachApi()!!.getUserCash(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDataPhotographerCertification():Flowable<PhotographerCertificationResult>{
        val map = HashMap<String,String>()
        map["type"] = 0.toString()
        return getNetApi()!!.getDataPhotographerCertification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun commitPhotographerCertification(cardPositive:String,realName:String,cardId:String,careerExperience:String,photoModel:String,permanentSite:String):Flowable<StatusResult>{
        val map = HashMap<String,String>()
        // Same "type" key as the read in getDataPhotographerCertification, but this call sends 1
        // where that one sends 0.
        map["type"] = 1.toString()
        map["realName"] = realName
        map["cardType"] = "0"
        map["cardId"] = cardId
        map["cardPositive"] = cardPositive
        map["careerExperience"] = careerExperience
        map["photoModel"] = photoModel
        map["permanentSite"] = permanentSite
        return getNetApi()!!.commitPhotographerCertification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun commitPictureSimilar(filePath: String):Flowable<PictureSimilarResult>{
        val file = File(filePath)
        // OkHttp reads the file only when the body is written, so a missing or unreadable path
        // fails on the io thread at send time, not here.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // Both the part name and the file name are fixed as "uploadFile", whatever the file on
        // disk is called.
        val body = MultipartBody.Part.createFormData("uploadFile", "uploadFile", requestFile)

        // The type and precision parts are sent as fixed text form fields alongside the file, not
        // as a query or a map.
        val type = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), "0")
        val precision = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), "30")

        return getNetApi()!!.commitPictureSimilar(type,precision,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun lineToken(token:String):Flowable<StatusResult>{
        val map = HashMap<String,String>()
        map["deviceToken"] = token
        return getNetCoachApi()!!.lineToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPictureDetail(photoId:String):Flowable<PictureDetailResult>{
        val map = HashMap<String,String>()
        map["photoId"] = photoId
        return getNetApi()!!.getPictureDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadPicture(photoId: String,photoType:String):Flowable<StatusResult>{
        val map = HashMap<String,String>()
        map["photoId"] = photoId
        map["photoType"] = photoType
        return getNetApi()!!.loadPicture(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun pictureDownloadPay(photoId: String,photoLevel: String,payType:String):Flowable<GroupJoinResult>{
        val map = HashMap<String,String>()
        // The photo id is sent under the key "picid", unlike the "photoId" key that
        // getPictureDetail and loadPicture use.
        map["picid"] = photoId
        map["photoLevel"] = photoLevel
        map["payType"] = payType
        return getNetApi()!!.pictureDownloadPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getOrderPayState(orderID:String):Flowable<OrderPayStateResult>{
        val map = HashMap<String,String>()
        map["orderID"] = orderID
        return getNetApi()!!.getOrderPayState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun photoDetailhistory():Flowable<PictureHistoryListResult>{
        val map = HashMap<String,String>()
        return getNetApi()!!.photoDetailhistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun cleanPhotoDetailhistory():Flowable<StatusResult>{
        val map = HashMap<String,String>()
        return getNetApi()!!.cleanPhotoDetailhistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
