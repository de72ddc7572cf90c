package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.ChallengeListResult
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.SnowListResult
import com.brivatec.snowball.net.data.TractorySaveResult
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.net.data.TrajectoryPathResult
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.net.data.VideoResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.tencent.mmkv.MMKV
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every call runs the request on the RxJava io scheduler and delivers results on the Android main
 * thread, so subscribers can update views directly.
 */
class DataRepository {

    //-----------------------轨迹相关-----------------------//

    /**
     * 获取轨迹列表
     */
    fun getTrajectoryRecordList(date: String, type: Int): Flowable<TrajectoryRecordListResult> {
        val params = HashMap<String, String>()
        params["date"] = date
        params["type"] = type.toString()
        return getNetApi().getTrajectoryRecord(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取轨迹点
     */
    fun getTrajectoryDetail(
        type: Int,
        recordId: String,
        uid: String,
        count: Int?,
    ): Flowable<TrajectoryDetailResult> {
        val params = HashMap<String, String>()
        // Type 0 sends the id as recordId. Any other type sends the same argument as date, so
        // callers pass a date string in recordId for those types.
        if (type == 0) {
            params["recordId"] = recordId
        } else {
            params["date"] = recordId!!

        }
        params["uid"] = uid
        // A count of -1 leaves the key out. Any other value is sent as text, and a null count is
        // sent as the string "null". For example, 50 sends "50", -1 sends nothing, and null sends
        // "null".
        if (count == null || count != -1) {
            params["count"] = count.toString()
        }
        return getNetApi().getTrajectoryDetail(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取轨迹点（新接口）
     */
    fun getTrajectoryDetailNew(
        type: Int,
        recordId: String,
        uid: String
    ): Flowable<TrajectoryDetailNewResult> {
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        // This is the reverse of getTrajectoryDetail: here type 1 sends recordId and every other
        // type sends date. The type is also sent, so the server sees both.
        if (type ==1) {
            params["recordId"] = recordId
        } else {
            params["date"] = recordId!!

        }
        params["uid"] = uid
        return getNetApi().getTrajectoryDetailNew(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 获取轨迹点位 分页
     */
    fun getTrajectoryPathByPage(
        type: Int,
        recordId: String,
        uid: String,
        page: Int,
        count:Int? = -1
    ): Flowable<TrajectoryPathResult> {
        val params = HashMap<String, String>()
        if (type == 0) {
            params["recordId"] = recordId
        } else {
            params["date"] = recordId!!

        }
        params["uid"] = uid
        params["page"] = page!!.toString()
        // The default of -1 means the count key is left out unless the caller passes a count. A
        // null count is sent as "null", as in getTrajectoryDetail.
        if (count == null || count != -1) {
            params["count"] = count.toString()
        }
        return getNetApi().getTrajectoryPathByPage(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传轨迹点位
     */
    fun postTrajectoryPath(
        cableCarCount: Int,
        lengthOfTime: Double,
        suolueUrl: String
    ): Flowable<TractorySaveResult> {
        // Each scalar goes as its own multipart text part next to the file part, not as a query
        // map.
        return getNetApi().postTrajectoryPath(
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), cableCarCount.toString()),
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), lengthOfTime.toString()),
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), suolueUrl),
            MultipartBody.Part.createFormData(
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    File(
                        MMKV.mmkvWithID(
                            "mulProcess",
                            MMKV.MULTI_PROCESS_MODE
                        ).decodeString("file_name", "")
                    )
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 上传本地保存的轨迹文件
     */
    fun postTrajectoryNewPath(): Flowable<StatusResult> {
        return getNetApi().postTrajectoryNewPath(
            MultipartBody.Part.createFormData(
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    File(
                        MMKV.mmkvWithID(
                            "mulProcess",
                            MMKV.MULTI_PROCESS_MODE
                        ).decodeString("file_name", "")
                    )
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重新上传指定路径的轨迹文件
     */
    fun postTrajectoryNewPathAgain(path:String): Flowable<StatusResult> {
        // This reuses the postTrajectoryNewPath endpoint but uploads the given path instead of the
        // one stored in MMKV.
        return getNetApi().postTrajectoryNewPath(
            MultipartBody.Part.createFormData(
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    File(path)
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 上传视频文件
     */
    fun uploadVideoApi(path:String): Flowable<VideoResult> {
        val file = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            File(path)
        )
        // The form field is "layuiVideo", and the file name sent is the full local path.
        val photo = MultipartBody.Part.createFormData(
            "layuiVideo",
            path,
            file
        )
        return getNetApi().uploadVideo(photo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 上传视频详情
     */
    fun uploadVideoFinalApi(title:String,voideType:String,voideClass:String,
                            voideWeight:String,fileName:String,url:String,spare4:String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["title"] = title
        params["voideType"] = voideType
        params["voideClass"] = voideClass
        params["voideWeight"] = voideWeight
        // With no logged-in user this becomes the string "null".
        params["accountId"]= SnowApp.instance.mDataRepository.user?.accountId.toString()
        params["fileName"] = fileName
        params["url"] = url
        params["spare4"] = spare4
        return getNetApi().uploadVideoFinal(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 上传轨迹点位
     */
    fun postTrajectoryPath(filePath:String): Flowable<StatusResult> {
        // This also uses the postTrajectoryNewPath endpoint, with the caller's file and account-id
        // naming.
        return getNetApi().postTrajectoryNewPath(
            MultipartBody.Part.createFormData(
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                SnowApp.instance.mDataRepository.user?.accountId.toString(),
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(), File(filePath)
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    //-----------------------挑战-----------------------//

    /**
     * 获取挑战热榜数据
     */
    fun getChallengeHot(): Flowable<ChallengeListTopResult> {
        val params = HashMap<String, String>()
        // The hot list takes no filters, so the request goes out with an empty map.
        return getNetApi().getChallengeHot(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取挑战天梯数据
     */
    fun getChallengeAll(page: Int): Flowable<ChallengeListResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return getNetApi().getChallengeAll(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //-----------------------关注-----------------------//

    /**
     * 关注
     */
    fun focusPeople(userId: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["fansId"] = userId
        // The type code selects the action on fansId: 1 here, 2 in unFocusPeople, and 3 in
        // unFansPeople.
        params["type"] = "1"
        return getNetApi().focusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消关注
     */
    fun unFocusPeople(userId: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["fansId"] = userId
        params["type"] = "2"
        return getNetApi().unFocusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 按指定类型修改关注关系
     */
    fun newFocusPeople(userId: String,type: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["fansId"] = userId
        params["type"] = type
        // This goes through the unFocusPeople endpoint with a type chosen by the caller, which
        // covers the 1/2/3 codes used by the fixed helpers.
        return getNetApi().unFocusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 移除粉丝
     */
    fun unFansPeople(userId: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["fansId"] = userId
        params["type"] = "3"
        return getNetApi().unFocusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 拉黑
     */
    fun postLaHei(uid: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["balckId"] = uid
        params["type"] = "1"
        return getNetApi().postLaHei(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 举报
     */
    fun postJubao(uid: String, des: String, feedid: String? = null): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["reportedUid"] = uid
        params["describe"] = des
        // feedId is only sent when the report concerns a specific feed. Otherwise only the user
        // and the description go.
        if (feedid != null) {
            params["feedId"] = feedid
        }
        return getNetApi().postJubao(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //-----------------------雪场-----------------------//

    /**
     * 获取雪场列表
     */
    fun getSnowList(
        page: Int,
        type: Int?=null,
        city:String? = "",
        distance:String?=null,
        grade:String? =null,
        price:String? = null,
        service:String? = null
    ): Flowable<SnowListResult> {
        val params = HashMap<String, String>()
        if(type!=null){
            params["type"] = type.toString()
        }
        // The location array holds latitude at index 0 and longitude at index 1. A 0.0 there is
        // treated as having no position, so the fixed fallback coordinates below are sent instead.
        if(LocationMan.newInstance().latitudeAndLongitude[0]!=0.0&&LocationMan.newInstance().latitudeAndLongitude[0]!=0.0){
            params["userLng"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            params["userLat"]= LocationMan.newInstance().latitudeAndLongitude[0].toString()
        }else{
            params["userLng"] = "116.322056"
            params["userLat"]="39.89491"
        }
        // The page number is sent under the key pageSize.
        params["pageSize"] = page.toString()
        // city defaults to "", so the key is sent even when the caller gives no city. Only an
        // explicit null leaves it out.
        if(city!=null){
            params["city"] = city.toString()
        }
        if(distance!=null){
            params["distance"] = distance.toString()
        }
        if(grade!=null){
            params["grade"] = grade.toString()
        }
        if(price!=null){
            params["price"] = price.toString()
        }
        if(service!=null){
            params["service"] = service.toString()
        }
        return getNetApi().getSnowList(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取雪场详情
     */
    fun getSnowDetail(siteId: String): Flowable<SnowDetailResult> {
        val params = HashMap<String, String>()
        params["siteId"] = siteId
        return getNetApi().getSnowDetail(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //-----------------------店铺-----------------------//

    /**
     * 获取订单列表
     */
    fun getOrderList(page: Int, orderStatte: Int): Flowable<OrderListResult> {
        val params = HashMap<String, String>()
        // As in getSnowList, the page number goes under pageSize.
        params["pageSize"] = page.toString()
        params["orderState"] = orderStatte.toString()
        return getNetApi().getOrderList(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    //-----------------------雪具-----------------------//

    /**
     * 获取队伍详情
     */
    fun getGroupDetail(groupId: String): Flowable<GroupDetailResult> {
        val params = HashMap<String, String>()
        params["groupId"] = groupId
        return getNetApi().getGroupDetail(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 雪具列表
     */
    fun getEquipList(type: Int, page: Int): Flowable<EquipListResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = type.toString()
        return getNetApi().getEquipList(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
