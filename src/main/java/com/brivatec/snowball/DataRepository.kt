package com.brivatec.snowball

import android.content.Context
import android.text.TextUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.database.AppDatabase
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceQueryMap
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.NetApi
import com.brivatec.snowball.net.NetManager
import com.brivatec.snowball.net.data.CodeData
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.GroupListResult
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.NavigationResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.PeopleResult
import com.brivatec.snowball.net.data.RecordListResult
import com.brivatec.snowball.utils.Util
import com.tencent.mmkv.MMKV

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class DataRepository(val context: Context) {

    private var userInfo: UserEntity? = null

    /**
     * 获取网络api
     */
    fun getNetApi(): NetApi {
        return NetManager.netApi
    }

    /**
     * 获取网络api
     */
    fun getNetCoachApi(): com.brivatec.snowball.coachnet.NetApi {
        return com.brivatec.snowball.coachnet.NetManager.netApi
    }

    /**
     * 获取数据库
     */
    fun getDataBase(): AppDatabase {
        return AppDatabase.INSTANCE
    }

    companion object {
        const val USER_KEY = "user_key"
    }


    fun getUser(): UserEntity? {
        if (userInfo == null) {
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(USER_KEY, ""))) {
                val userInfoDao = getDataBase().userInfoData()
                userInfo = userInfoDao.queryUserInfo(MMKV.defaultMMKV().decodeString(USER_KEY, ""))
            }

        }
        return userInfo;
    }

    fun setUser(userInfo: UserEntity?) {
        if (userInfo == null) {
            MMKV.defaultMMKV().encode(USER_KEY, "")
            val mmkv: MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            mmkv.encode("userid", "")

            this.userInfo?.let {
                getDataBase().userInfoData().delete(it)
            }
        } else {
            MMKV.defaultMMKV().encode(USER_KEY, userInfo.accountId)
            val mmkv: MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            mmkv.encode("userid", userInfo.accountId.toString())
            val userInfoDao = getDataBase().userInfoData()
            var userinfos = userInfoDao.queryUserInfo(userInfo.accountId!!)
            if (userinfos != null) {
                getDataBase().userInfoData().update(userInfo)
            } else {
                getDataBase().userInfoData().insert(userInfo)
            }
        }
        this.userInfo = userInfo
        LiveEventBus.get().with("refresh_user_info").postValue(true)

    }


    /**
     * 获取好友动态（关注的动态）列表
     */
    fun getDynamicsFollowByPage(
        page: Int,
    ): Flowable<DynamicListResult> {
        val param = HashMap<String, String>()
        param["page"] = page.toString();
        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().getDynamicFollowByPage(niceQueryMap(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getDynamicFollowByPage(niceQueryMap(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * 获取用户列表（自己附近的人）
     */
    fun getPeopleNearByPage(
        page: Int,
        beginAge: Int? = 0,
        endAge: Int? = 0,
        sex: Int? = 0,//性别
        hobby: Int? = 0//爱好
    ): Flowable<PeopleListResult> {
        val param = HashMap<String, String>()
        param["beginAge"] = beginAge.toString();
        param["endAge"] = endAge.toString();
        param["sex"] = sex.toString();
        param["hobby"] = hobby.toString();
        param["page"] = page.toString();

        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] != 0.0 && LocationMan.newInstance()
                .getLatitudeAndLongitude()[0] != 0.0
        ) {
            param["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString();
            param["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString();
        } else {
            param["longitude"] = "116.322056";
            param["latitude"] = "39.89491";
        }

        return getNetApi().getPeopleNearByPage(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取用户列表（全国用户）
     */
    fun getPeopleByPage(
        page: Int,
        beginAge: Int? = 0,
        endAge: Int? = 0,
        sex: Int? = 0,//性别
        hobby: Int? = 0//爱好
    ): Flowable<PeopleResult> {
        val param = HashMap<String, String>()
        param["beginAge"] = beginAge.toString();
        param["endAge"] = endAge.toString();
        param["sex"] = sex.toString();
        param["hobby"] = hobby.toString();
        param["page"] = page.toString();

        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] != 0.0 && LocationMan.newInstance()
                .getLatitudeAndLongitude()[0] != 0.0
        ) {
            param["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString();
            param["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString();
        } else {
            param["longitude"] = "116.322056";
            param["latitude"] = "39.89491";
        }

        return getNetApi().getPeopleByPage(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 搜索用户
     */
    fun getSearchPeople(
        page: Int,
        nickName: String
    ): Flowable<PeopleListResult> {
        val param = HashMap<String, String>()
        param["page"] = page.toString();
        param["nickName"] = nickName;
        return getNetApi().getSearchPeople(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取主页顶部导航数据
     */

    fun getHomeTop(): Flowable<NavigationResult> {
        return getNetApi().getHomeTop()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取路线列表
     */

    fun getTrajectoryRecordListApi(page: Int): Flowable<RecordListResult> {
        val param = HashMap<String, String>()
        param["page"] = page.toString();
        param["type"] = "0"
        return getNetApi().getTrajectoryRecordList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取自己附近的组队列表
     */
    fun getGroupNearByPage(
        page: Int,
        type: Int? = 0,
        time: String,
        location: String,
        groupLable: String,
        payTimeCount:String,
        difference:String,
        endTimeOrderBy:String
    ): Flowable<GroupListResult> {
        val param = HashMap<String, String>()
        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] != 0.0 && LocationMan.newInstance()
                .getLatitudeAndLongitude()[0] != 0.0
        ) {
            param["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString();
            param["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString();
        } else {
            param["longitude"] = "116.322056";
            param["latitude"] = "39.89491";
        }
        param["type"] = type.toString()
        param["destination"] = location
        param["searchText"] = ""
        if (groupLable.isNotEmpty()){param["groupLable"] = groupLable}
        if (payTimeCount.isNotEmpty()){param["payTimeCount"] = payTimeCount}
        if (difference.isNotEmpty()){  param["difference"] = difference}
        if (endTimeOrderBy.isNotEmpty()){  param["endTimeOrderBy"] = endTimeOrderBy}
        return getNetApi().getGroupNearByPage(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 搜索组队
     */
    fun searchGroup(searchText: String): Flowable<GroupListResult> {
        val param = HashMap<String, String>()
        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] != 0.0 && LocationMan.newInstance()
                .getLatitudeAndLongitude()[0] != 0.0
        ) {
            param["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString();
            param["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString();
        } else {
            param["longitude"] = "116.322056";
            param["latitude"] = "39.89491";
        }
        param["type"] = "0"
        param["playTime"] = ""
        param["destination"] = ""
        param["searchText"] = searchText

        return getNetApi().getGroupNearByPage(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 搜索动态
     */
    fun searchDynamic(page: Int, searchText: String): Flowable<DynamicListResult> {
        val param = HashMap<String, String>()
        param["page"] = page.toString()
        param["content"] = searchText
        return getNetApi().getDynamicByPage(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 手机号密码登录
     */
    fun getLoginPwd(
        phone: String,
        pwd: String
    ): Flowable<LoginData> {
        val param = HashMap<String, String>()
        param["phone"] = phone;
        param["pwd"] = Util.MD5(pwd);
        param["type"] = "1"
        param["deviceToken"] = SnowApp.PUSH_TOKEN

        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().getLoginPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getLoginPwd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 获取短信验证码
     */
    fun getCode(
        phone: String,
        type: String,
    ): Flowable<CodeData> {
        val param = HashMap<String, String>()
        param["phone"] = phone;
        param["type"] = type;

        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().getCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }


    /**
     * 注册接口
     */

    fun getRegister(
        phone: String,
        code: String,
        pwd: String,
        sessionId: String,
        nickName: String? = null,
        headImage: String? = null,
        sex: String? = null,
        hobby: String? = null
    ): Flowable<LoginData> {
        val param = HashMap<String, String>()
        param["phone"] = phone;
        param["code"] = code;
        param["pwd"] = Util.MD5(pwd);
        param["sessionId"] = sessionId;
        nickName?.let { param["nickName"] = it };
        headImage?.let { param["headImage"] = it };
        sex?.let { param["sex"] = it };
        hobby?.let { param["hobby"] = it };
        param["deviceToken"] = SnowApp.PUSH_TOKEN

        return if (BuildConfig.FLAVOR == "coacl") {
            getNetCoachApi().getRegister(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            getNetApi().getRegister(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }


}
