/*
 * Connects screens to the backend and to the locally stored user. Each request method packs its
 * arguments into a string map or multipart parts and hands them to one of two NetApi interfaces:
 * the general one from NetManager or the coach one from the coachnet package. It returns the
 * Flowable with work subscribed on the RxJava IO scheduler and results observed on the Android
 * main thread; a few methods return the Flowable without scheduling. The current user is cached in
 * a field, found through an account id kept in MMKV and loaded from AppDatabase, and every change
 * goes through setUser, which keeps MMKV, the database, the cache and a refresh_user_info
 * LiveEventBus event in step. Many requests read the device position from LocationMan and send
 * fixed default coordinates when no fix is known.
 */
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
import android.annotation.SuppressLint
import com.brivatec.snowball.coachnet.BossFinancialDetailResult
import com.brivatec.snowball.coachnet.BossFinancialListResult
import com.brivatec.snowball.coachnet.BossStatisticsAllResult
import com.brivatec.snowball.coachnet.BossTotalResult
import com.brivatec.snowball.coachnet.CalendarResult
import com.brivatec.snowball.coachnet.CerBodySkiResult
import com.brivatec.snowball.coachnet.ChangeRecordResult
import com.brivatec.snowball.coachnet.CoachDataStatisticsResult
import com.brivatec.snowball.coachnet.CoachInfoResult
import com.brivatec.snowball.coachnet.CoachMessageCenterResult
import com.brivatec.snowball.coachnet.CoachMsgListResult
import com.brivatec.snowball.coachnet.CoachRankAppointmentResult
import com.brivatec.snowball.coachnet.CoachSignResult
import com.brivatec.snowball.coachnet.CoachStatisticDetailResult
import com.brivatec.snowball.coachnet.HolidayConfigResult
import com.brivatec.snowball.coachnet.HolidayListResult
import com.brivatec.snowball.coachnet.ScheduleWaitResult
import com.brivatec.snowball.coachnet.SkiResortsApproveResult
import com.brivatec.snowball.coachnet.UserCashResult
import com.brivatec.snowball.mina.data.SosInfoResult
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.AddressAddResult
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.AliParamResult
import com.brivatec.snowball.net.data.AllClubListRankResult
import com.brivatec.snowball.net.data.AllPeopleListRankResult
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult
import com.brivatec.snowball.net.data.AttentionResult
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.AuthenticationInfoResult
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.ChallengeListResult
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.net.data.ChallengeResult
import com.brivatec.snowball.net.data.CheckResult
import com.brivatec.snowball.net.data.CityResult
import com.brivatec.snowball.net.data.ClubAllRankResult
import com.brivatec.snowball.net.data.ClubApplyCountResult
import com.brivatec.snowball.net.data.ClubApplyResult
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.net.data.ClubMemberPer
import com.brivatec.snowball.net.data.ClubMemberRankResult
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.net.data.ClubMsgListResult
import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.net.data.ClubSearchResult
import com.brivatec.snowball.net.data.CoachCommentLabel
import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.net.data.CoachCommentsDetailsResult
import com.brivatec.snowball.net.data.CoachDataResult
import com.brivatec.snowball.net.data.CoachLabelResult
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.ContactsDataResult
import com.brivatec.snowball.net.data.CreateClubResult
import com.brivatec.snowball.net.data.CreateTrainResult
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
import com.brivatec.snowball.net.data.DeleteMsgRelust
import com.brivatec.snowball.net.data.DistanceResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicMsgResult
import com.brivatec.snowball.net.data.EquipAllResult
import com.brivatec.snowball.net.data.EquipDetailResult
import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.net.data.EquipSelfResult
import com.brivatec.snowball.net.data.EquipSunListResult
import com.brivatec.snowball.net.data.FixNumsResult
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupListOneResult
import com.brivatec.snowball.net.data.GroupPopResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.net.data.JoinClubResult
import com.brivatec.snowball.net.data.KickMemberResult
import com.brivatec.snowball.net.data.LastRecordResult
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.LotteryAllDataResult
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.net.data.LotteryHistoryResult
import com.brivatec.snowball.net.data.MatchDetailResult
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.MatchPostResult
import com.brivatec.snowball.net.data.MatchRankBean
import com.brivatec.snowball.net.data.MeDataResult
import com.brivatec.snowball.net.data.MedalListResult
import com.brivatec.snowball.net.data.MessageDataCenterResult
import com.brivatec.snowball.net.data.MsgConfigResult
import com.brivatec.snowball.net.data.MyMemberResult
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.net.data.PhotoListResult
import com.brivatec.snowball.net.data.PhotographerCertificationResult
import com.brivatec.snowball.net.data.PictureDetailResult
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.net.data.PictureSimilarResult
import com.brivatec.snowball.net.data.PublishResult
import com.brivatec.snowball.net.data.PurchaseCountResult
import com.brivatec.snowball.net.data.RectData
import com.brivatec.snowball.net.data.RulseListResult
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.ScreenCoachResult
import com.brivatec.snowball.net.data.SearchPhotoResult
import com.brivatec.snowball.net.data.SeasonDataResult
import com.brivatec.snowball.net.data.ShareTxlResult
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.net.data.SignResult
import com.brivatec.snowball.net.data.SignSetResult
import com.brivatec.snowball.net.data.SkiResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.SnowFilterResult
import com.brivatec.snowball.net.data.SnowListResult
import com.brivatec.snowball.net.data.SnowRankListResult
import com.brivatec.snowball.net.data.SnowTrainResult
import com.brivatec.snowball.net.data.SnowZoneResult
import com.brivatec.snowball.net.data.SosMsgCenterData
import com.brivatec.snowball.net.data.SosSendResult
import com.brivatec.snowball.net.data.SosStateResult
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import com.brivatec.snowball.net.data.StartEndResult
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.net.data.TeamCreateResult
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.net.data.TrackResult
import com.brivatec.snowball.net.data.TractorySaveResult
import com.brivatec.snowball.net.data.TrainResult
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.net.data.TrajectoryPathResult
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.net.data.UUIDResult
import com.brivatec.snowball.net.data.UpLoadPhotoData
import com.brivatec.snowball.net.data.UpLoadVideoLabelResult
import com.brivatec.snowball.net.data.UserAuthResult
import com.brivatec.snowball.net.data.UserCashDetailResult
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.data.VideoResult
import com.brivatec.snowball.net.data.VoiceSetResult
import com.brivatec.snowball.net.data.WorkingTimeResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zgroup.fragment.CoachListFragment
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import com.brivatec.snowball.ui.zsign.data.SignSnowResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Apart from the userInfo cache, the class keeps no state between calls. Each request method
 * builds a fresh map and asks getNetApi or getNetCoachApi for the interface at call time, so
 * requests need no setup order and any number can be built at once.
 */
class DataRepository(val context: Context) {

    /**
     * In-memory copy of the signed-in user. Null means either that no one is signed in or that the
     * user has not yet been read back from the database. getUser fills it lazily, and setUser
     * replaces or clears it.
     */
    private var userInfo: UserEntity? = null

    /**
     * 获取网络api
     */
    fun getNetApi(): NetApi {
        // Nothing is cached in this class. Each call asks NetManager for the interface again, so
        // any later change to what NetManager returns is picked up.
        return NetManager.getNetApi()
    }

    /**
     * Property form of getNetApi, so Kotlin callers can write netApi. The JvmName renames the
     * generated getter to netApi(). Without it, the getter would be getNetApi() and would clash on
     * the JVM with the method of the same name and signature.
     */
    val netApi: NetApi
        @JvmName("netApi") get() = getNetApi()

    /**
     * Coach-interface counterpart of netApi. The JvmName is there for the same reason: without it,
     * the getter would have the same JVM signature as getNetCoachApi.
     */
    val netCoachApi: com.brivatec.snowball.coachnet.NetApi
        @JvmName("netCoachApi") get() = getNetCoachApi()

    /**
     * 获取网络api
     */
    fun getNetCoachApi(): com.brivatec.snowball.coachnet.NetApi {
        // Reads the interface from the coachnet NetManager object. It is used by the coach-side
        // calls further down, and by the login and registration calls when the build flavor is
        // coacl.
        return com.brivatec.snowball.coachnet.NetManager.netApi
    }

    /**
     * 获取数据库
     */
    fun getDataBase(): AppDatabase {
        // Shared database instance. Only its user DAO is used in this class.
        return AppDatabase.INSTANCE
    }

    companion object {
        /**
         * Key in the default MMKV store under which the signed-in account id is kept. getUser
         * treats an empty value as signed out, and setUser(null) writes an empty value to sign
         * out.
         */
        const val USER_KEY = "user_key"
    }


    /**
     * Delegating property, so callers can write user and user = x. Both accessors carry a JvmName
     * for the same clash reason as netApi. Assigning runs the full persistence path of setUser,
     * including the database write and the refresh event.
     */
    var user: UserEntity?
        @JvmName("user") get() = getUser()
        @JvmName("user") set(value) = setUser(value)

    /**
     * Copies the set fields of the given entity onto the stored user, if there is one.
     */
    fun saveUser(userInfo: UserEntity) {
        // Merges into the stored entity instead of replacing it, then saves the merged entity
        // through setUser, so MMKV, the database row and the refresh event all follow. When
        // getUser finds no stored user, nothing happens and the argument is dropped.
        getUser()?.let {
            it.compaireAndSetData(userInfo)
            setUser(it)
        }
    }

