package com.brivatec.snowball

import com.brivatec.snowball.net.data.AddressAddResult
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.CheckResult
import com.brivatec.snowball.net.data.CityResult
import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.net.data.CutActionResult
import com.brivatec.snowball.net.data.CutBuyResult
import com.brivatec.snowball.net.data.CutCheckResult
import com.brivatec.snowball.net.data.CutHelpResult
import com.brivatec.snowball.net.data.CutListResult
import com.brivatec.snowball.net.data.CutMyResult
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.CutRecordResult
import com.brivatec.snowball.net.data.CutResult
import com.brivatec.snowball.net.data.CutSizeResult
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.net.data.LastRecordResult
import com.brivatec.snowball.net.data.MsgConfigResult
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.net.data.SeasonDataResult
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.net.data.SignSetResult
import com.brivatec.snowball.net.data.TrackResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method here packs its arguments into a flat string map and hands it to getNetApi() or
 * getNetCoachApi(). The upstream work is subscribed on the io scheduler and results are delivered
 * on the Android main thread, so subscribers may update views directly but must not block.
 */
class DataRepository(private val base: BaseApplication) {

    /**
     * Coordinates are passed through as the caller's strings, with no parsing or validation.
     * Insertion order into the HashMap does not matter because HashMap keeps no order.
     */
    fun getNewHome(accountId: String, longitude: String, latitude: String): Flowable<HomeNewResult> {
        val params = HashMap<String, String>()
        params["accountId"] = accountId
        params["latitude"] = latitude
        params["longitude"] = longitude
        return getNetApi().getNewHome(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setRemark(userAccountId: String, userName: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["userAccountId"] = userAccountId
        params["userName"] = userName
        return getNetApi().setRemark(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun delCurTrain(trainId: String, invalidId: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["trainId"] = trainId
        params["invalidId"] = invalidId
        return getNetApi().delCurTrain(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fancyPuzzle(trainId: String, mNum: String): Flowable<CheckResult> {
        val params = HashMap<String, String>()
        params["trainId"] = trainId
        params["mNum"] = mNum
        return getNetApi().fancyPuzzle(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The argument is sent under the key "keywords", not "city".
     */
    fun getCity(city: String): Flowable<CityResult> {
        val params = HashMap<String, String>()
        params["keywords"] = city
        return getNetApi().getCity(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Page numbers are sent as plain decimal text, so page 2 becomes "2". Zero and negative values
     * pass through unchanged.
     */
    fun cutList(page: Int): Flowable<CutListResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return getNetApi().cutList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutMy(page: Int): Flowable<CutMyResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return getNetApi().cutMy(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutDetail(buId: String): Flowable<CutResult> {
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutRecord(buId: String, page: Int): Flowable<CutRecordResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["buId"] = buId
        return getNetApi().cutRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutJoin(bargainsID: String): Flowable<CutActionResult> {
        val params = HashMap<String, String>()
        params["bargainsID"] = bargainsID
        return getNetApi().joinCut(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSize(bargainId: String): Flowable<CutSizeResult> {
        val params = HashMap<String, String>()
        params["bargainId"] = bargainId
        return getNetApi().getSize(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutHelp(buId: String): Flowable<CutHelpResult> {
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutHelp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutCheck(buId: String): Flowable<CutCheckResult> {
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutCheck(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every argument except couponId is non-null and always sent, even when empty.
     */
    fun cutBuy(buId: String, bgId: String, payType: String, phone: String, area: String, address: String, nickName: String, couponId: String? = null): Flowable<CutBuyResult> {
        val params = HashMap<String, String>()
        params["buId"] = buId
        params["bgId"] = bgId
        params["phone"] = phone
        params["area"] = area
        params["address"] = address
        params["nickName"] = nickName
        params["payType"] = payType
        // the coupon is only sent when one was chosen
        if (couponId != null) {
            params["couponId"] = couponId
        }
        return getNetApi().cutBuy(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getCutOrderDetail(orderID: String): Flowable<CutOrderResult> {
        val params = HashMap<String, String>()
        params["orderID"] = orderID
        return getNetApi().getCutOrderDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The address calls share a "type" field, set to "0" here, "1" for add, "2" for edit and "3"
     * for delete. Keep each value with its method, since the params carry no other field that
     * tells these calls apart.
     */
    fun addressList(): Flowable<AddressListResult> {
        val params = HashMap<String, String>()
        params["type"] = "0"
        return getNetApi().addressList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * defFlag is sent as its decimal text, so 1 becomes "1". The value is not range-checked here.
     */
    fun addressAdd(nickName: String, phone: String, area: String, address: String, defFlag: Int): Flowable<AddressAddResult> {
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["nickName"] = nickName
        params["phone"] = phone
        params["area"] = area
        params["address"] = address
        params["defFlag"] = defFlag.toString()
        return getNetApi().addressAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun addressEdit(addressId: String, nickName: String, phone: String, area: String, address: String, defFlag: Int): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["type"] = "2"
        params["addressId"] = addressId
        params["nickName"] = nickName
        params["phone"] = phone
        params["area"] = area
        params["address"] = address
        params["defFlag"] = defFlag.toString()
        return getNetApi().addressEdit(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun addressDelete(addressId: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["addressId"] = addressId
        params["type"] = "3"
        return getNetApi().addressDelete(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * isOnline is sent as its decimal text. This call goes through getNetCoachApi() rather than
     * getNetApi().
     */
    fun answerOrder(isOnline: Int, orderID: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        params["isOnline"] = isOnline.toString()
        params["orderID"] = orderID

        return getNetCoachApi().answerOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an empty map, so the request carries no fields of its own.
     */
    fun lastRecord(): Flowable<LastRecordResult> {
        val params = HashMap<String, String>()

        return getNetCoachApi().getLastRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses "0" for the "type" key, where setMsgConfig uses "1".
     */
    fun getMsgConfig(): Flowable<MsgConfigResult> {
        val params = HashMap<String, String>()
        params["type"] = "0"
        return getNetApi().getMsgConfig(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller's type becomes a map key, not a value, while the "type" key is fixed to "1". For
     * example, setMsgConfig("x", 1) sends {type=1, x=1}. Passing "type" as the argument would
     * overwrite the "1" with the flag.
     */
    fun setMsgConfig(type: String, flag: Int): Flowable<MsgConfigResult> {
        val params = HashMap<String, String>()
        params["type"] = "1"
        params[type] = flag.toString()
        return getNetApi().setMsgConfig(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like lastRecord, this passes an empty map.
     */
    fun getSignSet(): Flowable<SignSetResult> {
        val map = HashMap<String, String>()
        return getNetCoachApi().getSignSet(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The argument is named time but is sent under the key "date".
     */
    fun getSignDetail(time: String): Flowable<SignDetailResult> {
        val map = HashMap<String, String>()
        map["date"] = time
        return getNetCoachApi().getSignDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * accountId is always sent as "0" here, whatever the caller's own account is. The season and
     * type arguments are forwarded as given.
     */
    fun snowDetailPhotoList(page: Int, siteId: String, type: String, season: String): Flowable<PhotoData> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["siteId"] = siteId
        map["type"] = type
        map["season"] = season
        map["accountId"] = "0"
        return getNetApi().snowDetailPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The page is fixed at "0", so only that one page of seasons is ever requested.
     */
    fun getSnowSeasonList(): Flowable<SeasonDataResult> {
        val map = HashMap<String, String>()
        map["page"] = "0"
        return getNetApi().getSnowSeasonList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubPhotoList(page: Int, clubId: String): Flowable<ClubPhotoDataResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["clubId"] = clubId
        return getNetApi().getClubPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubDetailPhotoList(page: Int, clubId: String, time: String): Flowable<PhotoDetailsResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["clubId"] = clubId
        map["time"] = time
        return getNetApi().getClubDetailPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTrack(orderId: String): Flowable<TrackResult> {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return getNetApi().getTrack(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
