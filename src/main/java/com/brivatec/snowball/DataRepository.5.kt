package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.EquipAllResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every call here subscribes on the IO scheduler and delivers results on the Android main thread.
 * Subscribers can touch views directly but must not block.
 */
class DataRepository constructor() {
    fun groupCreate(name: String, siteId: String, siteName: String,               playTime: String,               groupName: String,              groupNum: String,              groupLable: String, groupType: String,              payType: String, nature: String, duration: String,               longitude: String, latitude: String, destination: String, marshalpoint: String, friendUid: String, insuranceId: String, endTime: String, couponId: String, lableName: String?): Flowable<GroupJoinResult> {
        val params: HashMap<String, String> = HashMap()
        params["insuranceId"] = insuranceId
        if (name.isNotBlank()) params["name"] = name
        params["endTime"] = endTime
        params["siteId"] = siteId
        params["siteName"] = siteName
        params["playTime"] = playTime
        params["groupName"] = groupName
        params["groupNum"] = groupNum
        params["groupLable"] = groupLable
        params["groupType"] = groupType
        params["payType"] = payType
        params["nature"] = nature
        params["duration"] = duration
        // Without a location fix a fixed default position is sent
        if (LocationMan.newInstance().latitudeAndLongitude[0] == 0.0 || LocationMan.newInstance().latitudeAndLongitude[0] == 0.0) {
            params["longitude"] = "116.322056"
            params["latitude"] = "39.89491"
        } else {
            // Index 0 of latitudeAndLongitude is latitude and index 1 is longitude, so the pair is
            // swapped here into longitude first.
            params["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            params["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        }
        params["destination"] = destination
        params["marshalpoint"] = marshalpoint

        params["couponId"] = couponId
        if (lableName != null && lableName.isNotEmpty()) params["lableName"] = lableName
        params["friendUid"] = friendUid
        // With no signed-in user, accountId.toString() on null yields the text "null", so the uid
        // key is still sent, with that value.
        params["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.groupCreate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The defaults are "", not null. A caller that omits an argument still sends that key with an
     * empty value, and only an explicit null leaves the key out.
     */
    fun groupSet(siteId: String, playTime: String? = "", nature: String? = "", duration: String? = "", groupNum: String? = ""): Flowable<GroupSetResult> {
        val params: HashMap<String, String> = HashMap()
        params["siteId"] = siteId
        playTime?.let { params["playTime"] = it }
        nature?.let { params["nature"] = it }
        duration?.let { params["duration"] = it }
        groupNum?.let { params["groupNum"] = it }
        params["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.groupSet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * friendList and friendRealList hit the same endpoint and differ only in the type value, "1"
     * versus "5".
     */
    fun friendList(page: Int): Flowable<PeopleListAllResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = "1"
        return netApi.friendList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun friendRealList(page: Int): Flowable<PeopleListAllResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = "5"
        return netApi.friendList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun equipAllListApi(): Flowable<EquipAllResult> {
        return netApi.equipAllList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun equipDropListApi(): Flowable<EquipAllResult> {
        return netApi.equipDropList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    //用户查询
    fun meInfo(userAccountId: String): Flowable<UserDetailResult> {
        val params: HashMap<String, String> = HashMap()
        params["accountId"] = userAccountId
        return netApi.meInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderPay(orderId: String, payType: String, couponId: String): Flowable<GroupJoinResult> {
        val params: HashMap<String, String> = HashMap()
        params["orderId"] = orderId
        params["payType"] = payType
        // An empty coupon is sent as "0" rather than left out or sent empty. groupCreate,
        // refreshCash and orderQuick pass couponId through unchanged.
        params["couponId"] = if (couponId.isEmpty()) "0" else couponId
        return netApi.orderPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderCancel(orderId: String): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        params["orderId"] = orderId
        return netApi.orderCancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderDelete(orderId: String): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        // This request keys the id as "orderID", while orderPay and orderCancel use "orderId".
        params["orderID"] = orderId
        return netApi.orderDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun refreshLocation(longitude: Double, latitude: Double): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        // Double.toString switches to scientific notation for small magnitudes. For example,
        // 0.0001 becomes "1.0E-4", while 116.322056 stays "116.322056".
        params["longitude"] = longitude.toString()
        params["latitude"] = latitude.toString()
        return netApi.refreshLocation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun refreshCash(
            friendUid: String,
            groupPayType: String,
            insuraceId: String,
            siteId: String,
            nature: String,
            duration: String,
            friendPhone: String,
            orderType: String,
            playTime: String,
            groupNum: String,
            couponId: String,
            siteTicketID: String? = null
    ): Flowable<CashResult> {
        val params: HashMap<String, String> = HashMap()
        // Blank friendPhone and friendUid are left out of the map here. orderQuick always sends
        // both, even when empty.
        if (friendPhone.isNotBlank()) params["friendPhone"] = friendPhone
        params["orderType"] = orderType
        params["playTime"] = playTime
        params["groupNum"] = groupNum
        if (friendUid.isNotBlank()) params["friendUid"] = friendUid
        params["groupPayType"] = groupPayType
        params["insuranceId"] = insuraceId
        params["siteId"] = siteId
        params["nature"] = nature
        params["duration"] = duration
        params["couponId"] = couponId
        // siteTicketID is added only when it is non-null. An empty string is still sent.
        siteTicketID?.let {
            params["siteTicketID"] = it
        }
        return netApi.refreshCash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderQuick(
            type: String,
            name: String,
            payType: String,
            playTime: String,
            siteId: String,
            nature: String,
            duration: String,
            insuranceId: String,
            friendUid: String,
            friendPhone: String,
            friendIDCard: String,
            friendName: String,
            endTime: String,
            couponId: String,
            siteTicketId: String?,
            ticketType: String?
    ): Flowable<GroupJoinResult> {
        val params: HashMap<String, String> = HashMap()
        params["name"] = name
        params["type"] = type
        params["payType"] = payType
        params["playTime"] = playTime
        params["siteId"] = siteId
        params["nature"] = nature
        params["duration"] = duration
        params["insuranceId"] = insuranceId
        params["friendUid"] = friendUid
        params["friendPhone"] = friendPhone
        params["friendIDCard"] = friendIDCard
        params["friendName"] = friendName

        params["couponId"] = couponId

        // The ticket keys are added only when non-null. For the id, the key is spelled
        // "siteTicketID" while the parameter is siteTicketId.
        siteTicketId?.let { ticketID ->
            params["siteTicketID"] = ticketID
        }

        ticketType?.let { ticketColor ->
            params["ticketType"] = ticketColor

        }

        return netApi.orderQuick(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller's map is sent unchanged. No uid or other keys are added, unlike groupCreate and
     * groupSet.
     */
    fun h5TicktBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderTicketQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun h5HotelBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderHotelQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun h5DeviceBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderDeviceQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * pageSize is sent as its decimal text, so 20 is sent as "20". No paging offset is added.
     */
    fun findPhoto(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        // The request renames the arguments: time is sent as "date" and location as "label".
        params["date"] = time
        params["label"] = location
        return netApi.getPhotoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    fun findCamera(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["date"] = time
        params["label"] = location
        return netApi.getCameraData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    fun findCameraNew(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["date"] = time
        params["label"] = location
        // The search key is always present with an empty value. This and the endpoint are what set
        // this request apart from findCamera.
        params["search"] = ""
        return netApi.getCameraDataNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    fun photoList(pageSize: Int, photoid: String, type: String): Flowable<PhotoDetailsResult> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["photoId"] = photoid
        params["type"] = type
        return netApi.photoDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    fun photoListNew(pageSize: Int, photoid: String, type: String): Flowable<PhotoDetailsResult> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["photoId"] = photoid
        params["type"] = type
        return netApi.photoDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

}
