package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.EquipDetailResult
import com.brivatec.snowball.net.data.EquipSelfResult
import com.brivatec.snowball.net.data.EquipSunListResult
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupListOneResult
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.net.data.SnowFilterResult
import com.brivatec.snowball.net.data.SnowListResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each method packs its parameters into a string map for one netApi call. The request runs on the
 * IO scheduler and results arrive on the Android main thread, so subscribers can update views.
 * Nothing is sent until the returned Flowable is subscribed.
 */
class DataRepository{

    /**雪场搜索
     * @param page 页码
     * @param q String 关键词
     */
     fun searchSnow(page:Int, q:String): Flowable<SnowListResult> {
        val hashMap = HashMap<String, String>()
        // When the first coordinate reads 0.0, the fixed default pair below is sent instead of the
        // device position.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0)
        {
            // latitudeAndLongitude holds latitude at index 0 and longitude at index 1, so index 1
            // goes to userLng.
            hashMap["userLng"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["userLat"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            //默认北京
            hashMap["userLng"] = "116.322056"
            hashMap["userLat"] = "39.89491"
        }
        hashMap["pageSize"] = page.toString()
        hashMap["search"] = q
        hashMap["type"] = "2" //1雪票,2雪场
        // The request runs on the IO thread. Results and errors are delivered on the main thread.
        return netApi.getSnowList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**拼团搜索
     * @param page 页码
     * @param q String 关键词
     */
    fun searchGroup(page: Int, q: String): Flowable<GroupListOneResult> {
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["q"] = q
        // Group search always asks for 10 results per page.
        hashMap["size"] = "10"
        return netApi.searchGroup(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**获取筛选条件
     */
    fun getFilter(): Flowable<SnowFilterResult> {
        return netApi.getFilter().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**获取收藏雪场列表
     * @param page 页码
     */
    fun getSnowCollectList(page: Int): Flowable<SnowListResult> {
        val hashMap = HashMap<String, String>()
        hashMap["pageSize"] = page.toString()
        // Same location rule as searchSnow: a 0.0 first coordinate falls back to the fixed default
        // pair.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0)
        {
            hashMap["userLng"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["userLat"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            //默认北京
            hashMap["userLng"] = "116.322056"
            hashMap["userLat"] = "39.89491"
        }
        return netApi.getSnowCollectList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**获取热门列表
     * @param type 搜索 type
     */
    fun getHotList(type:Int): Flowable<HotResult> {

        val hashMap = HashMap<String, String>()
        hashMap["type"] = type.toString()
        // The hot list always requests page "0"; callers cannot page through it.
        hashMap["page"] = "0"
        return netApi.getHot(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }





    /**收藏雪场
     * @param siteId 收藏的雪场  siteId
     * @param type  1收藏 2取消收藏
     */
    fun collectoSnow(siteId: String, type: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        hashMap["siteId"] = siteId
        // type is passed through as given: "1" collects the site and "2" removes it.
        hashMap["type"] = type

        return netApi.collectSnow(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**获取装备列表
     */
    fun equipSelf(): Flowable<EquipSelfResult> {

        return netApi.getEquipSelf().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**获取某品牌更多装备列表
     * @param brandId 进入品牌更多装备
     * @param type 0单板 1双板 2初学 3靴 4头盔 5护具 6镜 7服装 8运动背包 9雪具包
     * @param page 页码
     */
    fun equipBrandList(brandId: String, type: Int, page: Int): Flowable<EquipSunListResult> {

        val hashMap = HashMap<String, String>()
        hashMap["brandId"] = brandId
        // The numeric category is sent as text, for example 3 becomes "3" (靴 in the list above).
        hashMap["type"] = type.toString()
        hashMap["page"] = page.toString()
        return netApi.getEquipBrandList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**装备详情
     * @param equipmentId 装备id
     */
    fun equipDetail(equipmentId: String): Flowable<EquipDetailResult> {
        val hashMap = HashMap<String, String>()
        // The equipment id is sent under the key alias, as in equipDelete, equipDrop and
        // equipSwitch.
        hashMap["alias"] = equipmentId
        return netApi.getEquipDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**删除装备
     * @param equipmentId 装备编号
     */
    fun equipDelete(equipmentId: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        hashMap["alias"] = equipmentId
        return netApi.equipDelete(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**编辑装备
     * @param equipmentId 装备id
     * @param alias       编辑编号
     * @param schedule       编辑提醒，1开 0关
     * @param equipmentColour String 编辑颜色
     */
    fun equipEdit(alias: String, equipmentId: String, equipmentColour: String, schedule: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        // Here alias and equipmentId are separate values. Swapping the first two arguments would
        // send each under the other's key.
        hashMap["alias"] = alias
        hashMap["equipmentId"] = equipmentId
        hashMap["equipmentColour"] = equipmentColour
        hashMap["schedule"] = schedule
        return netApi.equipEdit(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**添加装备
     * @param brandId String 品牌ID，可与brandName不填1个，优先传ID
     * @param equipmentId String 装备ID，可与equipmentName不填1个，优先传ID
     * @param alias String 装备编号
     * @param equipmentColour String 装备颜色.
     * @param schedule String 装备提醒，1开 0关.
     */
    fun equipAdd(brandId: String,equipmentId: String, alias: String, equipmentColour: String, schedule: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        hashMap["alias"] = alias
        // The map keeps both brandId and equipmentId as given, even when one is empty. Choosing
        // between an id and a name is not done here.
        hashMap["brandId"] = brandId
        hashMap["equipmentId"] = equipmentId
        hashMap["equipmentColour"] = equipmentColour
        hashMap["schedule"] = schedule
        return netApi.equipAdd(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }




    /**添加品牌
     * @param brandName  String 品牌名称，可与brandId不填1个，优先传ID
     * @param equipmentName  String 装备名称，可与equipmentId不填1个，优先传ID
     * @param type  Integer 0单板 1双板 2初学 3靴 4头盔 5护具 6镜 7服装 8运动背包 9雪具包
     * @param alias  String 装备编号
     * @param equipmentColour  String 装备颜色.
     * @param schedule  String 装备提醒，1开 0关.
     */
    fun equipBrandAdd(brandName: String,equipmentName: String, schedule: String, equipmentColour: String, type: String, alias: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        hashMap["brandName"] = brandName
        hashMap["equipmentName"] = equipmentName
        // type arrives as a String, so callers pass the category code as text, for example "0" for
        // 单板.
        hashMap["type"] = type
        hashMap["equipmentColour"] = equipmentColour
        hashMap["schedule"] = schedule
        hashMap["alias"] = alias
        return netApi.equipBrandAdd(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**扔掉装备（删除）
     * @param equipmentId 装备id
     */
    fun equipDrop(equipmentId: String): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["alias"] = equipmentId
        return netApi.equipDrop(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**交换装备
     * @param equipmentId 装备id
     */
    fun equipSwitch(equipmentId: String): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["alias"] = equipmentId
        return netApi.equipSwitch(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**装备列表index
     * @param type 装备类型
     */
    fun equipIndexList(type: String): Flowable<EquipSelfResult> {
        val hashMap = HashMap<String, String>()
        // type is forwarded unchanged; no conversion or check is applied here.
        hashMap["type"] = type
        return netApi.equipIndexList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**获取组详情
     * @param groupId 组id
     */
    fun groupDetail(groupId: String): Flowable<GroupDetailResult> {
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        // If no user is set, user?.accountId is null, and Kotlin's toString on null gives the text
        // "null". So uid is always present and never missing from the map.
        hashMap["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()

        return netApi.groupDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**申请加入拼团
     * @param groupId 组id
     */
    fun groupJoin(groupId: String, insuranceId: String? = "", payType: String? = "", couponId: String, type: Int, msgId
    : String? = "-1"): Flowable<GroupJoinResult> {
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        hashMap["couponId"] = couponId
        // An explicit null msgId is sent as "-1", the same value as the default, so the key is
        // always present.
        hashMap["msgId"] = msgId?:"-1"
        // The caller's type is sent as isInvitation, for example 1 becomes "1".
        hashMap["isInvitation"] = type.toString()
        // payType and insuranceId are left out only when null. Their default "" is still sent as
        // an empty value.
        payType?.let { hashMap["payType"]= it }
        insuranceId?.let { hashMap["insuranceId"]= it }
        hashMap["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()

        return netApi.groupJoin(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**申请退出拼团
     * @param groupId 组id
     */
    fun groupExit(groupId: String): Flowable<StatusResult> {
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        hashMap["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()

        return netApi.groupExit(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
