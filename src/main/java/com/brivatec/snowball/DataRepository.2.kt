package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.AliParamResult
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.MatchPostResult
import com.brivatec.snowball.net.data.MatchRankBean
import com.brivatec.snowball.net.data.PublishResult
import com.brivatec.snowball.net.data.UpLoadPhotoData
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.utils.Util

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// This file shows one part of the DataRepository class. The part holds the
// network request methods for login, user profile, photos, rankings, dynamics,
// comments and matches. Members of the class used here, declared in other parts:
//   fun getNetApi(): NetApi
//   fun getNetCoachApi(): com.brivatec.snowball.coachnet.NetApi
class DataRepository {

    /**
     * 获取验证码登录
     */

    fun getCodeLogin(phone: String, code: String, sessionId: String): Flowable<LoginData> {
        val hashMap = HashMap<String, String>()
        hashMap.put("phone", phone)
        hashMap.put("code", code)
        hashMap.put("sessionId", sessionId)
        hashMap.put("type", "2")
        hashMap.put("deviceToken", SnowApp.PUSH_TOKEN)
        // The "coacl" build flavor sends the same form to the coach NetApi instead of the main
        // one. Both branches expect a LoginData result.
        return if (BuildConfig.FLAVOR == "coacl") {
            // The request runs on the IO scheduler, and its result and errors arrive on the
            // Android main thread, so subscribers can update views directly.
            getNetCoachApi().getCodeLogin(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getCodeLogin(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
    /**
     * 一键登录
     */

    fun keyLandLogin(phone: String): Flowable<LoginData> {
        val hashMap = HashMap<String, String>()
        // One-key login reuses the code-login endpoint. The value passed as phone is sent under
        // "token", and there are no code or sessionId fields.
        hashMap.put("token", phone)
        // The type field tells the server which login this is: "2" for SMS code, "4" for one-key.
        hashMap.put("type", "4")
        hashMap.put("deviceToken", SnowApp.PUSH_TOKEN)
        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().getCodeLogin(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getCodeLogin(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 修改密码
     */

    fun changePwdLogin(phone: String, code: String, pwd: String, sessionId: String): Flowable<LoginData> {
        val hashMap = HashMap<String, String>()
        hashMap.put("phone", phone)
        hashMap.put("code", code)
        // Only the MD5 digest of the password is sent, so the server compares digests and never
        // receives the plain text.
        val newPwd = Util.MD5(pwd)
        hashMap.put("pwd", newPwd)
        hashMap.put("sessionId", sessionId)
        hashMap.put("deviceToken", SnowApp.PUSH_TOKEN)

        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().changePwd(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().changePwd(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        }

    }

    /**
     * 分页查询比赛
     */
    fun getMatchListByPage(page: Int): Flowable<MatchListResult> {
        val hashMap = HashMap<String, String>()

        hashMap.put("page", page.toString())
        // Page size is fixed at 10 here and in getMyMatchListByPage, so a page with fewer than 10
        // items is the last one.
        hashMap.put("pageSize", 10.toString())
        return getNetApi().getMatchListByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 我的比赛列表
     */
    fun getMyMatchListByPage(page: Int): Flowable<MatchListResult> {
        val hashMap = HashMap<String, String>()
        hashMap.put("page", page.toString())
        hashMap.put("pageSize", "10")
        return getNetApi().getMyMatchListByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 编辑用户信息
     */
    fun editUSerInfo(nickName: String, sex: String, hobby: String, headImg: String): Flowable<LoginData> {
        val hashMap = HashMap<String, String>()
        hashMap.put("nickName", nickName)
        hashMap.put("sex", sex)
        hashMap.put("hobby", hobby)

        hashMap.put("headImage", headImg)
        return getNetApi().editUserInfo(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传图片
     */
    fun uploadPhoto(): Flowable<UpLoadPhotoData> {
        val hashMap = HashMap<String, String>()
        // The form is always empty here. Any file data or extra fields have to come from the
        // NetApi call itself.
        return getNetApi().uploadPhoto(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取比赛排名
     */

    fun getMatchRank(): Flowable<MatchRankBean> {
        val hashMap = HashMap<String, String>()
        // The ranking request is fixed to type "6" and returns only the first 10 rows, sent as
        // page "0". There is no parameter for further pages.
        hashMap["rankingType"] = "6"
        hashMap["page"] = "0"
        hashMap["pageSize"] = "10"
        return getNetApi().getMatchRank(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 发布动态
     */

    fun postDynamic(content: String, imgUrl: String, voiderUrl: String, address: String, secret: String, aatePeo: String,visible:String,invisible:String,thrume:String): Flowable<PublishResult> {
        val hashMap = HashMap<String, String>()
        hashMap["content"] = content
        hashMap["imgUrl"] = imgUrl
        hashMap["voiderUrl"] = voiderUrl
        hashMap["address"] = address
        hashMap["secret"] = secret
        hashMap["aatePeo"] = aatePeo//@的人
        // If there is no current user, the safe call yields null and toString() turns it into the
        // literal text "null", so groupId is never missing from the map.
        hashMap["groupId"] = SnowApp.mInstance.mDataRepository.getUser()?.accountId.toString()
        hashMap["visible"] = visible//谁可见
        hashMap["invisible"] = invisible//谁不可见
        // Posts from this method are always sent as type "0".
        hashMap["type"]="0"
        // Location slot 0 is sent as latitude and slot 1 as longitude. A reading of 0.0 is treated
        // as "no fix yet", so a fixed fallback pair is sent and the server always gets both
        // coordinates.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {

            hashMap["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            // These fallback values are repeated in getNearDynamic and getNearDynamic2, so change
            // all three together.
            hashMap["longitude"] = "116.322056"
            hashMap["latitude"] = "39.89491"
        }
        hashMap["videoImg"] = thrume
        return getNetApi().postDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询动态详情
     */

    fun getDynamicDetail(feedId: String, creator: String): Flowable<DynamicDetailResult> {
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedId
        hashMap["creator"] = creator
        return getNetApi().getDynamicDetail(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 删除动态
     */
    fun deleteDynamic(feedid:String):Flowable<StatusResult>{
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        return getNetApi().deleteDyanmic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 我的动态分页
     */
    fun getMyDynamic(page: Int, accountId: String): Flowable<DynamicListResult> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["accountId"] = accountId
        hashMap["type"] = "0"
        return getNetApi().getMyDyanmicByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 训练记录
     */
    fun getDynamicXCJLB(page: Int, accountId: String, type: String): Flowable<DynamicListResult> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["accountId"] = accountId
        // This shares the endpoint with getMyDynamic, which always sends type "0". Here the caller
        // picks the type, so one list call serves both screens.
        hashMap["type"] = type
        return getNetApi().getMyDyanmicByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 附近的人动态
     */
    fun getNearDynamic(page: Int): Flowable<DynamicListResult> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        // Same location fallback as postDynamic: 0.0 in slot 0 means no fix, so the fixed pair is
        // sent.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            hashMap["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            hashMap["longitude"] = "116.322056"
            hashMap["latitude"] = "39.89491"
        }
        return getNetApi().getNearDynamicByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    // 附近的人动态，未指定调度线程
    fun getNearDynamic2(page: Int): Flowable<DynamicListResult> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            hashMap["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            hashMap["longitude"] = "116.322056"
            hashMap["latitude"] = "39.89491"
        }
        // With no subscribeOn or observeOn, the request runs on whatever thread subscribes and
        // emits there. Callers must choose the threads themselves, for example when combining this
        // with other streams.
        return getNetApi().getNearDynamicByPage(hashMap)
    }
    /**
     * 点赞
     */

    fun likeDyanmic(feedid: String, creator: String,type:Int): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        // Likes use the key "fId", while comments use "feedId", even though both carry the same
        // feed id.
        hashMap["fId"] = feedid
        hashMap["creator"] = creator
        hashMap["type"] = type.toString()
        return getNetApi().likeDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消点赞
     */
    fun unLikeDynamic(feedid: String,type:Int): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["fId"] = feedid
        hashMap["type"] = type.toString()
        return getNetApi().unLikeDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 评论动态
     */

    fun commentDynamic(feedid: String, content: String, creator: String,type:Int): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        hashMap["content"] = content
        hashMap["creator"] = creator
        hashMap["type"] = type.toString()
        return getNetApi().commentDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 删除评论
     */

    fun deleteComment(feedid: String, creator: String, createTime: String,type:Int): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        // createTime, together with feedId and creator, picks which comment to delete. No separate
        // comment id is sent.
        hashMap["createTime"] = createTime
        hashMap["creator"] = creator
        hashMap["type"] = type.toString()
        return getNetApi().deleteComment(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 评论列表
     */

    fun getCommentByPage(feedid: String, creator: String, page: Int): Flowable<CommentResult> {
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        hashMap["creator"] = creator
        hashMap["page"] = page.toString()
        return getNetApi().getCommentDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 参加比赛
     */

    fun postMatch(matchId: String, type: Int): Flowable<MatchPostResult> {

        val hashMap = HashMap<String, String>()
        hashMap["matchId"] = matchId
        hashMap["type"] = type.toString()
        return getNetApi().postMatch(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 支付宝支付参数
     */
    fun factoryAliParam(orderId: String): Flowable<AliParamResult> {

        val hashMap = HashMap<String, String>()
        // The caller's orderId is sent under the key "orderNo".
        hashMap["orderNo"] = orderId
        return getNetApi().factoryAliParam(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