    fun getUser(): UserEntity? {
        // Lazy load. Only the first call after start-up or sign-in reaches storage. Later calls
        // return the cached entity and do not check whether the MMKV value has changed since.
        if (userInfo == null) {
            // An empty stored account id means signed out, so the database is not queried and null
            // is returned.
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(USER_KEY, ""))) {
                val userInfoDao = getDataBase().userInfoData()
                // If no database row matches the stored id, the cache stays null and the lookup is
                // tried again on the next call.
                userInfo = userInfoDao.queryUserInfo(MMKV.defaultMMKV().decodeString(USER_KEY, ""))
            }

        }
        return userInfo;
    }

    fun setUser(userInfo: UserEntity?) {
        // Null signs the user out. Both MMKV stores lose the account id, and the row of the
        // previously cached entity is deleted from the database.
        if (userInfo == null) {
            MMKV.defaultMMKV().encode(USER_KEY, "")
            // The account id is mirrored into the multi-process MMKV store mulProcess under
            // userid, which other processes of the app can read. The trajectory upload methods
            // below read their file_name and file_train_name values from this same store.
            val mmkv: MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            mmkv.encode("userid", "")

            // Only the row of the cached entity is deleted. If the cache is empty at sign-out, no
            // database row is removed.
            this.userInfo?.let {
                getDataBase().userInfoData().delete(it)
            }
        } else {
            // Saving requires a non-null accountId. The lookup below dereferences it with !!,
            // which throws after both MMKV stores have already been written but before the
            // database is touched.
            MMKV.defaultMMKV().encode(USER_KEY, userInfo.accountId)
            val mmkv: MMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            mmkv.encode("userid", userInfo.accountId.toString())
            val userInfoDao = getDataBase().userInfoData()
            // Insert-or-update: an existing row for this account is updated, otherwise a new row
            // is inserted.
            var userinfos = userInfoDao.queryUserInfo(userInfo.accountId!!)
            if (userinfos != null) {
                getDataBase().userInfoData().update(userInfo)
            } else {
                getDataBase().userInfoData().insert(userInfo)
            }
        }
        // The cache is replaced in both branches. After a sign-out the cache is null, so the next
        // getUser goes back to storage and finds the empty key.
        this.userInfo = userInfo
        // Observers of refresh_user_info are notified after every save and every sign-out,
        // including the merge path through saveUser. postValue delivers the event asynchronously
        // rather than on the calling stack.
        LiveEventBus.get().with("refresh_user_info").postValue(true)

    }


    /**
     * 获取好友动态（关注的动态）列表
     */
    fun getDynamicsFollowByPage(
        page: Int,
    ): Flowable<DynamicListResult> {
        // This is the only method in the class that passes its map through niceQueryMap before the
        // call.
        val param = HashMap<String, String>()
        param["page"] = page.toString();
        // Flavor switch. Builds made with the coacl flavor call the coach interface, and all other
        // builds call the general one. Both branches apply the same schedulers, so callers see the
        // same threading either way.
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
        // The four filters default to 0 and are always sent. Because toString on a nullable Int
        // yields the text null, a caller who passes null explicitly sends that text.
        val param = HashMap<String, String>()
        param["beginAge"] = beginAge.toString();
        param["endAge"] = endAge.toString();
        param["sex"] = sex.toString();
        param["hobby"] = hobby.toString();
        param["page"] = page.toString();

        // Element 0 of LocationMan's array is sent as latitude and element 1 as longitude. When
        // element 0 is exactly 0.0, treated as no fix, the fixed default pair below is sent
        // instead, so the request always carries a position.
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
        // Builds the same filter and position map as getPeopleNearByPage, but calls the nationwide
        // endpoint and returns PeopleResult rather than PeopleListResult.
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
        // Paged search by nick name. The text goes into the query unchanged, with no trimming.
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
        // Parameterless request. A new Flowable is built on every call, so each subscriber gets
        // its own request chain.
        return getNetApi().getHomeTop()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取路线列表
     */

    fun getTrajectoryRecordListApi(page: Int): Flowable<RecordListResult> {
        // The type is fixed at 0 here. getTrajectoryRecordList further down lets the caller choose
        // the type and also sends a date.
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
        // The page and time arguments are not placed in this map. Only the position, type,
        // destination and the optional filters below are sent.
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
        // type, destination and an empty searchText are always present in the request.
        param["type"] = type.toString()
        param["destination"] = location
        param["searchText"] = ""
        // Each of the four filter strings is added only when non-empty. An unset filter is
        // therefore absent from the request rather than sent blank.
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
        // Reuses the nearby-group endpoint with blank playTime and destination and the type fixed
        // at 0. Only the search text narrows the result. The position block matches
        // getGroupNearByPage.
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
        // Feed search goes through the general paged feed endpoint, with the query under content.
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
        // The password is passed through Util.MD5 before sending, the same way as in getRegister
        // and changePwdLogin. All three must change together to stay in step with what the server
        // stores.
        val param = HashMap<String, String>()
        param["phone"] = phone;
        param["pwd"] = Util.MD5(pwd);
        // The type selects the login kind on this endpoint family. It is 1 here, 2 in
        // getCodeLogin, 4 in keyLandLogin, and 3 in thirdLogin, which reuses getLoginPwd.
        param["type"] = "1"
        // The push token held by SnowApp is sent with every login, registration, password change
        // and phone binding call in this class.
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
        // The caller supplies the type, and it is passed through untouched. The request is routed
        // by flavor, like the login calls.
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
        // The profile fields are optional. Each one is added only when non-null, so omitted fields
        // are absent from the map rather than sent empty.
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



    /**
     * 获取验证码登录
     */

    fun getCodeLogin(phone: String, code: String, sessionId: String): Flowable<LoginData> {
        // Code login and keyLandLogin share one endpoint. They differ only in type and in sending
        // phone, code and sessionId versus a token.
        val hashMap = HashMap<String, String>()
        hashMap.put("phone", phone)
        hashMap.put("code", code)
        hashMap.put("sessionId", sessionId)
        hashMap.put("type", "2")
        hashMap.put("deviceToken", SnowApp.PUSH_TOKEN)
        return if (BuildConfig.FLAVOR == "coacl") {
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
        // The argument is named phone but is sent under the key token. No phone key is included in
        // this request.
        hashMap.put("token", phone)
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
        // Hashes the new password the same way as the login calls. The result is LoginData, so a
        // password change returns the same response type as a login.
        val hashMap = HashMap<String, String>()
        hashMap.put("phone", phone)
        hashMap.put("code", code)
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
        // The page size is fixed at 10. getMyMatchListByPage uses the same size.
        val hashMap = HashMap<String, String>()

        hashMap.put("page", page.toString())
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
        // All four fields are always sent to editUserInfo. The fuller profile edit further down,
        // editUserInfo with nine arguments, goes to a different endpoint, editUser.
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
        // Sends an empty map. No file part is attached in this method.
        val hashMap = HashMap<String, String>()
        return getNetApi().uploadPhoto(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取比赛排名
     */

    fun getMatchRank(): Flowable<MatchRankBean> {
        // Fixed first page of ten with ranking type 6. The other ranking calls below use types 0
        // to 3.
        val hashMap = HashMap<String, String>()
        hashMap["rankingType"] = "6"
        hashMap["page"] = "0"
        hashMap["pageSize"] = "10"
        return getNetApi().getMatchRank(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 发布动态
     */

    fun postDynamic(content: String, imgUrl: String, voiderUrl: String, address: String, secret: String, aatePeo: String,visible:String,invisible:String,thrume:String): Flowable<PublishResult> {
        // Besides the caller's fields, the map carries the signed-in account id under groupId, a
        // fixed type 0, the current position, and the video thumbnail under videoImg.
        val hashMap = HashMap<String, String>()
        hashMap["content"] = content
        hashMap["imgUrl"] = imgUrl
        hashMap["voiderUrl"] = voiderUrl
        hashMap["address"] = address
        hashMap["secret"] = secret
        hashMap["aatePeo"] = aatePeo//@的人
        // The user is read through the repository held by SnowApp rather than through this
        // instance. With no stored user, the value becomes the text null.
        hashMap["groupId"] = SnowApp.mInstance.mDataRepository.getUser()?.accountId.toString()
        hashMap["visible"] = visible//谁可见
        hashMap["invisible"] = invisible//谁不可见
        hashMap["type"]="0"
        // Same position rule as the other calls: element 0 goes out as latitude and element 1 as
        // longitude, unless element 0 is 0.0.
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {

            hashMap["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            // These fallback values are repeated in getNearDynamic and getNearDynamicUnscheduled, so change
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
        // A feed is addressed by feedId together with its creator. The comment and like calls
        // below do the same.
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedId
        hashMap["creator"] = creator
        return getNetApi().getDynamicDetail(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 删除动态
     */
    fun deleteDynamic(feedid:String):Flowable<StatusResult>{
        // deleteDynamic here and dynamicDelete further down call two different API methods with
        // the same single-key feedId map.
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        return getNetApi().deleteDyanmic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 我的动态分页
     */
    fun getMyDynamic(page: Int, accountId: String): Flowable<DynamicListResult> {
        // Uses type 0 on the per-user feed endpoint. getDynamicXCJLB calls the same endpoint with
        // a type chosen by the caller.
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
        // Same endpoint and keys as getMyDynamic. Only the type is left to the caller.
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["accountId"] = accountId
        hashMap["type"] = type
        return getNetApi().getMyDyanmicByPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 附近的人动态
     */
    fun getNearDynamic(page: Int): Flowable<DynamicListResult> {
        // Nearby feed. The position handling matches postDynamic, including the fixed fallback
        // pair.
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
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
    fun getNearDynamicUnscheduled(page: Int): Flowable<DynamicListResult> {
        // Builds exactly the map of getNearDynamic but applies neither subscribeOn nor observeOn.
        // The caller must choose the threads for subscription and delivery.
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            hashMap["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            hashMap["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else {
            hashMap["longitude"] = "116.322056"
            hashMap["latitude"] = "39.89491"
        }
        return getNetApi().getNearDynamicByPage(hashMap)
    }
    /**
     * 点赞
     */

    fun likeDyanmic(feedid: String, creator: String,type:Int): Flowable<StatusResult> {
        // The feed id travels under fId here and in unLikeDynamic, but under feedId in the comment
        // calls. The type is sent as decimal text.
        val hashMap = HashMap<String, String>()
        hashMap["fId"] = feedid
        hashMap["creator"] = creator
        hashMap["type"] = type.toString()
        return getNetApi().likeDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消点赞
     */
    fun unLikeDynamic(feedid: String,type:Int): Flowable<StatusResult> {
        // Unlike likeDyanmic, the creator is not sent. Only the feed id and type identify the like
        // to remove.
        val hashMap = HashMap<String, String>()
        hashMap["fId"] = feedid
        hashMap["type"] = type.toString()
        return getNetApi().unLikeDynamic(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 评论动态
     */

    fun commentDynamic(feedid: String, content: String, creator: String,type:Int): Flowable<StatusResult> {
        // addSnowCommentApi further down reuses this same endpoint, putting a site id in feedId
        // with type 0.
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
        // A comment is identified by feed, creator and createTime together. No separate comment id
        // is sent.
        val hashMap = HashMap<String, String>()
        hashMap["feedId"] = feedid
        hashMap["createTime"] = createTime
        hashMap["creator"] = creator
        hashMap["type"] = type.toString()
        return getNetApi().deleteComment(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 评论列表
     */

    fun getCommentByPage(feedid: String, creator: String, page: Int): Flowable<CommentResult> {
        // Paged comments of one feed, addressed by feedId and creator like getDynamicDetail.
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

        // The type is forwarded as text. The call returns MatchPostResult rather than a plain
        // status.
        val hashMap = HashMap<String, String>()
        hashMap["matchId"] = matchId
        hashMap["type"] = type.toString()
        return getNetApi().postMatch(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 支付宝支付参数
     */
    fun factoryAliParam(orderId: String): Flowable<AliParamResult> {

        // The caller's orderId is sent under the key orderNo.
        val hashMap = HashMap<String, String>()
        hashMap["orderNo"] = orderId
        return getNetApi().factoryAliParam(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    //-----------------------轨迹相关-----------------------//

    /**
     * 获取轨迹列表
     */
    fun getTrajectoryRecordList(date: String, type: Int): Flowable<TrajectoryRecordListResult> {
        // Both the date string and the type are always sent. The type goes out as decimal text.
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
        count: Int? = -1,
    ): Flowable<TrajectoryDetailResult> {
        // One argument doubles as an id or a date. With type 0, recordId is sent as recordId. With
        // any other type, the same text is sent under date, and the type itself is not sent.
        val params = HashMap<String, String>()
        if (type == 0) {
            params["recordId"] = recordId
        } else {
            params["date"] = recordId!!

        }
        params["uid"] = uid
        // count is added only when it differs from the default -1. Calling with the default leaves
        // the key out of the request.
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
        // The switch is the reverse of getTrajectoryDetail: type 1 sends recordId and every other
        // type sends date. The type itself is always included. For example, type 0 with "2021"
        // sends type=0 and date=2021.
        val params = HashMap<String, String>()
        params["type"] = type.toString()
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
        // Uses the same id-or-date rule as getTrajectoryDetail, where type 0 means a record id,
        // and the same -1 default for count. The page number is added.
        val params = HashMap<String, String>()
        if (type == 0) {
            params["recordId"] = recordId
        } else {
            params["date"] = recordId!!

        }
        params["uid"] = uid
        params["page"] = page!!.toString()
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
        // Multipart upload with three text parts and one file part. The file part's form name and
        // file name are both the signed-in account id. The file is whatever path is saved under
        // file_name in the mulProcess MMKV store, so that value must be written before this is
        // called.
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
        // Same file part as the three-argument postTrajectoryPath, without the text fields, sent
        // to the newer endpoint. The file path again comes from file_name in mulProcess.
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
        // Same request as postTrajectoryNewPath, but the caller gives the file path instead of the
        // one stored under file_name.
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
        // The file is wrapped whole into a multipart body. Nothing is read here; OkHttp streams
        // the file when the request is written.
        val file = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),
            File(path)
        )
        // The part is named layuiVideo, and its file name is the full local path exactly as given.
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
        // Sends only metadata, with no file part. The account id comes from the stored user and
        // becomes the text null when none is stored.
        val params = HashMap<String, String>()
        params["title"] = title
        params["voideType"] = voideType
        params["voideClass"] = voideClass
        params["voideWeight"] = voideWeight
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
        // Overload that takes a caller path. Its request is the same as
        // postTrajectoryNewPathAgain; both go to postTrajectoryNewPath.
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
        // Sends an empty map. The hot list takes no arguments from this side.
        val params = HashMap<String, String>()
        return getNetApi().getChallengeHot(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取挑战天梯数据
     */
    fun getChallengeAll(page: Int): Flowable<ChallengeListResult> {
        // Paged ladder data. Only the page is sent.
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
        // Follow, unfollow, remove-fan and newFocusPeople all send fansId with a type. This method
        // sends type 1 through focusPeople; the others send 2, 3 or a caller-chosen type through
        // unFocusPeople.
        val params = HashMap<String, String>()
        params["fansId"] = userId
        params["type"] = "1"
        return getNetApi().focusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消关注
     */
    fun unFocusPeople(userId: String): Flowable<StatusResult> {
        // Type 2 on the unFocusPeople endpoint.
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
        // The caller picks the type, but the request always goes through unFocusPeople, as
        // unFocusPeople and unFansPeople do.
        val params = HashMap<String, String>()
        params["fansId"] = userId
        params["type"] = type
        return getNetApi().unFocusPeople(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * 移除粉丝
     */
    fun unFansPeople(userId: String): Flowable<StatusResult> {
        // Type 3 on the same unFocusPeople endpoint.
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
        // The key is spelled balckId. blackRemove further down sends the same key to the same
        // endpoint with type 2; this method sends type 1.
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
        // feedId is optional. When it is null the key is left out and only the reported user and
        // the description are sent.
        val params = HashMap<String, String>()
        params["reportedUid"] = uid
        params["describe"] = des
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
        // Every filter except the position is optional and added only when non-null. city defaults
        // to an empty string, so it is sent unless a caller passes null explicitly.
        val params = HashMap<String, String>()
        if(type!=null){
            params["type"] = type.toString()
        }
        // This endpoint takes the position under userLng and userLat instead of longitude and
        // latitude. The same fixed fallback pair applies when element 0 is 0.0.
        if(LocationMan.newInstance().latitudeAndLongitude[0]!=0.0&&LocationMan.newInstance().latitudeAndLongitude[0]!=0.0){
            params["userLng"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            params["userLat"]= LocationMan.newInstance().latitudeAndLongitude[0].toString()
        }else{
            params["userLng"] = "116.322056"
            params["userLat"]="39.89491"
        }
        params["pageSize"] = page.toString()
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
        // Single-key detail lookup by siteId.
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
        // orderState is forwarded as decimal text along with the page argument.
        val params = HashMap<String, String>()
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
        // Sends only groupId. groupDetail further down also sends the signed-in uid and calls a
        // different endpoint.
        val params = HashMap<String, String>()
        params["groupId"] = groupId
        return getNetApi().getGroupDetail(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 雪具列表
     */
    fun getEquipList(type: Int, page: Int): Flowable<EquipListResult> {
        // The type and page are both sent as decimal text.
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = type.toString()
        return getNetApi().getEquipList(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**雪场搜索
     * @param page 页码
     * @param q String 关键词
     */
     fun searchSnow(page:Int, q:String): Flowable<SnowListResult> {
        // Shares the snow list endpoint and its userLng and userLat keys with getSnowList. No city
        // or other filter is sent.
        val hashMap = HashMap<String, String>()
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0)
        {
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
        return netApi.getSnowList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**拼团搜索
     * @param page 页码
     * @param q String 关键词
     */
    fun searchGroup(page: Int, q: String): Flowable<GroupListOneResult> {
        // Overload of searchGroup(searchText), but it calls the searchGroup endpoint with q and a
        // fixed size of 10, and returns GroupListOneResult rather than GroupListResult.
        val hashMap = HashMap<String, String>()
        hashMap["page"] = page.toString()
        hashMap["q"] = q
        hashMap["size"] = "10"
        return netApi.searchGroup(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**获取筛选条件
     */
    fun getFilter(): Flowable<SnowFilterResult> {
        // Parameterless request for the filter options used by the snow list.
        return netApi.getFilter().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**获取收藏雪场列表
     * @param page 页码
     */
    fun getSnowCollectList(page: Int): Flowable<SnowListResult> {
        // Favourites use the same userLng and userLat keys and fallback as getSnowList, so
        // distances are worked out from the same position.
        val hashMap = HashMap<String, String>()
        hashMap["pageSize"] = page.toString()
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

        // Always asks for page 0. Only the type varies.
        val hashMap = HashMap<String, String>()
        hashMap["type"] = type.toString()
        hashMap["page"] = "0"
        return netApi.getHot(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }





    /**收藏雪场
     * @param siteId 收藏的雪场  siteId
     * @param type  1收藏 2取消收藏
     */
    fun collectoSnow(siteId: String, type: String): Flowable<StatusResult> {

        // The type is passed through as text. The KDoc above lists its two values.
        val hashMap = HashMap<String, String>()
        hashMap["siteId"] = siteId
        hashMap["type"] = type

        return netApi.collectSnow(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**获取装备列表
     */
    fun equipSelf(): Flowable<EquipSelfResult> {

        // Parameterless request. A new Flowable is built per call.
        return netApi.getEquipSelf().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**获取某品牌更多装备列表
     * @param brandId 进入品牌更多装备
     * @param type 0单板 1双板 2初学 3靴 4头盔 5护具 6镜 7服装 8运动背包 9雪具包
     * @param page 页码
     */
    fun equipBrandList(brandId: String, type: Int, page: Int): Flowable<EquipSunListResult> {

        // The type is sent as decimal text. The KDoc above lists the category values.
        val hashMap = HashMap<String, String>()
        hashMap["brandId"] = brandId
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
        // The equipment id is sent under alias, as in equipDelete, equipDrop and equipSwitch.
        hashMap["alias"] = equipmentId
        return netApi.getEquipDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**删除装备
     * @param equipmentId 装备编号
     */
    fun equipDelete(equipmentId: String): Flowable<StatusResult> {

        val hashMap = HashMap<String, String>()
        // Same single alias key as equipDetail, sent to the delete endpoint.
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

        // alias and equipmentId are both sent, so the caller must supply both even though the KDoc
        // lists them as separate edits.
        val hashMap = HashMap<String, String>()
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

        // All five fields are always sent. The KDoc's either-or rule with brandName is not
        // enforced here.
        val hashMap = HashMap<String, String>()
        hashMap["alias"] = alias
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

        // The name-based counterpart of equipAdd. All six fields are always sent, with the type as
        // given.
        val hashMap = HashMap<String, String>()
        hashMap["brandName"] = brandName
        hashMap["equipmentName"] = equipmentName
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
        // Same alias key as equipDelete, sent to a separate drop endpoint.
        val hashMap = HashMap<String, String>()
        hashMap["alias"] = equipmentId
        return netApi.equipDrop(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**交换装备
     * @param equipmentId 装备id
     */
    fun equipSwitch(equipmentId: String): Flowable<StatusResult> {
        // Same single alias key, sent to the switch endpoint.
        val hashMap = HashMap<String, String>()
        hashMap["alias"] = equipmentId
        return netApi.equipSwitch(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**装备列表index
     * @param type 装备类型
     */
    fun equipIndexList(type: String): Flowable<EquipSelfResult> {
        // The type is passed as given.
        val hashMap = HashMap<String, String>()
        hashMap["type"] = type
        return netApi.equipIndexList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**获取组详情
     * @param groupId 组id
     */
    fun groupDetail(groupId: String): Flowable<GroupDetailResult> {
        // Adds the signed-in account id as uid. With no stored user, it becomes the text null.
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        hashMap["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()

        return netApi.groupDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    /**申请加入拼团
     * @param groupId 组id
     */
    fun groupJoin(groupId: String, insuranceId: String? = "", payType: String? = "", couponId: String, type: Int, msgId
    : String? = "-1"): Flowable<GroupJoinResult> {
        // msgId falls back to -1 when null, so the key is always present. payType and insuranceId
        // are added only when non-null; because they default to empty strings, they are sent
        // unless a caller passes null. The type goes out under isInvitation.
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        hashMap["couponId"] = couponId
        hashMap["msgId"] = msgId?:"-1"
        hashMap["isInvitation"] = type.toString()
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
        // Sends the group and the signed-in uid.
        val hashMap = HashMap<String, String>()
        hashMap["groupId"] = groupId
        hashMap["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()

        return netApi.groupExit(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the group-creation map. name is added only when it is not blank and lableName only
     * when it is not empty, so a name of spaces is dropped while a label of spaces is sent. Every
     * other argument is always sent, the position comes from LocationMan with the fixed fallback,
     * and the signed-in id is added as uid.
     */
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
            params["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            params["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        }
        params["destination"] = destination
        params["marshalpoint"] = marshalpoint

        params["couponId"] = couponId
        if (lableName != null && lableName.isNotEmpty()) params["lableName"] = lableName
        params["friendUid"] = friendUid
        params["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.groupCreate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The optional fields default to empty strings and are skipped only when a caller passes null.
     * siteId and uid are always sent.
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
     * friendList, friendRealList and friendAll share the friendList endpoint. They differ only in
     * the type: 1 here, 5 in friendRealList, and any value in friendAll.
     */
    fun friendList(page: Int): Flowable<PeopleListAllResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = "1"
        return netApi.friendList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Type 5 on the shared friendList endpoint.
     */
    fun friendRealList(page: Int): Flowable<PeopleListAllResult> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["type"] = "5"
        return netApi.friendList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parameterless request for the full equipment list.
     */
    fun equipAllListApi(): Flowable<EquipAllResult> {
        return netApi.equipAllList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parameterless counterpart of equipAllListApi for dropped equipment. Both return
     * EquipAllResult.
     */
    fun equipDropListApi(): Flowable<EquipAllResult> {
        return netApi.equipDropList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    //用户查询
    fun meInfo(userAccountId: String): Flowable<UserDetailResult> {
        // Looks up any account by id, not only the signed-in one.
        val params: HashMap<String, String> = HashMap()
        params["accountId"] = userAccountId
        return netApi.meInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An empty coupon id is replaced by 0 before sending. For example, couponId "" goes out as
     * "0", and "17" goes out as "17".
     */
    fun orderPay(orderId: String, payType: String, couponId: String): Flowable<GroupJoinResult> {
        val params: HashMap<String, String> = HashMap()
        params["orderId"] = orderId
        params["payType"] = payType
        params["couponId"] = if (couponId.isEmpty()) "0" else couponId
        return netApi.orderPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cancels by orderId. payCancel further down sends the same key to a different endpoint.
     */
    fun orderCancel(orderId: String): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        params["orderId"] = orderId
        return netApi.orderCancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This endpoint takes orderID with a capital ID, unlike orderCancel's orderId.
     */
    fun orderDelete(orderId: String): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        params["orderID"] = orderId
        return netApi.orderDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the coordinates the caller passes. Unlike most calls here, it neither reads LocationMan
     * nor substitutes a fallback.
     */
    fun refreshLocation(longitude: Double, latitude: Double): Flowable<StatusResult> {
        val params: HashMap<String, String> = HashMap()
        params["longitude"] = longitude.toString()
        params["latitude"] = latitude.toString()
        return netApi.refreshLocation(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Price request. friendPhone and friendUid are included only when they are not blank,
     * siteTicketID only when non-null, and every other field always. insuraceId is sent under
     * insuranceId.
     */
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
        siteTicketID?.let {
            params["siteTicketID"] = it
        }
        return netApi.refreshCash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All the string fields are sent as given. Only siteTicketId and ticketType are optional: they
     * are dropped when null and sent under siteTicketID and ticketType.
     */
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
     * Forwards a map built elsewhere unchanged. This class adds no keys, so the caller owns every
     * field in the request.
     */
    fun h5TicktBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderTicketQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same pass-through as h5TicktBuyApi, sent to the hotel endpoint.
     */
    fun h5HotelBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderHotelQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same pass-through, sent to the device endpoint.
     */
    fun h5DeviceBuyApi(
            map: HashMap<String, String>
    ): Flowable<GroupJoinResult> {
        return netApi.orderDeviceQuick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * time and location are sent under date and label.
     */
    fun findPhoto(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["date"] = time
        params["label"] = location
        return netApi.getPhotoData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * Same map as findPhoto, sent to the camera endpoint.
     */
    fun findCamera(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["date"] = time
        params["label"] = location
        return netApi.getCameraData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * Same map as findCamera plus an empty search key, sent to the newer camera endpoint.
     */
    fun findCameraNew(pageSize: Int, time: String, location: String): Flowable<PhotoData> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["date"] = time
        params["label"] = location
        params["search"] = ""
        return netApi.getCameraDataNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * pageSize, photoId and type go to photoDetail.
     */
    fun photoList(pageSize: Int, photoid: String, type: String): Flowable<PhotoDetailsResult> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["photoId"] = photoid
        params["type"] = type
        return netApi.photoDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * Builds the same map and calls the same photoDetail endpoint as photoList.
     */
    fun photoListNew(pageSize: Int, photoid: String, type: String): Flowable<PhotoDetailsResult> {

        val params: HashMap<String, String> = HashMap()
        params["pageSize"] = pageSize.toString()
        params["photoId"] = photoid
        params["type"] = type
        return netApi.photoDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    // Builds request maps for club, member, ranking, photo, user and feed calls
    // and returns each as a Flowable observed on the main thread.

    fun findClub(location: String): Flowable<ClubListResult> {
        val findHashMap = mutableMapOf<String, String>()

        // Falls back to fixed coordinates when no location fix is available
        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0 || LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0){
            findHashMap["longitude"] = "116.322056"
            findHashMap["latitude"] = "39.89491"
        } else {
            findHashMap["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString()
            findHashMap["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString()
        }

        // The location text is sent as given, alongside the coordinates.
        findHashMap["location"] = location
        val api = netApi.findClubList(findHashMap)
        return api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubDetail(clubId: String): Flowable<ClubDetailResult> {
        val detailHashMap = mutableMapOf<String, String>()
        // Single-key club lookup.
        detailHashMap["clubId"] = clubId
        val clubDetail = netApi.getClubDetail(detailHashMap)
        return clubDetail.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun createClub(
        photoHead: String,
        clubName: String,
        detail: String,
        city: String,
        clubId: String
    ): Flowable<CreateClubResult> {
        // clubId is always sent together with the new club's fields, and the position is appended
        // below.
        val createHashMap = mutableMapOf<String, String>()
        createHashMap["photoHead"] = photoHead
        createHashMap["clubName"] = clubName
        createHashMap["detail"] = detail
        createHashMap["city"] = city
        createHashMap["clubId"] = clubId

        // Falls back to fixed coordinates when no location fix is available
        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0 || LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0){
            createHashMap["longitude"] = "116.322056"
            createHashMap["latitude"] = "39.89491"
        } else {
            createHashMap["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString()
            createHashMap["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString()
        }

        val api = netApi.cretaClub(createHashMap)
        return api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubMember(clubId: String): Flowable<ClubMemberResult> {
        val clubHashMap = mutableMapOf<String, String>()
        // Lists the members of one club.
        clubHashMap["clubId"] = clubId
        val member = netApi.getClubMember(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setClubMemberPer(clubId: String, acceptUid: String, idacceptRankLevel:String): Flowable<ClubMemberPer> {
        val clubHashMap = mutableMapOf<String, String>()
        // Calls the transferClub endpoint. idacceptRankLevel is sent under acceptRankLevel.
        clubHashMap["clubId"] = clubId
        clubHashMap["acceptUid"] = acceptUid
        clubHashMap["acceptRankLevel"] = idacceptRankLevel
        val member = netApi.transferClub(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun kickClubMember(clubId: String, acceptUid: String): Flowable<KickMemberResult> {
        val clubHashMap = mutableMapOf<String, String>()
        // Removes acceptUid from the club through kickClub.
        clubHashMap["clubId"] = clubId
        clubHashMap["acceptUid"] = acceptUid
        val member = netApi.kickClub(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubMemberRank(clubId: String, dayType:String, seasonTime: String): Flowable<ClubMemberRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
        // Club ranking uses type 2 keyed by clubId, first page 0 with ten rows. getSiteMemberRank
        // sends the same shape with type 3 and the id under siteId; both call getClubMemberRank.
        rankHashMap["rankingType"] = "2"
        rankHashMap["page"] = "0"
        rankHashMap["pageSize"] = "10"
        rankHashMap["clubId"] = clubId
        rankHashMap["dayType"] = dayType
        rankHashMap["seasonTime"] = seasonTime
        val member = netApi.getClubMemberRank(rankHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSiteMemberRank(clubId: String, dayType:String, seasonTime: String): Flowable<ClubMemberRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
        // The parameter is named clubId but is sent as siteId with ranking type 3.
        rankHashMap["rankingType"] = "3"
        rankHashMap["page"] = "0"
        rankHashMap["pageSize"] = "10"
        rankHashMap["siteId"] = clubId
        rankHashMap["dayType"] = dayType
        rankHashMap["seasonTime"] = seasonTime
        val member = netApi.getClubMemberRank(rankHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubAllRank(dayType:String): Flowable<ClubAllRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
        // Starts at page 1, whereas the other ranking calls in this class start at 0.
        rankHashMap["rankingType"] = "1"
        rankHashMap["page"] = "1"
        rankHashMap["pageSize"] = "10"
        rankHashMap["dayType"] = dayType
        val member = netApi.getClubAllRank(rankHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun safeList(): Flowable<SafeListResult> {
        // Parameterless list request.
        val list = netApi.safeList()
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun searchClub(content: String): Flowable<ClubSearchResult> {
        val searchHashMap = mutableMapOf<String, String>()
        // First page of up to 20 matches by name.
        searchHashMap["searchName"] = content
        searchHashMap["page"] = "0"
        searchHashMap["size"] = "20"
        val search = netApi.serachClub(searchHashMap)
        return search.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun searchPhoto(content: String): Flowable<SearchPhotoResult> {
        val searchHashMap = mutableMapOf<String, String>()
        // First page only, with the text under query.
        searchHashMap["query"] = content
        searchHashMap["page"] = "0"
        val search = netApi.serachPhoto(searchHashMap)
        return search.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun medalList(type: String): Flowable<MedalListResult> {
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["type"] = type
        // The account comes from the static MyMedalActivity.ACCOUNTID, not from an argument, so
        // that field must be set before this is called.
        medalHashMap["accountId"] = MyMedalActivity.ACCOUNTID
        val medal = netApi.medalList(medalHashMap)
        return medal.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun editUserInfo(
        nickname: String,
        birthday: String,
        sex: String,
        province: String,
        signature: String,
        hobby: String,
        oftenhaunted: String,
        strList: String,
        city: String
    ): Flowable<LoginData> {
        // Full profile edit through editUser. oftenhaunted is sent as haunt and strList as
        // headImage. safeEmail further down reuses the same endpoint with only an email.
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["nickName"] = nickname
        medalHashMap["sex"] = sex
        medalHashMap["birthday"] = birthday
        medalHashMap["province"] = province
        medalHashMap["city"] = city
        medalHashMap["hobby"] = hobby
        medalHashMap["signature"] = signature
        medalHashMap["haunt"] = oftenhaunted
        medalHashMap["headImage"] = strList
        val medal = netApi.editUser(medalHashMap)
        return medal.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun distanceOption(): Flowable<DistanceResult> {
        // Parameterless request for distance options.
        val distance = netApi.distanceOption()
        return distance.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun followOrDelete(type: Int, fansId: String): Flowable<StatusResult> {
        // A further follow path with fansId and a caller type, on its own followOrDelete endpoint.
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["type"] = type.toString()
        medalHashMap["fansId"] = fansId
        val distance = netApi.followOrDelete(medalHashMap)
        return distance.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun groupMyList(page: Int): Flowable<GroupListOneResult> {
        val medalHashMap = mutableMapOf<String, String>()
        // Paged list of the user's own groups.
        medalHashMap["page"] = page.toString()
        val list = netApi.groupMyList(medalHashMap)
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addSnowCommentApi(content: String, siteId: String): Flowable<StatusResult> {
        // Posts a site comment through the feed comment endpoint. The site id fills feedId, the
        // type is 0, and the creator is the stored user's id, or an empty string when no user is
        // stored.
        val medalHashMap: MutableMap<String, String> = mutableMapOf()
        medalHashMap["feedId"] = siteId
        medalHashMap["content"] = content
        medalHashMap["creator"] = SnowApp.instance.mDataRepository.user?.accountId ?: ""
        medalHashMap["type"] = "0"
        val list = netApi.commentDynamic(medalHashMap)
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun takeSnowCode(orderId: String, playTime: String): Flowable<TakeCodeResult> {
        // Both the order and the play time are required keys.
        val map = mutableMapOf<String, String>()
        map["orderId"] = orderId
        map["playTime"] = playTime
        val takeCodeResult = netApi.takeSnowCard(map)
        return takeCodeResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Property form of getMeData. The JvmName avoids the same getter clash as netApi, and each
     * access builds a new request.
     */
    val meData: Flowable<MeDataResult>
        @JvmName("meData") get() = getMeData()

    fun getMeData(): Flowable<MeDataResult> {
        val map = mutableMapOf<String, String>()
        // Parameterless request. The map above is not passed on.
        val meDataResult = netApi.getMeData()
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSkiRecordApi(): Flowable<SkiResult> {
        val map = mutableMapOf<String, String>()
        // The account id comes from the stored user and becomes the text null when none is stored.
        map["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        val meDataResult = netApi.getSkiRecord(map)
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMemberInfo(): Flowable<MyMemberResult> {
        val map = mutableMapOf<String, String>()
        // Parameterless request for membership data.
        val meDataResult = netApi.getMemberInfo()
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun ruleList(): Flowable<RulseListResult> {
        val map = mutableMapOf<String, String>()
        // Parameterless request for the rules list.
        val resultResult = netApi.rulesList()
        return resultResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun actionNotice(page: Int, type: Int): Flowable<MatchListResult> {
        val map = mutableMapOf<String, String>()
        // The caller's type is sent as activityType.
        map["page"] = page.toString()
        map["activityType"] = type.toString()
        val resultResult = netApi.noticeAction(map)
        return resultResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun siteFeed(content: String, type: Int, siteId: String, grade: String, imgUrl: String, orderId: String? = null, feedId: String? = null): Flowable<StatusResult> {
        // orderId and feedId are added only when non-null. The remaining five keys are always
        // present.
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["type"] = type.toString()
        medalHashMap["content"] = content
        medalHashMap["siteId"] = siteId
        medalHashMap["grade"] = grade
        medalHashMap["imgUrl"] = imgUrl
        orderId?.let {
            medalHashMap["orderId"] = orderId
        }
        feedId?.let {
            medalHashMap["feedId"] = feedId
        }
        val distance = netApi.siteFeed(medalHashMap)
        return distance.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Network requests for friends, blacklist, matches, clubs, messages, rankings and
     * authentication. Each method builds a parameter map, calls the API and
     * returns the result subscribed on the IO thread and observed on the main thread.
     */

    fun dynamicDelete(feedId: String): Flowable<StatusResult> {
        // Single-key delete by feedId. See deleteDynamic above for the other delete endpoint.
        val map = HashMap<String, String>()
        map["feedId"] = feedId
        return netApi.dynamicDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun videoDelete(feedId: String): Flowable<StatusResult> {
        // Sends the id under videoId with type 3. commentsDelete and replyDelete use the same
        // endpoint with types 0 and 1, keyed by createTime.
        val map = HashMap<String, String>()
        map["videoId"] = feedId
        map["type"] = "3"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun matchPay(orderId: String, payType: String): Flowable<GroupJoinResult> {
        // Pays an existing order with the chosen pay type.
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        map["payType"] = payType
        return netApi.matchPay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun thirdLogin(authkey: String, unionId: String): Flowable<LoginData> {
        // Third-party login runs on the password-login endpoint with type 3. It always uses the
        // general interface, whatever the flavor, unlike getLoginPwd.
        val map = HashMap<String, String>()
        map["authkey"] = authkey
        map["unionId"] = unionId
        map["type"] = "3"
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.getLoginPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun bindPhone(phone: String, code: String, sessionId: String): Flowable<LoginData> {
        // Also uses type 3, with the phone, code and sessionId, on the bindPhone endpoint of the
        // general interface.
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = code
        map["sessionId"] = sessionId
        map["type"] = "3"
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.bindPhone(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getPhotoList(): Flowable<PhotoListResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return netApi.getPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun shareTxl(phone: String): Flowable<ShareTxlResult> {
        // The phone is sent under mobel, and the signed-in id under uid.
        val map = HashMap<String, String>()
        map["mobel"] = phone
        map["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.shareTxl(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun matchDetail(matchId: String): Flowable<MatchDetailResult> {
        // Single-key detail lookup by matchId.
        val map = HashMap<String, String>()
        map["matchId"] = matchId
        return netApi.matchDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun systemNotice(page: Int): Flowable<SystemNoticeResult> {
        // Paged system notices.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        return netApi.systemNotice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSpellGroup(): Flowable<SpellGroupMsgResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return netApi.getSpellGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getDynamicMsg(): Flowable<DynamicMsgResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return netApi.getDynamicMsg(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteMsg(msgId: String): Flowable<DeleteMsgRelust> {
        // Deletes one message by msgId.
        val map = HashMap<String, String>()
        map["msgId"] = msgId
        return netApi.deleteMsg(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun blackRemove(uid: String): Flowable<StatusResult> {
        // Same balckId key and endpoint as postLaHei, with type 2.
        val map = HashMap<String, String>()
        map["balckId"] = uid
        map["type"] = "2"
        return netApi.postLaHei(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getAuthInfo(): Flowable<AuthenticationInfoResult> {
        // Sends an empty map and returns the stored authentication details.
        val map = HashMap<String, String>()
        return netApi.getAuthInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun commitAuthInfo(realName: String, cardID: String): Flowable<AuthRzResult> {
        // The type is fixed at 1 and cardType at 0. commitPhotographerCertification sends the same
        // fixed pair.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["realName"] = realName
        map["cardType"] = "0"
        map["cardId"] = cardID
        return netApi.commitAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun payCancel(orderId: String): Flowable<StatusResult> {
        // Cancels payment for orderId on the payCancel endpoint, which is separate from
        // orderCancel.
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return netApi.payCancel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun getCenterMessage(): Flowable<MessageDataCenterResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return netApi.getMessageCenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    fun clubMatchList(clubId: String, page: Int): Flowable<MatchListResult> {
        // Club matches in pages of ten.
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        map["page"] = page.toString()
        map["pageSize"] = "10"
        return netApi.clubMatchList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun challengeDetail(matchId: String): Flowable<ChallengeResult> {
        // Single-key lookup by matchId.
        val map = HashMap<String, String>()
        map["matchId"] = matchId
        return netApi.challengeDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun joinClub(clubId: String): Flowable<JoinClubResult> {
        // Single-key join request by clubId.
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.joinClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAlPeopleRankList(dayType: String, seasonTime: String): Flowable<AllPeopleListRankResult> {
        // Ranking type 0, first page 0 with ten rows, for the given day type and season.
        val map = HashMap<String, String>()
        map["rankingType"] = "0"
        map["dayType"] = dayType
        map["page"] = "0"
        map["pageSize"] = "10"
        map["seasonTime"] = seasonTime
        return netApi.getAllPeopleRankList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAlPeopleSnowList(dayType: String, siteId: String, seasonTime: String): Flowable<AllPeopleListRankResult> {
        // Ranking type 3 keyed by siteId, sent to getSnowRankList.
        val map = HashMap<String, String>()
        map["rankingType"] = "3"
        map["dayType"] = dayType
        map["page"] = "0"
        map["pageSize"] = "10"
        map["siteId"] = siteId
        map["seasonTime"] = seasonTime
        return netApi.getSnowRankList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAllClubRankList(dayType: String, seasonTime: String): Flowable<AllClubListRankResult> {
        // Ranking type 1 starting at page 0, sent to getAllRankClub. getClubAllRank above sends
        // type 1 starting at page 1 to a different endpoint.
        val map = HashMap<String, String>()
        map["rankingType"] = "1"
        map["dayType"] = dayType
        map["page"] = "0"
        map["pageSize"] = "10"
        map["seasonTime"] = seasonTime
        return netApi.getAllRankClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowQgList(): Flowable<SnowRankListResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return netApi.getSnowQgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun friendAll(page: Int, type: Int): Flowable<PeopleListAllResult> {
        // Same friendList endpoint as friendList, with the type left to the caller.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type.toString()
        return netApi.friendList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun blackAll(page: Int, type: Int): Flowable<PeopleListResult> {
        // Returns PeopleListResult, not PeopleListAllResult as the friend lists do.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type.toString()
        return netApi.blackList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendSafeEmail(orderId: String): Flowable<StatusResult> {
        // Single-key request by orderId.
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return netApi.sendSafeEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun safeEmail(email: String): Flowable<LoginData> {
        // Sends only an email through editUser, the full profile endpoint, so it returns
        // LoginData.
        val map = HashMap<String, String>()
        map["email"] = email
        return netApi.editUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun exitClub(clubId: String): Flowable<StatusResult> {
        // Calls the leaveClub endpoint.
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.leaveClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun destoryClub(clubId: String): Flowable<StatusResult> {
        // Single-key request by clubId.
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.destoryClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun editClub(clubId: String, detail: String? = null, notice: String? = null, clubName: String? = null, photoHead: String? = null, background: String? = null): Flowable<StatusResult> {
        // Only clubId is mandatory. Each other field is added when non-null, so a call that passes
        // only clubName sends just clubId and clubName.
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        if (detail != null)
            map["detail"] = detail
        if (notice != null)
            map["notice"] = notice
        if (photoHead != null)
            map["photoHead"] = photoHead
        if (background != null)
            map["background"] = background
        if (clubName != null)
            map["clubName"] = clubName
        return netApi.editClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun removePeople(groupId:String,removeUid:String): Flowable<StatusResult> {
        // Removes removeUid from groupId.
        val map = HashMap<String, String>()
        map["groupId"] = groupId
        map["removeUid"] = removeUid
        return getNetApi().removePeople(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun requestPeople(groupId:String,addUid:String): Flowable<StatusResult> {
        // addUid is sent under friendUid.
        val map = HashMap<String, String>()
        map["groupId"] = groupId
        map["friendUid"] = addUid
        return getNetApi().requestPeople(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderTip(): Flowable<OrderTipResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return getNetApi().orderTip(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun orderBuy(name:String,orderId:String,playTime:String,
                    insuranceId:String,payType:String,nature:String,durationType:String): Flowable<GroupJoinResult> {
        // Returns GroupJoinResult, like orderPay, matchPay and the quick-order calls.
        val map = HashMap<String, String>()
        map["name"] = name
        map["orderId"] = orderId
        map["playTime"] = playTime
        map["insuranceId"] = insuranceId
        map["payType"] = payType
        map["nature"] = nature
        return getNetApi().orderBuy(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun trajectorySave(recordId:String,type:Int): Flowable<StatusResult> {
        // The type is sent as isShow.
        val map = HashMap<String, String>()
        map["recordId"] = recordId
        map["isShow"] = type.toString()
        return getNetApi().trajectorySave(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun trajectoryTempPath(trajectory:String): Flowable<StatusResult> {
        // The trajectory is sent as a plain form field, not as a file part.
        val map = HashMap<String, String>()
        map["trajectory"] = trajectory
        return getNetApi().postTempPath(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun lotteryAllData(): Flowable<LotteryAllDataResult> {
        // Sends an empty map.
        val map = HashMap<String, String>()
        return getNetApi().lotteryAllData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun lotteryDetail(raffleId:String,state:String): Flowable<LotteryDetailResult> {
        // raffleId and state identify the lottery view.
        val map = HashMap<String, String>()
        map["raffleId"] = raffleId
        map["state"] = state
        return getNetApi().lotteryDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun lotteryHistory(page:Int): Flowable<LotteryHistoryResult> {
        // Paged lottery history.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        return getNetApi().lotteryHistory(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun lotteryAdd(type:Int,raffleId:String): Flowable<StatusResult> {
        // The type is sent as decimal text with the raffle id.
        val map = HashMap<String, String>()
        map["raffleId"] = raffleId
        map["type"] = type.toString()
        return getNetApi().lotteryAdd(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun lotteryFix(raffle_id:String, username:String, phone:String, address:String, emailNum:String): Flowable<StatusResult> {
        // The field names differ from the parameters: username goes out as recipients and emailNum
        // as postcodes.
        val map = HashMap<String, String>()
        map["recipients"] = username
        map["phone"] = phone
        map["address"] = address
        map["postcodes"] = emailNum
        map["raffle_id"] = raffle_id
        return getNetApi().lotteryFix(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getCashVolume(type:String): Flowable<CashVolumeResult> {
        // The caller's type is the only key.
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetApi().getCashVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getCashSiteVolume(siteID: String): Flowable<CashVolumeResult> {
        // The site id is sent under ranges.
        val map = HashMap<String, String>()
        map["ranges"] = siteID
        return getNetApi().getCashSiteVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getCashSiteVolume(): Flowable<CashVolumeResult> {
        // No-argument overload: it sends type 1 to the same endpoint as the site-id version.
        val map = HashMap<String, String>()
        map["type"] = "1"
        return getNetApi().getCashSiteVolume(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getLandscapeVideoList(page:Int,videoClass:String,searchText:String): Flowable<ListStyleVideoData> {
        // Type 0 on the shared video list endpoint. getVerticalScreenVideoList uses type 1.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "0"
        // searchText is skipped only when it equals the literal text null. Any other value,
        // including an empty one, is sent.
        if (!searchText.equals("null")){
            map["searchText"] = searchText
        }
        map["videoClass"] = videoClass
        return getNetApi().getVideoList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getVerticalScreenVideoList(page:Int): Flowable<ListStyleVideoData> {
        // Type 1 on the same endpoint, with no class or search filter.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "1"
        return getNetApi().getVideoList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun addVideoCountPlay(videoId:String): Flowable<StatusResult> {
        // Single-key request by videoId.
        val map = HashMap<String, String>()
        map["videoId"] = videoId
        return getNetApi().addVideoPlay(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getVideoDetail(videoId:String): Flowable<ListVideoDetailResult> {
        // Type 0 here. getSmallVideoDetail sends type 1 to the same endpoint.
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["videoId"] = videoId
        return getNetApi().getVideoDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getSmallVideoDetail(videoId:String): Flowable<ListVideoDetailResult> {
        // Type 1 counterpart of getVideoDetail.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["videoId"] = videoId
        return getNetApi().getVideoDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun getVideoComments(videoId:String,page:Int): Flowable<VideoCommentsReplyResult> {
        // Paged comments of one video.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["videoId"] = videoId
        return getNetApi().getVideoComments(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun toVideoCommentsOn(id:String,content:String): Flowable<StatusResult> {
        // Type 0 here. toCommentsReplayOn sends type 1 to the same toCommentsOn endpoint.
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["content"] = content
        return getNetApi().toCommentsOn(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun toCommentsReplayOn(id:String,content: String): Flowable<StatusResult> {
        // Type 1 on the same endpoint as toVideoCommentsOn.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["content"] = content
        return getNetApi().toCommentsOn(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun giveLikeVideo(id: String): Flowable<StatusResult> {
        // The six like and cancel methods differ only in the type and action they send to
        // giveLikeOrNo. Likes send action 0 and cancels send action 1, and the type is 0, 2 or 1
        // depending on the target.
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun giveLikeSmallVideo(id: String): Flowable<StatusResult> {
        // Type 2 with action 0.
        val map = HashMap<String, String>()
        map["type"] = "2"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun giveLikeComments(id:String): Flowable<StatusResult> {
        // Type 1 with action 0.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["action"] = "0"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeVideo(id:String): Flowable<StatusResult> {
        // Type 0 with action 1.
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeSmallVideo(id:String): Flowable<StatusResult> {
        // Type 2 with action 1.
        val map = HashMap<String, String>()
        map["type"] = "2"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    fun cancelLikeComments(id:String): Flowable<StatusResult> {
        // Type 1 with action 1.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["action"] = "1"
        return getNetApi().giveLikeOrNo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPraiseListPeople(id:String): Flowable<VideoCommentsReplyResult> {
        // Type 1, first page only.
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["id"] = id
        map["page"] = "0"
        return getNetApi().getPraisePeopleOfComments(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getActBannerList(type: String): Flowable<ActBannerListResult> {
        // Banners for the caller's type.
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetApi().getBannerList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getActionList(page: Int, search: String, siteId: String? = ""): Flowable<MatchListResult> {
        // search is added only when it is not blank. siteId defaults to an empty string and is
        // always sent; a null siteId goes out as the text null.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        if (search.isNotBlank())
            map["search"] = search
        map["siteId"] = siteId.toString()
        return getNetApi().getActionList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Property form of getFilterAct, with a JvmName for the same getter clash as netApi.
     */
    val filterAct: Flowable<ActPopResult>
        @JvmName("filterAct") get() = getFilterAct()

    fun getFilterAct(): Flowable<ActPopResult> {
        // Parameterless request for the activity filters.
        return getNetApi().getFilterAct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 数据提供者
     */

    fun getFilterListAct(state: String, areas: String, type: String, time: String, page: Int): Flowable<MatchListResult> {
        // All five filters are always sent, with the page as decimal text.
        val map = HashMap<String, String>()
        map["state"] = state
        map["areas"] = areas
        map["type"] = type
        map["time"] = time
        map["page"] = page.toString()
        return netApi.getFilterActList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * No JvmName is needed because no getFilterGroup method exists here. Each access builds a new
     * request.
     */
    val filterGroup: Flowable<GroupPopResult>
        get() = netApi.getFilterGroup().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Parameterless request for the video labels.
     */
    fun getLabel(): Flowable<VideoLabelResult> =
        netApi.getLabelResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Calls the same parameterless label endpoint as getLabel. The map built inside is not passed
     * on.
     */
    val labelOther: Flowable<VideoLabelResult>
        get() {
            val map = HashMap<String, String>()
            map["type"] = "0"
            return netApi.getLabelResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    fun getRect(longtation: Double, latitation: Double): Flowable<RectData> {
        // Uses the caller's coordinates, with no LocationMan lookup.
        val map = HashMap<String, String>()
        map["longitude"] = longtation.toString()
        map["latitude"] = latitation.toString()
        return netApi.getTrajRect(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun commentsDelete(createTime: String): Flowable<StatusResult> {
        // A comment is identified by createTime with type 0 on the videoDelete endpoint.
        val map = HashMap<String, String>()
        map["createTime"] = createTime
        map["type"] = "0"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun replyDelete(createTime: String): Flowable<StatusResult> {
        // Type 1 counterpart of commentsDelete.
        val map = HashMap<String, String>()
        map["createTime"] = createTime
        map["type"] = "1"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendStartEnd(trainId: String, startLat: Double, startLon: Double, endLat: Double, endLon: Double): Flowable<StatusResult> {
        // All four coordinates come from the caller, as decimal text.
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
        // The account id comes from the stored user and becomes the text null when none is stored.
        map["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.getStartEnd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun createTrain(name: String, members: String, startLon: String, endLon: String, startLat: String, endLat: String): Flowable<CreateTrainResult> {
        // name is sent as trainGroupName. The four coordinates are passed through as strings.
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
        // Parameterless request.
        return netApi.getMyTrain().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadTrainPath(trainId: String, mNum: String): Flowable<StatusResult> {
        // The file comes from file_train_name in the mulProcess MMKV store, so that value must be
        // written first. The form name and file name are the signed-in account id.
        val img = MultipartBody.Part.createFormData(SnowApp.instance.mDataRepository.user?.accountId.toString(),
                                                    SnowApp.instance.mDataRepository.user?.accountId.toString(),
                                                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(),
                                                                       File(MMKV.mmkvWithID("mulProcess",
                                                                                            MMKV.MULTI_PROCESS_MODE)
                                                                               .decodeString("file_train_name", ""))))
        // trainId and mNum are sent as separate text parts before the file part.
        return netApi.uploadTrainPath(RequestBody.create("multipart/form-data".toMediaTypeOrNull(), trainId.toString()),
                                      RequestBody.create("multipart/form-data".toMediaTypeOrNull(), mNum.toString()), img)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Single request keyed by trainId and addFlag.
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
        // All nine filters are always sent, even when empty.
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
    fun getSxCoach(): Flowable<ScreenCoachResult>
        {
            // Reads the static CoachListFragment.siteId, so that field must be set before this is
            // called.
            val map = HashMap<String, String>()
            map["siteId"] = CoachListFragment.siteId
            return netApi.getSxCoach(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    fun loginReigster(authkey: String, unionId: String, phone: String, code: String, sessionId: String): Flowable<LoginData> {
        // Third-party registration. It always uses the general interface and carries the push
        // token.
        val map = HashMap<String, String>()
        map["authkey"] = authkey
        map["unionId"] = unionId
        map["phone"] = phone
        map["code"] = code
        map["sessionId"] = sessionId
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.thirdReigster(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    fun joinTrainGroup(chatId: String, members: String): Flowable<StatusResult> {
        // Adds members to the chat group chatId.
        val map = HashMap<String, String>()
        map["chatId"] = chatId
        map["members"] = members
        return netApi.joinTrainGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getAppointmentcoachInfo(coachId: String, startDate: String,
                                endDate: String): Flowable<AppointmentReadyCoachResult> {
        // Coach availability for the given date range.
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
        // All nine fields are always sent to toExamine.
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
        // Same endpoint and fields as personalToExamine, plus businessLicenseUrl and
        // enterpriseName.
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
    fun getSnowExamineInfo() = snowExamineInfo

    /**
     * Property with a JvmName; getSnowExamineInfo simply returns it. Each access builds a new
     * request with an empty map.
     */
    val snowExamineInfo: Flowable<SBGetExamineResult>
        @JvmName("snowExamineInfo") get() {
            val map = HashMap<String, String>()
            return netApi.getToexamine(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    fun payCoachOrder(coachId: String, payType: String, slId: String, friendUid: String,
                      count: String, remarks: String, appointmentConfig: String): Flowable<GroupJoinResult> {
        // All seven fields are always sent.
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
        // Refund request by orderId with the caller's reason.
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        map["refundForRefusal"] = refundForRefusal
        return netApi.applyRefund(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    fun getCoachLabel(): Flowable<CoachCommentLabel>
        {
            // Sends an empty map.
            val map = HashMap<String, String>()
            return netApi.getCoachLabel(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }


    public fun goCoachComment(
        coachId: String,
        content: String,
        grade1: String,
        grade2: String,
        grade3: String,
        grade4: String,
        grade5: String,
        label: String,
        type: String,
        apOrder: String,
    ): Flowable<StatusResult> {
        // imgUrl and voiderUrl are always sent empty. No media is attached on this path.
        val hashMap = hashMapOf<String, String>()
        hashMap["coachId"] = coachId
        hashMap["content"] = content
        hashMap["grade1"] = grade1
        hashMap["grade2"] = grade2
        hashMap["grade3"] = grade3
        hashMap["grade4"] = grade4
        hashMap["grade5"] = grade5
        hashMap["label"] = label
        hashMap["type"] = type
        hashMap["apOrder"] = apOrder
        hashMap["imgUrl"] = ""
        hashMap["voiderUrl"] = ""
        return getNetApi().goCoachComment(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun goCoachCommentList(
        page: Int,
        coachId: String,
        label: String,
    ): Flowable<CoachCommentScreenResult> {
        // Adds the stored user's id as accountId. It becomes the text null when no user is stored.
        val hashMap = hashMapOf<String, String>()
        hashMap["coachId"] = coachId
        hashMap["page"] = page.toString()
        hashMap["label"] = label
        hashMap["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return getNetApi().goCoachCommentList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun coachFabulous(feedId: String): Flowable<StatusResult> {
        // Single-key request by feedId.
        val hashMap = hashMapOf<String, String>()
        hashMap["feedId"] = feedId
        return getNetApi().coachFabulous(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachCommentsDetail(feedId: String): Flowable<CoachCommentsDetailsResult> {
        // Also sends the stored user's id as accountId.
        val hashMap = hashMapOf<String, String>()
        hashMap["feedId"] = feedId
        hashMap["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return getNetApi().getCoachCommentsDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getScheduleWait(date: String, page: Int): Flowable<ScheduleWaitResult> {
        // This call and the schedule, holiday, calendar, sign-in and cash calls that follow use
        // the coach interface whatever the flavor, without the switch used by the login calls.
        val hashMap = hashMapOf<String, String>()
        hashMap["date"] = date
        hashMap["page"] = page.toString()
        return getNetCoachApi().getScheduleWait(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getChangeRecord(page: Int): Flowable<ChangeRecordResult> {
        // Paged change records.
        val hashMap = hashMapOf<String, String>()
        hashMap["page"] = page.toString()
        return getNetCoachApi().getChangeRecord(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachInfo(): Flowable<CoachInfoResult> {
        // Sends an empty map.
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getCoachInfo(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getHolidayList(page: Int, time: Long): Flowable<HolidayListResult> {
        // The Long time is sent as decimal text under startTime.
        val hashMap = hashMapOf<String, String>()
        hashMap["page"] = page.toString()
        hashMap["startTime"] = time.toString()
        return getNetCoachApi().getHolidayList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The parameters are named startTime and endTime but are sent as "startDate" and "endDate" in
     * decimal text. getCalendarStatData builds the same map for a different endpoint.
     */
    public fun getCalendarData(startTime: Long, endTime: Long): Flowable<CalendarResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["startDate"] = startTime.toString()
        hashMap["endDate"] = endTime.toString()
        return getNetCoachApi().getCalendarData(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCalendarStatData(startTime: Long, endTime: Long): Flowable<CalendarResult> {
        // Same map as getCalendarData, sent to the stat endpoint.
        val hashMap = hashMapOf<String, String>()
        hashMap["startDate"] = startTime.toString()
        hashMap["endDate"] = endTime.toString()
        return getNetCoachApi().getCalendarStatData(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachSignState(): Flowable<CoachSignResult> {
        // Parameterless request.
        return getNetCoachApi().getSignState().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun coashSign(): Flowable<StatusResult> {
        // Parameterless sign-in request.
        return getNetCoachApi().coachSign().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getHolidayConfig(): Flowable<HolidayConfigResult> {
        // Parameterless request.
        return getNetCoachApi().getHolidayConfig().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun requestHoliday(
        startDate: String,
        endDate: String,
        about: String,
        schedulingType: String,
        duration: String,
    ): Flowable<StatusResult> {
        // All five fields are always sent.
        val hashMap = hashMapOf<String, String>()
        hashMap["startDate"] = startDate
        hashMap["endDate"] = endDate
        hashMap["about"] = about
        hashMap["schedulingType"] = schedulingType
        hashMap["duration"] = duration
        return getNetCoachApi().requestHoliday(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun requestChangeRecord(
        dispatchOrderID: String,
        isOnline: String,
        reason: String,
    ): Flowable<StatusResult> {
        // All three fields are always sent.
        val hashMap = hashMapOf<String, String>()
        hashMap["dispatchOrderID"] = dispatchOrderID
        hashMap["reason"] = reason
        hashMap["isOnline"] = isOnline
        return getNetCoachApi().requestChangeRecord(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getUserCash(date: String): Flowable<UserCashResult> {
        // Type 1 here. The no-argument getUserCash sends type 0 to the same endpoint, and
        // getUserCashDetail sends type 2 to its own endpoint.
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = 1.toString()
        hashMap["date"] = date
        return getNetCoachApi().getUserCash(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getUserCashDetail(date: String): Flowable<UserCashDetailResult> {
        // Type 2 on the detail endpoint.
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = "2"
        hashMap["date"] = date
        return getNetCoachApi().getUserCashDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSkiOrgan(): Flowable<CerBodySkiResult> {
        // Sends an empty map.
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSkiOrgan(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachTeachLabel(): Flowable<CoachLabelResult> {
        // Sends an empty map.
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getCoachTeachLabel(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSiteData(): Flowable<SnowRankListResult> {
        // Sends an empty map.
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSiteData(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun editCoachInfo(
        headImage: String,
        coachName: String,
        birthday: String,
        sex: String,
        nation: String,
        languages: String,
        snowAge: String,
        duration: String,
        label: String,
        hobby: String,
        siteId: String,
        siteName: String,
        experience: String,
        positive: String,
        otherSide: String,
        certificate: String,
        spareCertificate: String,
    ): Flowable<AuthRzResult> {
        // All seventeen profile fields are always sent, so the caller must pass current values for
        // any field left unchanged.
        val hashMap = hashMapOf<String, String>()
        hashMap["headImage"] = headImage
        hashMap["coachName"] = coachName
        hashMap["birthday"] = birthday
        hashMap["sex"] = sex
        hashMap["nation"] = nation
        hashMap["languages"] = languages
        hashMap["snowAge"] = snowAge
        hashMap["duration"] = duration
        hashMap["label"] = label
        hashMap["hobby"] = hobby
        hashMap["siteId"] = siteId
        hashMap["siteName"] = siteName
        hashMap["experience"] = experience
        hashMap["positive"] = positive
        hashMap["otherSide"] = otherSide
        hashMap["certificate"] = certificate
        hashMap["spareCertificate"] = spareCertificate
        return getNetCoachApi().editCoachInfo(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachUserHome(type: String): Flowable<AuthRzResult> {
        // Only the caller's type is sent.
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = type
        return getNetCoachApi().getCoachUserHome(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSiteAuthType(): Flowable<SkiResortsApproveResult> {
        // Sends an empty map.
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSiteAuthType(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun toExamineSite(
        cardPositiveUrl: String,
        businessLicenseUrl: String,
        siteName: String,
        address: String,
        realName: String,
        phone: String,
        code: String,
        sessionId: String,
    ): Flowable<StatusResult> {
        // All eight fields are always sent.
        val hashMap = hashMapOf<String, String>()
        hashMap["cardPositiveUrl"] = cardPositiveUrl
        hashMap["businessLicenseUrl"] = businessLicenseUrl
        hashMap["siteName"] = siteName
        hashMap["address"] = address
        hashMap["realName"] = realName
        hashMap["phone"] = phone
        hashMap["code"] = code
        hashMap["sessionId"] = sessionId
        return getNetCoachApi().toExamineSite(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getBossManger(date: String, type: String): Flowable<BossTotalResult> {
        // Calls getBossTotal with the type and date.
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = type
        hashMap["date"] = date
        return getNetCoachApi().getBossTotal(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun sendSos(): Flowable<SosSendResult> {
        val hashMap = hashMapOf<String, String>()
        // There is no fallback here, unlike most position-bearing calls in this class: whatever
        // LocationMan holds is sent as decimal text.
        hashMap["latitude"] =
            LocationMan.newInstance().latitudeAndLongitude.get(0).toDouble().toString()
        hashMap["longitude"] =
            LocationMan.newInstance().latitudeAndLongitude.get(1).toDouble().toString()
        return getNetApi().sendSos(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSosInfo(): Flowable<SosInfoResult> {
        // Parameterless request.
        return getNetApi().getSosInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun setSosInfo(rescueTeam: Int, club: Int, friends: Int, friendList: String, sosPerson: Int, sosName: String, sosPhone: String): Flowable<StatusResult> {
        // The Int flags are written with string templates, which give the same text as toString.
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
        // Coach interface. It answers a feed with content.
        val map = HashMap<String, String>()
        map["content"] = content
        map["feedId"] = feedId
        return getNetCoachApi()?.respondUser(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    fun getCoachMessageData():Flowable<CoachMessageCenterResult>{
        // Sends an empty map to the coach interface.
        val map = HashMap<String, String>()
        return getNetCoachApi()?.getCoachMessageData(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachSysMsgList(page:Int):Flowable<CoachMsgListResult>{
        // Type 3 here. getCoachActMsgList sends type 9 to the same endpoint.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "3"
        return getNetCoachApi()?.getCoachSysMsgList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachActMsgList(page:Int):Flowable<CoachMsgListResult>{
        // Type 9 on the same list endpoint as getCoachSysMsgList.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = "9"
        return getNetCoachApi()?.getCoachSysMsgList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getVideoLabel():Flowable<UpLoadVideoLabelResult>{
        // Sends an empty map.
        val map = HashMap<String, String>()
        return getNetApi()?.getVideoLabel(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun userUploadVideo(voideClass:String, coverUrl:String,title:String, url:String, duration:String):Flowable<StatusResult>{
        // size is always sent empty.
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
        // Single time filter on the coach interface.
        val map = HashMap<String, String>()
        map["time"] = time
        return getNetCoachApi()?.coachDataStatistics(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachRanking(type:String):Flowable<CoachRankAppointmentResult>{
        // Only the type is sent.
        val map = HashMap<String, String>()
        map["type"] = type
        return getNetCoachApi()?.getCoachRanking(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getCoachIncomeStatistics(type:String):Flowable<CoachRankAppointmentResult>{
        // Returns the same CoachRankAppointmentResult type as getCoachRanking.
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
        // The date is taken from Util.getNowTime when the request is built, not when it is
        // subscribed.
        map["date"] = Util.getNowTime()
        return getNetCoachApi()?.getBossStatisticsDataInfo(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }

    fun getBossDataDetails(type:String,id:String):Flowable<CoachStatisticDetailResult>{
        // Looks up one statistic by type and id.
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
        map["timeType"] = otherType
        // Also stamped with Util.getNowTime when the request is built.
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
        // apType is added only when non-empty. The date below is stamped when the request is
        // built.
        if (apType.isNotEmpty()){
            map["apType"] = apType
        }

        map["date"] = Util.getNowTime()
        return getNetCoachApi()?.getBossFinancialList(map)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
    }
    fun logout() : Flowable<StatusResult>{
        // Parameterless request on the general interface.
        return getNetApi()!!.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkUserState(bargainId: String) : Flowable<StatusResult>{
        val map = HashMap<String, String>()
        map["bargainId"] = bargainId
        // The helper is the stored user. With none stored, the id becomes the text null.
        map["helpUid"] = getUser()?.accountId.toString()
        return getNetApi()!!.checkUserState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun destroyUser() : Flowable<StatusResult>{
        // Parameterless request.
        return getNetApi()!!.destroyUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowTimes():Flowable<WorkingTimeResult>{
        // Parameterless request on the coach interface.
        return getNetCoachApi()!!.getSnowTimes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserCash():Flowable<UserCashResult>{
        val map = HashMap<String,String>()
        // Type 0 on the same endpoint as getUserCash(date).
        map["type"] = 0.toString()
        return getNetCoachApi()!!.getUserCash(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDataPhotographerCertification():Flowable<PhotographerCertificationResult>{
        val map = HashMap<String,String>()
        // Type 0 reads the stored certification, and commitPhotographerCertification sends type 1.
        map["type"] = 0.toString()
        return getNetApi()!!.getDataPhotographerCertification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun commitPhotographerCertification(cardPositive:String,realName:String,cardId:String,careerExperience:String,photoModel:String,permanentSite:String):Flowable<StatusResult>{
        // Type 1 with the fixed cardType 0, as in commitAuthInfo.
        val map = HashMap<String,String>()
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
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The part's form name and file name are both uploadFile, whatever the local file is
        // called.
        val body = MultipartBody.Part.createFormData("uploadFile", "uploadFile", requestFile)

        // The type part is fixed at 0 and the precision part at 30, each sent as text.
        val type = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), "0")
        val precision = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), "30")

        return getNetApi()!!.commitPictureSimilar(type,precision,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun lineToken(token:String):Flowable<StatusResult>{
        // Registers the device token on the coach interface only.
        val map = HashMap<String,String>()
        map["deviceToken"] = token
        return getNetCoachApi()!!.lineToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPictureDetail(photoId:String):Flowable<PictureDetailResult>{
        // Single-key lookup by photoId.
        val map = HashMap<String,String>()
        map["photoId"] = photoId
        return getNetApi()!!.getPictureDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadPicture(photoId: String,photoType:String):Flowable<StatusResult>{
        // photoType is passed as given.
        val map = HashMap<String,String>()
        map["photoId"] = photoId
        map["photoType"] = photoType
        return getNetApi()!!.loadPicture(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun pictureDownloadPay(photoId: String,photoLevel: String,payType:String):Flowable<GroupJoinResult>{
        val map = HashMap<String,String>()
        // The photo id is sent under picid.
        map["picid"] = photoId
        map["photoLevel"] = photoLevel
        map["payType"] = payType
        return getNetApi()!!.pictureDownloadPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getOrderPayState(orderID:String):Flowable<OrderPayStateResult>{
        val map = HashMap<String,String>()
        // The key is orderID with a capital ID.
        map["orderID"] = orderID
        return getNetApi()!!.getOrderPayState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun photoDetailhistory():Flowable<PictureHistoryListResult>{
        // Sends an empty map.
        val map = HashMap<String,String>()
        return getNetApi()!!.photoDetailhistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun cleanPhotoDetailhistory():Flowable<StatusResult>{
        // Sends an empty map.
        val map = HashMap<String,String>()
        return getNetApi()!!.cleanPhotoDetailhistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun getNewHome(accountId: String, longitude: String, latitude: String): Flowable<HomeNewResult> {
        // The caller supplies the coordinates as strings, so no fallback is applied.
        val params = HashMap<String, String>()
        params["accountId"] = accountId
        params["latitude"] = latitude
        params["longitude"] = longitude
        return getNetApi().getNewHome(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setRemark(userAccountId: String, userName: String): Flowable<StatusResult> {
        // Sets a remark name for another account.
        val params = HashMap<String, String>()
        params["userAccountId"] = userAccountId
        params["userName"] = userName
        return getNetApi().setRemark(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun delCurTrain(trainId: String, invalidId: String): Flowable<StatusResult> {
        // Both ids are always sent.
        val params = HashMap<String, String>()
        params["trainId"] = trainId
        params["invalidId"] = invalidId
        return getNetApi().delCurTrain(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fancyPuzzle(trainId: String, mNum: String): Flowable<CheckResult> {
        // Returns CheckResult rather than a status.
        val params = HashMap<String, String>()
        params["trainId"] = trainId
        params["mNum"] = mNum
        return getNetApi().fancyPuzzle(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getCity(city: String): Flowable<CityResult> {
        // The city text is sent under keywords.
        val params = HashMap<String, String>()
        params["keywords"] = city
        return getNetApi().getCity(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutList(page: Int): Flowable<CutListResult> {
        // Paged list.
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return getNetApi().cutList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutMy(page: Int): Flowable<CutMyResult> {
        // Paged list of the user's own entries.
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return getNetApi().cutMy(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutDetail(buId: String): Flowable<CutResult> {
        // Single-key lookup by buId.
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutRecord(buId: String, page: Int): Flowable<CutRecordResult> {
        // Paged records for one buId.
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["buId"] = buId
        return getNetApi().cutRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutJoin(bargainsID: String): Flowable<CutActionResult> {
        // The key is bargainsID.
        val params = HashMap<String, String>()
        params["bargainsID"] = bargainsID
        return getNetApi().joinCut(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSize(bargainId: String): Flowable<CutSizeResult> {
        // The key is bargainId.
        val params = HashMap<String, String>()
        params["bargainId"] = bargainId
        return getNetApi().getSize(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutHelp(buId: String): Flowable<CutHelpResult> {
        // Single-key request by buId.
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutHelp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutCheck(buId: String): Flowable<CutCheckResult> {
        // Single-key request by buId.
        val params = HashMap<String, String>()
        params["buId"] = buId
        return getNetApi().cutCheck(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun cutBuy(buId: String, bgId: String, payType: String, phone: String, area: String, address: String, nickName: String, couponId: String? = null): Flowable<CutBuyResult> {
        val params = HashMap<String, String>()
        // Delivery fields and the pay type are always sent; the coupon is optional.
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
        // The key is orderID with a capital ID.
        val params = HashMap<String, String>()
        params["orderID"] = orderID
        return getNetApi().getCutOrderDetail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun addressList(): Flowable<AddressListResult> {
        val params = HashMap<String, String>()
        // The address calls share one type scheme: 0 lists, 1 adds, 2 edits and 3 deletes.
        params["type"] = "0"
        return getNetApi().addressList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun addressAdd(nickName: String, phone: String, area: String, address: String, defFlag: Int): Flowable<AddressAddResult> {
        val params = HashMap<String, String>()
        // Type 1. defFlag is sent as decimal text.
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
        // Type 2, with addressId and the same fields as addressAdd.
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
        // Type 3 by addressId.
        params["addressId"] = addressId
        params["type"] = "3"
        return getNetApi().addressDelete(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun answerOrder(isOnline: Int, orderID: String): Flowable<StatusResult> {
        val params = HashMap<String, String>()
        // Coach interface. isOnline is sent as decimal text.
        params["isOnline"] = isOnline.toString()
        params["orderID"] = orderID

        return getNetCoachApi().answerOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun lastRecord(): Flowable<LastRecordResult> {
        val params = HashMap<String, String>()

        // Sends an empty map to the coach interface.
        return getNetCoachApi().getLastRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getMsgConfig(): Flowable<MsgConfigResult> {
        val params = HashMap<String, String>()
        // Type 0 reads the settings, and setMsgConfig writes them.
        params["type"] = "0"
        return getNetApi().getMsgConfig(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setMsgConfig(type: String, flag: Int): Flowable<MsgConfigResult> {
        val params = HashMap<String, String>()
        params["type"] = "1"
        // The setting name itself becomes a map key. For example, setMsgConfig("x", 1) sends
        // type=1 and x=1.
        params[type] = flag.toString()
        return getNetApi().setMsgConfig(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSignSet(): Flowable<SignSetResult> {
        // Sends an empty map to the coach interface.
        val map = HashMap<String, String>()
        return getNetCoachApi().getSignSet(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSignDetail(time: String): Flowable<SignDetailResult> {
        val map = HashMap<String, String>()
        // The time is sent under date.
        map["date"] = time
        return getNetCoachApi().getSignDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun snowDetailPhotoList(page: Int, siteId: String, type: String, season: String): Flowable<PhotoData> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["siteId"] = siteId
        map["type"] = type
        map["season"] = season
        // accountId is fixed at 0 here.
        map["accountId"] = "0"
        return getNetApi().snowDetailPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowSeasonList(): Flowable<SeasonDataResult> {
        val map = HashMap<String, String>()
        // Always asks for page 0.
        map["page"] = "0"
        return getNetApi().getSnowSeasonList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubPhotoList(page: Int, clubId: String): Flowable<ClubPhotoDataResult> {
        val map = HashMap<String, String>()
        // Paged club photos.
        map["page"] = page.toString()
        map["clubId"] = clubId
        return getNetApi().getClubPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubDetailPhotoList(page: Int, clubId: String, time: String): Flowable<PhotoDetailsResult> {
        val map = HashMap<String, String>()
        // Adds time to the club photo query.
        map["page"] = page.toString()
        map["clubId"] = clubId
        map["time"] = time
        return getNetApi().getClubDetailPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTrack(orderId: String): Flowable<TrackResult> {
        val map = HashMap<String, String>()
        // Single-key lookup by orderId.
        map["orderId"] = orderId
        return getNetApi().getTrack(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    // 签到签退
    fun signState(type: Int, address: String): Flowable<SignResult> {
        val mapString = HashMap<String, String>()
        mapString["type"] = type.toString()
        // An empty address is replaced by a fixed placeholder text, so the key is never empty.
        mapString["address"] = if (address.isEmpty()) "未知" else address
        if (LocationMan.newInstance().latitudeAndLongitude[0] != 0.0 && LocationMan.newInstance().latitudeAndLongitude[0] != 0.0) {
            mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
            mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        } else { // 未获取到位置时使用默认坐标
            mapString["longitude"] = "116.322056"
            mapString["latitude"] = "39.89491"
        }
        // Coach interface, through the netCoachApi property.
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
        // time and reason are sent as patchTime and patchReason. The address is sent as given,
        // with no placeholder.
        mapString["date"] = date
        mapString["type"] = type
        mapString["address"] = address
        mapString["patchTime"] = time
        mapString["patchReason"] = reason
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
        // The type is fixed at 1, and workTime is sent as clockinTime.
        mapString["type"] = "1"
        mapString["clockinTime"] = workTime.toString()
        // An empty address is replaced by the same placeholder text as in signState.
        mapString["clockinAddress"] = if (address.isEmpty()) "未知" else address
        mapString["clockinRemarks"] = remark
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
        // Builds exactly the map that SignLateRequest builds, type 1 included. Only the endpoint
        // differs.
        mapString["type"] = "1"
        mapString["clockinTime"] = workTime.toString()
        mapString["clockinAddress"] = if (address.isEmpty()) "未知" else address
        mapString["clockinRemarks"] = remark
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
        // Paged sign-in records.
        mapString["page"] = page.toString()
        return netCoachApi.getSignRecordList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取教练考勤详情
    fun getCoachAttentionDetail(date: String): Flowable<AttentionResult> {
        val mapString = HashMap<String, String>()
        // Single date key.
        mapString["date"] = date
        return netCoachApi.getAttentionDetail(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取补签次数
    fun getFixNums(): Flowable<FixNumsResult> {
        // Parameterless request.
        return netCoachApi.getFixNums()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取通讯录
    fun getContactsList(): Flowable<ContactsDataResult> {
        // Sends an empty map.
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
        // sessionid is added only when non-null, under sessionId.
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
        // Single-key delete by slId.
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
        // siteId is sent as siteID.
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
        // Parameterless request.
        return netApi.userIsAuth()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取购买临时预约票次数
    fun getPurchaseCount(): Flowable<PurchaseCountResult> {
        // Parameterless request.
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
        // siteId is sent as siteID.
        mapString["siteID"] = siteId
        mapString["spare1"] = spare1

        return netApi.getDateList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 获取设置信息
    val voiceSet: Flowable<VoiceSetResult>
        /**
         * Property form with a JvmName, for the same getter clash as netApi.
         */
        @JvmName("voiceSet") get() = getVoiceSet()

    fun getVoiceSet(): Flowable<VoiceSetResult> {
        val mapString = HashMap<String, String>()
        // Type 1 reads the settings, and setVoiceSet writes them with type 2.
        mapString["type"] = "1"

        return netApi.getVoiceSet(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 修改设置信息
    fun setVoiceSet(paramStr: String, paramValue: String): Flowable<VoiceSetResult> {
        val mapString = HashMap<String, String>()
        mapString["type"] = "2"
        // The setting name becomes the key. For example, setVoiceSet("y", "0") sends type=2 and
        // y=0.
        mapString[paramStr] = paramValue

        return netApi.setVoiceSet(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 创建队伍
    fun teamCreate(): Flowable<TeamCreateResult> {
        val mapString = HashMap<String, String>()

        // Sends an empty map.
        return netApi.createTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 加入队伍
    fun teamAdd(teamId: String): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        // Single-key request by teamId.
        mapString["teamId"] = teamId

        return netApi.addTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 更改领队
    fun teamTransfer(teamId: String, leaderUid: String): Flowable<StatusResult> {
        val mapString = HashMap<String, String>()
        mapString["teamId"] = teamId
        // Both ids are always sent.
        mapString["leaderUid"] = leaderUid

        return netApi.transferTeam(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun dynamicRecommendApi(page: Int): Flowable<DynamicListResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        // Returned without subscribeOn or observeOn, so the caller must apply schedulers.
        return netApi.getDynamicRecommend(mapString)
    }

    // 签到雪板列表
    fun signSnowListApi(page: Int): Flowable<SignSnowResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        // There is no fallback here: whatever LocationMan holds is sent. Element 1 is sent as
        // longitude and element 0 as latitude.
        mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
        mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        return netApi.signSnowList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun signSnowSearchListApi(page: Int, searchContent: String): Flowable<SignSnowResult> {
        val mapString = HashMap<String, String>()
        mapString["page"] = page.toString()
        // The search text is sent as siteName, with the same position handling as signSnowListApi.
        mapString["siteName"] = searchContent
        mapString["longitude"] = LocationMan.newInstance().latitudeAndLongitude[1].toString()
        mapString["latitude"] = LocationMan.newInstance().latitudeAndLongitude[0].toString()
        return netApi.signSnowSearchList(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    fun signMyListApi(page: Int): Flowable<DynamicListResult> {
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        map.put("type", "2")
        // Type 2, returned without schedulers, so the caller must apply them.
        return getNetApi().signMyList(map)
    }

    fun signSnowDetailListApi( page: Int,siteId:String): Flowable<DynamicListResult> {
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        map.put("type", "1")
        map.put("siteId", siteId)
        // Type 1 with siteId, also returned unscheduled.
        return getNetApi().signSnowDetailList(map)
    }


    fun askAddApi(groupId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map.put("groupId", groupId)
        // Single-key request by groupId.
        return getNetApi().askAddApi(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun askAuditApi(
        msgId: String,
        resultFlag: Int
    ): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map.put("msgId", msgId)
        map.put("resultFlag", resultFlag.toString())
        // resultFlag is sent as decimal text.
        return getNetApi().askAuditApi(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun getClubMessage(): Flowable<ClubMsgListResult> {
        val map = HashMap<String, String>()
        // Always asks for page 0.
        map.put("page", "0")
        return getNetApi().getClubMessage(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The lint suppression does not change behaviour. messageId defaults to -1 and is sent unless
     * a caller passes null.
     */
    @SuppressLint("CheckResult")
    fun askClubjoin(clubid:String,inviteUid:String,messageId:String?="-1"): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map.put("clubId", clubid)
        map.put("inviteUid", inviteUid)
        if (messageId!=null){
            map.put("messageId", messageId)

        }
        return getNetApi().inviteJoin(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun applyList(clubID:String): Flowable<ClubApplyResult> {
        val map = HashMap<String, String>()
        // Always asks for page 0.
        map.put("clubId",clubID )
        map.put("page", "0")
        return getNetApi().applyList(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun applyJoin(clubID: String, applyUids: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        // applyUids is passed through as one string.
        map.put("clubId", clubID)
        map.put("applyUids", applyUids)
        return getNetApi().applyJoin(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun applyDelete(clubId:String, applyUid:String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        // Single applicant by applyUid.
        map.put("clubId", clubId)
        map.put("applyUid", applyUid)
        return getNetApi().applyDelete(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun inviteClub(clubID: String, friendUid: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        // Invites friendUid to the club.
        map.put("clubId", clubID)
        map.put("friendUid", friendUid)
        return getNetApi().inviteClub(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun inviteMemCount(clubID:String): Flowable<ClubApplyCountResult> {
        val map = HashMap<String, String>()
        // Single-key request by clubId.
        map.put("clubId", clubID)
        return getNetApi().inviteMemCount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun editClubName(clubID: String, clubName: String): Flowable<StatusResult>{
        val map = HashMap<String, String>()
        // Changes only the name, on its own endpoint separate from editClub.
        map.put("clubId", clubID)
        map.put("clubName", clubName)
        return getNetApi().editClubName(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Property form with a JvmName, for the same getter clash as netApi.
     */
    val userSosState: Flowable<SosStateResult>
        @JvmName("userSosState") get() = getUserSosState()

    fun getUserSosState(): Flowable<SosStateResult>{
        // Parameterless request.
        return getNetApi().getUserSosState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun sosAnswer(sosId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map.put("sosId", sosId)
        // partakeType is fixed at 2. The position uses the usual fallback.
        map.put("partakeType", "2")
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
        // The Int id is sent as decimal text.
        val map = HashMap<String, String>()
        map.put("sosId", sosId.toString())
        return getNetApi().sosComplete(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
    @SuppressLint("CheckResult")
    fun sosHelpComplete(sosId: Int):Flowable<StatusResult>{
        // Builds the same map and calls the same endpoint as sosComplete.
        val map = HashMap<String, String>()
        map.put("sosId", sosId.toString())
        return getNetApi().sosComplete(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取消息列表
     */
    fun sosMessage(): Flowable<SosMsgCenterData>{
        val map = HashMap<String, String>()
        // Always asks for page 0.
        map.put("page","0")
        return getNetApi().sosMessage(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     *无参数 公告信息
     */
    fun officialMessage(): Flowable<SosMsgCenterData>{
        // Parameterless request.
        return getNetApi().officialMessage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 社交圈-好友列表
     */
    fun getSocialFriend(page: Int): Flowable<PeopleListAllResult>{
        val map = HashMap<String, String>()
        map.put("page", page.toString())
        // Type 1 with the position and fallback.
        map.put("type","1")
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
        // Club members with the position and fallback.
        map.put("page", page.toString())
        map.put("clubId", clubId)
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
        val map = HashMap<String,String>()
        // All four filters and the page are always sent as decimal text.
        map.put("beginAge",beginAge.toString())
        map.put("endAge",endAge.toString())
        map.put("sex", sex.toString())
        map.put("hobby",hobby.toString())
        map.put("page", page.toString())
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
        // There is no fallback: whatever LocationMan holds is sent.
        map.put("longitude", LocationMan.newInstance().latitudeAndLongitude[1].toString())
        map.put("latitude", LocationMan.newInstance().latitudeAndLongitude[0].toString())
        return getNetApi().getSnowTrainName(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSnowZoneApi(longitude:Double,latitude:Double) : Flowable<SnowZoneResult> {
        val map = HashMap<String,String>()
        // Uses the caller's coordinates.
        map.put("longitude", longitude.toString())
        map.put("latitude", latitude.toString())
        return getNetApi().getSnowZoneApi(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun registerBargainOrder(bargainId: String, launchUid: String, orderId: String): Flowable<StatusResult>{
        val map = HashMap<String,String>()
        // All three ids are always sent.
        map.put("bargainId", bargainId)
        map.put("launchUid", launchUid)
        map.put("orderId", orderId)
        return getNetApi().registerBargainOrder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkUUID(): Flowable<UUIDResult>{
        // Parameterless request.
        return getNetApi().checkUUID().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
