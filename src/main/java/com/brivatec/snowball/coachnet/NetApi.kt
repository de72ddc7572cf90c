/*
 * Describes the app's HTTP backend as a Retrofit service. Each method binds one relative server
 * path to a request and returns an RxJava Flowable of a typed result. Most calls are GETs that put
 * every parameter into the URL from a string map via @QueryMap. Three calls (login, register,
 * change password) send form fields with @FieldMap, and a few use multipart to upload files
 * alongside text parts. Because the converter parses each response body into whatever type the
 * method declares, several methods share one path and differ only in that type and in the keys the
 * caller puts in the map.
 */
package com.brivatec.snowball.coachnet

import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.AliParamResult
import com.brivatec.snowball.net.data.AllClubListRankResult
import com.brivatec.snowball.net.data.AllPeopleListRankResult
import com.brivatec.snowball.net.data.AttentionResult
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.AuthenticationInfoResult
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.ChallengeListResult
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.net.data.ChallengeResult
import com.brivatec.snowball.net.data.ClubAllRankResult
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.net.data.ClubMemberPer
import com.brivatec.snowball.net.data.ClubMemberRankResult
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.net.data.ClubSearchResult
import com.brivatec.snowball.net.data.CoachDataResult
import com.brivatec.snowball.net.data.CoachLabelResult
import com.brivatec.snowball.net.data.CodeData
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.CreateClubResult
import com.brivatec.snowball.net.data.CreateTrainResult
import com.brivatec.snowball.net.data.DeleteMsgRelust
import com.brivatec.snowball.net.data.DistanceResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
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
import com.brivatec.snowball.net.data.GroupListResult
import com.brivatec.snowball.net.data.GroupPopResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.net.data.JoinClubResult
import com.brivatec.snowball.net.data.KickMemberResult
import com.brivatec.snowball.net.data.LastRecordResult
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.LoginData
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
import com.brivatec.snowball.net.data.MyMemberResult
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.net.data.NavigationResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.net.data.PhotoListResult
import com.brivatec.snowball.net.data.PublishResult
import com.brivatec.snowball.net.data.RectData
import com.brivatec.snowball.net.data.RulseListResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.ScreenCoachResult
import com.brivatec.snowball.net.data.SearchPhotoResult
import com.brivatec.snowball.net.data.ShareTxlResult
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.net.data.SignResult
import com.brivatec.snowball.net.data.SignSetResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.SnowFilterResult
import com.brivatec.snowball.net.data.SnowListResult
import com.brivatec.snowball.net.data.SnowRankListResult
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import com.brivatec.snowball.net.data.StartEndResult
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.net.data.TractorySaveResult
import com.brivatec.snowball.net.data.TrainResult
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.net.data.TrajectoryPathResult
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.net.data.UpLoadPhotoData
import com.brivatec.snowball.net.data.UserCashDetailResult
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.data.WorkingTimeResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NetApi {

    //动态相关***************
    //我的（或谁为看动态）
    @GET("feed/findMyFeed")
    fun getMyDyanmicByPage(@QueryMap map: Map<String, String>):Flowable<DynamicListResult>

    //关注的人
    @GET("feed/getUserFansFeed")
    fun getDynamicFollowByPage(@QueryMap map: Map<String, String>):Flowable<DynamicListResult>

    //附近
    @GET("feed/findNearFeed")
    fun getNearDynamicByPage(@QueryMap map: Map<String, String>):Flowable<DynamicListResult>

    //删除动态
    @GET("feed/delete")
    fun dynamicDelete(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //获取照片列表（用户详情）
    @GET("user/getUserPhotos")
    fun getPhotoList(@QueryMap map: Map<String, String>):Flowable<PhotoListResult>

    //获取动态详情
    @GET("feed/feedDetail")
    fun getDynamicDetail(@QueryMap map: Map<String, String>):Flowable<DynamicDetailResult>

    //点赞,取消点赞
    @GET("feed/laud")
    fun likeDynamic(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    /**
     * Removes a like through a separate path from likeDynamic, so liking and unliking are two
     * distinct requests rather than one toggle. The map keys identifying the feed item are assumed
     * to be the same as for the like call.
     */
    @GET("feed/cancleLaud")
    fun unLikeDynamic(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //获取动态一级回复或者二级回复
    @GET("feed/getFeedReply")
    fun getCommentDynamic(@QueryMap map:Map<String,String>) : Flowable<CommentResult>

    //删除回复
    @GET("feed/delReply")
    fun deleteComment(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //动态回复
    @GET("feed/reply")
    fun commentDynamic(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //雪场评论
    @GET("feed/reply")
    fun addSnowComment(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //删除某条动态
    @GET("feed/delete")
    fun deleteDyanmic(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //发布动态
    @GET("feed/publish")
    fun postDynamic(@QueryMap map: Map<String, String>):Flowable<PublishResult>

    //视频列表
    @GET("video/getVideo")
    fun getVideoList(@QueryMap map: Map<String, String>):Flowable<ListStyleVideoData>

    //视频详情
    @GET("video/videoDetail")
    fun getVideoDetail(@QueryMap map: Map<String, String>):Flowable<ListVideoDetailResult>

    //视频点赞
    @GET("video/laudVideo")
    fun giveLikeOrNo(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //视频获取评论
    @GET("video/getVideoReply")
    fun getVideoComments(@QueryMap map: Map<String, String>):Flowable<VideoCommentsReplyResult>

    //视频评论和回复
    @GET("video/videoReply")
    fun toCommentsOn(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //视频评论点赞
    @GET("video/laudDetail")
    fun getPraisePeopleOfComments(@QueryMap map: Map<String, String>):Flowable<VideoCommentsReplyResult>

    //视频删除评论
    @GET("video/videoDelReply")
    fun videoDelete(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //视频获取标签
    @GET("video/getVideoTag")
    fun getLabelResult():Flowable<VideoLabelResult>

    //视频播放量
    @GET("video/videoPlay")
    fun addVideoPlay(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //******************************

    //上传照片时的getTMKEY接口
    @GET("getTmKey/getTmKeyAndroid")
    fun uploadPhoto(@QueryMap map: Map<String, String>):Flowable<UpLoadPhotoData>

    //看雪界面**********************
    //getHot
    @GET("hotWords/findHotWord")
    fun getHot(@QueryMap map: Map<String, String>):Flowable<HotResult>

    /**
     * Paged site search whose response uses the same SnowListResult shape as getSnowCollectList
     * and getSnowList. One list adapter can therefore render the results of all three calls; the
     * paging and search keys travel in the map.
     */
    @GET("siteInfo/findByPage")
    fun searchSnow(@QueryMap map: Map<String, String>):Flowable<SnowListResult>

    //collection
    @GET("snowSite/mySnowSite")
    fun getSnowCollectList(@QueryMap map: Map<String, String>):Flowable<SnowListResult>

    //getlist
    @GET("snowSite/getSnowSiteList")
    fun getSnowList(@QueryMap map: Map<String, String>):Flowable<SnowListResult>

    //getdetail
    @GET("snowSite/siteFirstPage")
    fun getSnowDetail(@QueryMap map: Map<String, String>):Flowable<SnowDetailResult>

    /**
     * Parses into SnowRankListResult, the same type that getSiteData returns for a different path.
     * A change to that class affects both screens.
     */
    @GET("ranking/beenSite")
    fun getSnowQgList(@QueryMap map: Map<String, String>):Flowable<SnowRankListResult>


    /**
     * ranking/rankingList backs six methods here: this one, getAllRankClub, getMatchRank,
     * getAllPeopleRankList, getClubMemberRank and getClubAllRank. Each parses the body into a
     * different result class. The server's response shape therefore depends on the query keys, and
     * a caller must send the keys that match the result type it calls. If they don't match,
     * parsing yields empty or missing fields instead of the expected ranking.
     */
    @GET("ranking/rankingList")
    fun getSnowRankList(@QueryMap map: Map<String, String>):Flowable<AllPeopleListRankResult>

    //筛选snow
    @GET("snowSite/getSearchInfo")
    fun getFilter():Flowable<SnowFilterResult>

    //获取雪场营业时间
    @GET("scheduling/siteoperationtime")
    fun getSnowTimes():Flowable<WorkingTimeResult>

    //取消或收藏
    @GET("snowSite/collectionSnowSite")
    fun collectSnow(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //获取相册详情
    @GET("photo/cameraListDetails")
    fun photoDetail(@QueryMap map: Map<String, String>):Flowable<PhotoDetailsResult>

    //新相册详情
    @GET("photo/newcameraListDetails")
    fun photoDetailNew(@QueryMap map: Map<String, String>):Flowable<PhotoDetailsResult>

    //获取相册列表
    @GET("photo/cameraList")
    fun getCameraData(@QueryMap map: Map<String, String>):Flowable<PhotoData>

    //新获取相册列表
    @GET("photo/newcameraList")
    fun getCameraDataNew(@QueryMap map: Map<String, String>):Flowable<PhotoData>

    //照片列表
    @GET("photo/photoList")
    fun getPhotoData(@QueryMap map: Map<String, String>):Flowable<PhotoData>

    //搜索相册
    @GET("search/pictureAlbum")
    fun serachPhoto(@QueryMap map: Map<String, String>):Flowable<SearchPhotoResult>

    //轨迹地图请求
    @GET("trajectory/trajectoryDetails")
    fun getTrajectoryDetail(@QueryMap map: Map<String, String>):Flowable<TrajectoryDetailResult>
    //获取区域内雪场信息
    @GET("trajectory/nearSiteInfoRange")
    fun getTrajRect(@QueryMap map: Map<String, String>):Flowable<RectData>

    //轨迹排行记录
    @GET("trajectory/getSiteRankings")
        fun getTrajectoryRecord(@QueryMap map: Map<String, String>):Flowable<TrajectoryRecordListResult>

    //trajectroySave
    @GET("trajectory/isCommit")
        fun trajectorySave(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //trajectory upload
    @Multipart
    @POST("trajectory/springUpload.do")
    fun postTrajectoryPath(@Part("cableCarCount")cableCarCount: RequestBody, @Part("lengthOfTime")lengthOfTime: RequestBody ,@Part("suolueUrl") suolueUrl:RequestBody, @Part file: MultipartBody.Part) : Flowable<TractorySaveResult>

    /**
     * Paged version of the trajectory detail request. The page keys in the map decide which slice
     * of path points comes back, so a caller that wants a whole long track has to keep requesting
     * further pages.
     */
    @GET("trajectory/trajectoryDetailsByPage")
        fun getTrajectoryPathByPage(@QueryMap map: Map<String, String>):Flowable<TrajectoryPathResult>

    /**
     * Returns the most recent trajectory record as LastRecordResult, read through the
     * caller-supplied query map like the neighbouring trajectory calls.
     */
    @GET("trajectory/getLastRecord")
        fun getLastRecord(@QueryMap map: Map<String, String>):Flowable<LastRecordResult>

    @POST("trajectory/trajectoryUpload")
    fun postTempPath(@QueryMap map: Map<String, String>) : Flowable<StatusResult>

    /**
     * Reads the start and end points for a training session. It pairs with sendStartEnd, which
     * writes them, so a screen can show what was last stored.
     */
    @GET("trajectory/trainPointGet")
    fun getStartEnd(@QueryMap map: Map<String, String>):Flowable<StartEndResult>

    /**
     * Writes start and end points with a GET, so every value is encoded into the URL. The response
     * only carries a StatusResult and does not echo the stored points back; re-reading requires
     * getStartEnd.
     */
    @GET("trajectory/trainPointSet")
    fun sendStartEnd(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    /**
     * Reports the device's current location to the server; the location values are whatever the
     * caller puts in the map. Only a StatusResult comes back.
     */
    @GET("userCenter/refreshLoc")
    fun refreshLocation(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    /**
     * Sends no parameters at all and returns the current list of training groups as MyTrainResult.
     */
    @GET("chat/findMyTrainGroup")
    fun getMyTrain() :Flowable<MyTrainResult>

    //trainMap
    @GET("trajectory/trainTraFind")
    fun getTrainGroup(@QueryMap map: Map<String, String>):Flowable<TrainResult>

    @Multipart
    @POST("trajectory/trainTraUpload")
    fun uploadTrainPath(@Part("trainId")cableCarCount: RequestBody,@Part("mNum")lengthOfTime: RequestBody, @Part file: MultipartBody.Part) : Flowable<StatusResult>

    //看雪界面结束*****************

    //消息<<<<<<<<<

    //动态消息
    @GET("message/feedMessage")
    fun getDynamicMsg(@QueryMap map: Map<String, String>):Flowable<DynamicMsgResult>

    /**
     * Fetches group-related messages for the message centre, paged or filtered by the map, parsed
     * as SpellGroupMsgResult.
     */
    @GET("message/groupMessage")
    fun getSpellGroup(@QueryMap map: Map<String, String>):Flowable<SpellGroupMsgResult>

    /**
     * Despite the method name, this reads message/orderMessage and parses it into
     * SystemNoticeResult. The server's order-message payload must match that class.
     */
    @GET("message/orderMessage")
    fun systemNotice(@QueryMap map: Map<String, String>):Flowable<SystemNoticeResult>

    /**
     * Summary for the message centre, parsed as MessageDataCenterResult. The lists behind it come
     * from the per-category calls above.
     */
    @GET("message/MessageCentor")
    fun getMessageCenter(@QueryMap map: Map<String, String>):Flowable<MessageDataCenterResult>

    //删除系统消息
    @GET("message/delMessage")
    fun deleteMsg(@QueryMap map:Map<String,String>):Flowable<DeleteMsgRelust>

    /**
     * Coach listing driven by the map, for example paging or filter keys. It pairs with
     * getSxCoach, whose screen options supply the filter values.
     */
    @GET("coach/getCoachList")
    fun getCoachList(@QueryMap map:Map<String,String>):Flowable<CoachDataResult>

    //<<<<<<<<<<<<<<<<<<<<<<<<<<

    //刷新金额
    @POST("order/refreshAmount")
    fun refreshCash(@QueryMap map: Map<String, String>):Flowable<CashResult>
    //获取短信验证码
    @GET("code/sendCode")
    fun getCode(@QueryMap map: Map<String, String>):Flowable<CodeData>

    //我(获取个人信息)
    @GET("user/getHomepage")
    fun getMeData():Flowable<MeDataResult>

    //获取会员信息
    @GET("user/getUserVIP")
    fun getMemberInfo():Flowable<MyMemberResult>

    //战队排行
    @GET("ranking/rankingList")
    fun getAllRankClub(@QueryMap map: Map<String, String>):Flowable<AllClubListRankResult>

    //绑定手机号
    @GET("user/verify")
    fun bindPhone(@QueryMap map: Map<String, String>):Flowable<LoginData>

    //获取补卡次数
    @GET("patchCard/getPatchCardCount")
    fun getFixNums():Flowable<FixNumsResult>

    //关注
    @GET("user/attention")
    fun followOrDelete(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //登录
    @FormUrlEncoded
    @POST("userCenter/login")
    fun getLoginPwd(@FieldMap map: Map<String, String>):Flowable<LoginData>

    //验证码登录
    @GET("userCenter/login")
    fun getCodeLogin(@QueryMap map: Map<String, String>):Flowable<LoginData>

    //注册
    @FormUrlEncoded
    @POST("userCenter/register")
    fun getRegister(@FieldMap map: Map<String, String>):Flowable<LoginData>

    //第三方注册
    @GET("userCenter/registerThird")
    fun thirdReigster(@QueryMap map: Map<String, String>):Flowable<LoginData>

    //修改个人信息
    @GET("user/perfectUserInfo")
    fun editUserInfo(@QueryMap map: Map<String, String>):Flowable<LoginData>
    //修改个人信息
    @GET("user/editUserInfo")
    fun editUser(@QueryMap map: Map<String, String>):Flowable<LoginData>
    //提交认证数据
    @GET("user/verify")
    fun commitAuth(@QueryMap map: Map<String, String>):Flowable<AuthRzResult>

    //修改密码
    @FormUrlEncoded
    @POST("userCenter/modifyPwd")
    fun changePwd(@FieldMap map: Map<String, String>):Flowable<LoginData>

    //获取主页详情
    @GET("user/getUserHomepage")
    fun meInfo(@QueryMap map: Map<String, String>):Flowable<UserDetailResult>

    //推送token
    @GET("userCenter/refreshDeviceToken")
    fun lineToken(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //获取附近的人
    @GET("userCenter/findNearUser")
    fun getPeopleNearByPage(@QueryMap map: Map<String, String>):Flowable<PeopleListResult>

    //活动列表
    @GET("activity/findActivity")
    fun getActionList(@QueryMap map: Map<String, String>):Flowable<MatchListResult>

    /**
     * Takes no parameters and returns the filter options for activities. Values chosen from it are
     * then passed as map entries to getFilterActList.
     */
    @GET("activity/getScreen")
    fun getFilterAct():Flowable<ActPopResult>

    //筛选活动列表
    @GET("activity/screenList")
    fun getFilterActList(@QueryMap map: Map<String, String>):Flowable<MatchListResult>

    //获取banner
    @GET("match/bannerList")
    fun getBannerList(@QueryMap map: Map<String, String>):Flowable<ActBannerListResult>
    //获取赛事详情
    @GET("match/matchInfo")
    fun matchDetail(@QueryMap map: Map<String, String>):Flowable<MatchDetailResult>

    //活动报名
    @GET("match/matchSignUp")
    fun postMatch(@QueryMap map: Map<String, String>):Flowable<MatchPostResult>

    //获取赛事列表
    @GET("match/matchList")
    fun getMatchListByPage(@QueryMap map: Map<String,String>):Flowable<MatchListResult>

    /**
     * Club-scoped match list that parses into the same MatchListResult as getActionList,
     * getMatchListByPage and getMyMatchListByPage. All of these lists can share one adapter.
     */
    @GET("match/clubList")
    fun clubMatchList(@QueryMap map: Map<String,String>):Flowable<MatchListResult>

    //获取赛事排行
    @GET("ranking/rankingList")
    fun getMatchRank(@QueryMap map: Map<String,String>):Flowable<MatchRankBean>

    //我的赛事列表
    @GET("match/myMatchList")
    fun getMyMatchListByPage(@QueryMap map: Map<String,String>):Flowable<MatchListResult>

    //赛事阿里TOken
    @GET("match/ali")
    fun factoryAliParam(@QueryMap map: Map<String, String>):Flowable<AliParamResult>

    //筛选教练
    @GET("coach/getScreen")
    fun getSxCoach(@QueryMap map: Map<String,String>):Flowable<ScreenCoachResult>

    /**
     * A POST whose parameters, including whatever recipient or content keys the caller sets, are
     * placed in the URL query string rather than a body.
     */
    @POST("release/sendEmail")
    fun sendSafeEmail(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //分享通讯录
    @GET("release/sendMessageMobel")
    fun shareTxl(@QueryMap map: Map<String, String>):Flowable<ShareTxlResult>

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    //挑战
    @GET("challengeMatch/findChallengeMatch")
    fun getChallengeAll(@QueryMap map: Map<String,String>):Flowable<ChallengeListResult>
    //挑战排行
    @GET("challengeMatch/findOrderByPopularity")
    fun getChallengeHot(@QueryMap map: Map<String,String>):Flowable<ChallengeListTopResult>
    //挑战详情
    @GET("challengeMatch/findChallengeMatchDetail")
    fun challengeDetail(@QueryMap map: Map<String,String>):Flowable<ChallengeResult>
    //全部赛事
    @GET("challengeMatch/findAllmatch")
    fun noticeAction(@QueryMap map: Map<String,String>):Flowable<MatchListResult>
    //挑战结束<<<<<<<<<<<<<<<<<<<<<

    //授权单详情
    @GET("attendanceSheet/getJobContext")
    fun getAttentionDetail(@QueryMap map: Map<String,String>):Flowable<AttentionResult>
    //接单应答
    @GET("attendanceSheet/coachOrderAnswer")
    fun answerOrder(@QueryMap map: Map<String,String>):Flowable<StatusResult>

    //授权单统计
    @GET("coachPersonalDate/dataStatistics")
    fun coachDataStatistics(@QueryMap map: Map<String,String>):Flowable<CoachDataStatisticsResult>

    //获取滑雪机构
    @GET("userCenter/getSkiOrgan")
    fun getSkiOrgan(@QueryMap map: Map<String,String>):Flowable<CerBodySkiResult>

    //获取雪场认证状态
    @GET("coachPersonalDate/getSiteAuthType")
    fun getSiteAuthType(@QueryMap map: Map<String,String>):Flowable<SkiResortsApproveResult>

    //永久雪场列表
    @GET("coachPersonalDate/permanentSite")
    fun getSiteData(@QueryMap map: Map<String,String>):Flowable<SnowRankListResult>

    //提交认证
    @GET("coachPersonalDate/toexamineSite")
    fun toExamineSite(@QueryMap map: Map<String,String>):Flowable<StatusResult>

    //获取老板数据
    @GET("coachPersonalDate/getBossData")
    fun getBossTotal(@QueryMap map:Map<String,String>):Flowable<BossTotalResult>

    /**
     * Parses into CoachRankAppointmentResult, the same type as getCoachRanking. Any change to that
     * class must suit both responses.
     */
    @GET("")
    fun getCoachIncomeStatistics( @QueryMap map: Map<String, String>):Flowable<CoachRankAppointmentResult>

    //授权单 (今日日程)
    @GET("attendanceSheet/list")
    fun getCalendarData(@QueryMap map: Map<String,String>):Flowable<CalendarResult>

    //授权单 (数据统计)
    @GET("attendanceSheet/statDataList")
    fun getCalendarStatData(@QueryMap map: Map<String,String>):Flowable<CalendarResult>

    //授权单 (状态处理)
    @GET("attendanceSheet/getWaitProcessing")
    fun getScheduleWait(@QueryMap map: Map<String,String>):Flowable<ScheduleWaitResult>

    //获取签到状态
    @GET("attendanceSheet/getSignIn")
    fun getSignState():Flowable<CoachSignResult>

    //签到
    @GET("attendanceSheet/signin")
    fun coachSign():Flowable<StatusResult>
    //获取教练教学标签
    @GET("coachPersonalDate/getCoachTeachLabel")
    fun getCoachTeachLabel(@QueryMap map: Map<String,String>):Flowable<CoachLabelResult>

    //消息中心
    @GET("message/msgCenter")
    fun getCoachMessageData(@QueryMap map: Map<String,String>):Flowable<CoachMessageCenterResult>

    //获取消息列表
    @GET("message/msgList")
    fun getCoachSysMsgList(@QueryMap map: Map<String,String>):Flowable<CoachMsgListResult>

    //获取老板详细收入
    @GET("coachPersonalDate/getBossMoneyDetailsList")
    fun getBossFinancialList(@QueryMap map: Map<String,String>):Flowable<BossFinancialListResult>

    //老板内流水
    @GET("coachPersonalDate/getBossMoneyDetails")
    fun getBossFinancialDetail(@QueryMap map: Map<String,String>):Flowable<BossFinancialDetailResult>

    //获取签到详情
    @GET("coachSign/getCoachSignInfo")
    fun getSignDetail(@QueryMap map: Map<String,String>):Flowable<SignDetailResult>

    //签到
    @GET("coachSign/clockIn")
    fun signState(@QueryMap map: Map<String,String>):Flowable<SignResult>

    //早退
    @GET("coachSign/abnormalPunchIn")
    fun SignEarlyRequest(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //迟到
    @GET("coachSign/abnormalPunchIn")
    fun SignLateRequest(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //补卡
    @GET("patchCard/ask")
    fun SignFixRequest(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //补卡记录
    @GET("patchCard/list")
    fun getSignRecordList(@QueryMap map: Map<String, String>):Flowable<SignRecordResult>

    //获取签到设置
    @GET("coachSign/getCoachSignConfig")
    fun getSignSet(@QueryMap map: Map<String, String>):Flowable<SignSetResult>

    //老板数据详情
    @GET("coachPersonalDate/getBossDataDetails")
    fun getBossDataDetails(@QueryMap map: Map<String, String>):Flowable<CoachStatisticDetailResult>

    /**
     * Overall statistics for the boss view, parsed as BossStatisticsAllResult. getBossDataDetails,
     * on its own path, provides the per-item breakdown.
     */
    @GET("coachPersonalDate/getBossDataInfo")
    fun getBossStatisticsDataInfo(@QueryMap map: Map<String, String>):Flowable<BossStatisticsAllResult>

    //获取工作时间
    @GET("scheduling/getSchedulingConfig")
    fun getHolidayConfig():Flowable<HolidayConfigResult>

    //获取请假
    @GET("scheduling/getSchedulingList")
    fun getHolidayList(@QueryMap map: Map<String, String>):Flowable<HolidayListResult>

    //提交请假
    @GET("scheduling/askforleave")
    fun requestHoliday(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    /**
     * Ranking of coaches, returned in the same CoachRankAppointmentResult shape as
     * getCoachIncomeStatistics. Ranking criteria and paging come from the map.
     */
    @GET("coachPersonalDate/coachRanking")
    fun getCoachRanking( @QueryMap map: Map<String, String>):Flowable<CoachRankAppointmentResult>

    //换单记录
    @GET("changeorder/changeOrder")
    fun getChangeRecord(@QueryMap map: Map<String, String>):Flowable<ChangeRecordResult>

    //申请换单
    @GET("changeorder/askChangeOrder")
    fun requestChangeRecord(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //搭理客户
    @GET("coachPersonalDate/replyFeed")
    fun respondUser(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //客户反馈
    @GET("feed/siteFeed")
    fun siteFeed(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //<<<<<<<<<<<<<<<<<<<<<<<<<<教练端



    //群组
    @GET("userCenter/fixedLabel")
    fun getHomeTop():Flowable<NavigationResult>

    /**
     * Nearby groups are fetched with a POST whose parameters, such as location or page keys, still
     * travel as URL query parameters.
     */
    @POST("groups/nearby")
    fun getGroupNearByPage(@QueryMap map: Map<String, String>):Flowable<GroupListResult>

    /**
     * Same path, verb and result type as groupDetail. Both methods produce an identical request
     * for the same map, and callers may use either.
     */
    @POST("groups/groupInfo")
    fun getGroupDetail(@QueryMap map: Map<String, String>):Flowable<GroupDetailResult>

    //获取支付和组队信息
    @POST("groups/ticketType")
    fun groupSet(@QueryMap map: Map<String, String>):Flowable<GroupSetResult>

    //报名
    @POST("groups/add")
    fun groupJoin(@QueryMap map: Map<String, String>):Flowable<GroupJoinResult>

    //创建小组
    @POST("groups/create")
    fun groupCreate(@QueryMap map: Map<String, String>):Flowable<GroupJoinResult>

    //搜索小组
    @GET("groups/findByPage")
    fun searchGroup(@QueryMap map: Map<String, String>):Flowable<GroupListOneResult>

    //踢出小组
    @GET("groups/remove")
    fun removePeople(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //邀请入组
    @GET("groups/invite")
    fun requestPeople(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //退出小组
    @POST("groups/exit")
    fun groupExit(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //我的小组列表
    @POST("groups/list")
    fun groupMyList(@QueryMap map: Map<String, String>):Flowable<GroupListOneResult>

    /**
     * Duplicate of getGroupDetail in path, HTTP method, parameter style and return type.
     */
    @POST("groups/groupInfo")
    fun groupDetail(@QueryMap map: Map<String, String>):Flowable<GroupDetailResult>

    @POST("xxxx")
    fun testPost(@Body body: RequestBody) : Flowable<StatusResult>

    @GET("xxx")
    fun testGet(@Query("xxx")id :String) : Flowable<StatusResult>

    /**
     * Combines URL query parameters with a list of multipart file parts. Each MultipartBody.Part
     * in imgs becomes one part of the body, in list order, and an empty list sends a body with no
     * file parts.
     */
    @Multipart
    @POST("xxx")
    fun testFile(@QueryMap map:Map<String,String>,@Part imgs: MutableList<MultipartBody.Part> ) : Flowable<StatusResult>

    //获取小组筛选条件
    @GET("groups/filterCondition")
    fun getFilterGroup():Flowable<GroupPopResult>

    //装备选项
    @GET("equipment/option")
    fun distanceOption() : Flowable<DistanceResult>

    //获取设备
    @GET("equipment/findEquipmentByBrand")
    fun getEquipBrandList(@QueryMap map: Map<String, String>):Flowable<EquipSunListResult>
    //获取品牌设备列表
    @GET("equipment/findEquipmentOfBrand")
    fun getEquipList(@QueryMap map: Map<String, String>):Flowable<EquipListResult>
    //获取个人设备
    @GET("equipment/equipment")
    fun getEquipSelf():Flowable<EquipSelfResult>
    //切换设备
    @GET("equipment/change")
    fun equipSwitch(@QueryMap map: Map<String, String>):Flowable<StatusResult>
    //自定义设备
    @GET("equipment/custom")
    fun equipBrandAdd(@QueryMap map: Map<String, String>):Flowable<StatusResult>
    //添加设备
    @GET("equipment/addEquipment")
    fun equipAdd(@QueryMap map: Map<String, String>):Flowable<StatusResult>
    //获取设备详情
    @GET("equipment/findEquipmentDetail")
    fun getEquipDetail(@QueryMap map: Map<String, String>):Flowable<EquipDetailResult>
    //删除我的装备
    @GET("equipment/delete")
    fun equipDelete(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //获取我的全部装备列表
    @GET("equipment/findMyEquipmentByType")
    fun equipIndexList(@QueryMap map: Map<String, String>):Flowable<EquipSelfResult>

    //获取参赛用的全部装备
    @GET("equipment/findAllEquipment")
    fun equipAllList() : Flowable<EquipAllResult>

    //修改装备
    @GET("equipment/edit")
    fun equipEdit(@QueryMap map: Map<String, String>):Flowable<StatusResult>

    //获取淘汰装备列表
    @GET("equipment/eliminated")
    fun equipDropList() : Flowable<EquipAllResult>

    //淘汰
    @GET("equipment/eliminate")
    fun equipDrop(@QueryMap map: Map<String, String>):Flowable<StatusResult>
    //<<<<<<<<<<<<<<<<<<<<<

    //我的页面
    //勋章
    @GET("user/getAchievements")
    fun medalList(@QueryMap map: Map<String, String>):Flowable<MedalListResult>

    //积分明细
    @GET("user/getScoreDetail")
    fun rulesList():Flowable<RulseListResult>

    //订单列表
    @GET("order/list")
    fun getOrderList(@QueryMap map: Map<String, String>):Flowable<OrderListResult>

    //查询优惠券
    @GET("order/queryCoupon")
    fun getCashVolume(@QueryMap map: Map<String, String>):Flowable<CashVolumeResult>


    //球币
    @GET("userCenter/getUserWallet")
    fun getUserCash(@QueryMap map: Map<String, String>):Flowable<UserCashResult>

    /**
     * Same path as getUserCash but parsed into UserCashDetailResult. The two methods share the
     * server response and only read it through different classes, so the map decides which view of
     * the wallet comes back.
     */
    @GET("userCenter/getUserWallet")
    fun getUserCashDetail(@QueryMap map: Map<String, String>):Flowable<UserCashDetailResult>

    //拉黑
    @GET("user/blackList")
    fun postLaHei(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //移除黑名单
    @GET("user/blackList")
    fun blackRemove(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //所有好友黑名单
    @GET("user/getMyList")
    fun friendList(@QueryMap map:Map<String,String>):Flowable<PeopleListAllResult>

    //取消关注
    @GET("user/attention")
    fun unFocusPeople(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    /**
     * user/attention also serves followOrDelete and unFocusPeople with the same StatusResult.
     * Whether a call follows or unfollows depends entirely on the keys in the map, not on which
     * method is called.
     */
    @GET("user/attention")
    fun focusPeople(@QueryMap map:Map<String,String>):Flowable<StatusResult>


    //举报
    @GET("userCenter/report")
    fun postJubao(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //未支付订单
    @GET("order/unpaidOrders")
    fun orderTip(@QueryMap map:Map<String,String>):Flowable<OrderTipResult>

    //物品保险
    @POST("order/insurance")
    fun safeList():Flowable<SafeListResult>

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<

    //小组购票订单
    @POST("order/quickTicket")
    fun orderQuick(@QueryMap map:Map<String,String>):Flowable<GroupJoinResult>
    /**
     * Payment for an order. Like orderQuick, orderBuy and matchPay, it parses into
     * GroupJoinResult, so one handler can process the payment data returned by any of them.
     */
    @POST("order/payment")
    fun orderPay(@QueryMap map:Map<String,String>):Flowable<GroupJoinResult>
    //小组购买订单
    @POST("order/rightsPurchase")
    fun orderBuy(@QueryMap map:Map<String,String>):Flowable<GroupJoinResult>
    //小组取消订单
    @POST("order/cancel")
    fun orderCancel(@QueryMap map:Map<String,String>):Flowable<StatusResult>
    //赛事支付
    @GET("order/matchPay")
    fun matchPay(@QueryMap map:Map<String,String>):Flowable<GroupJoinResult>

    //取票码
    @GET("order/ticketCode")
    fun takeSnowCard(@QueryMap map:Map<String,String>):Flowable<TakeCodeResult>

    //效验用户未支付
    @GET("release/pushMessageUnpaid")
    fun payCancel(@QueryMap map: Map<String, String>):Flowable<StatusResult>


    //<<<<<<<<<<<<<<
    @GET("chat/createTrainGroup")
        fun createTrain(@QueryMap map:Map<String,String>):Flowable<CreateTrainResult>

    /**
     * Club search list parsed as ClubListResult, the same type that destoryClub returns.
     */
    @GET("club/findClub")
       fun findClubList(@QueryMap map:Map<String,String>):Flowable<ClubListResult>

    //抽奖
    @GET("raffle/findRaffleMenu")
           fun lotteryAllData(@QueryMap map:Map<String,String>):Flowable<LotteryAllDataResult>

    /**
     * Details of one lottery, with the lottery chosen through the map. The menu of available
     * lotteries comes from lotteryAllData.
     */
    @GET("raffle/findRaffle")
           fun lotteryDetail(@QueryMap map:Map<String,String>):Flowable<LotteryDetailResult>
    /**
     * Lists past rounds of a lottery as LotteryHistoryResult, with paging or lottery keys taken
     * from the map.
     */
    @GET("raffle/pastPeriod")
    fun lotteryHistory(@QueryMap map:Map<String,String>):Flowable<LotteryHistoryResult>
    /**
     * Enters the user into a lottery and returns only a StatusResult. A refreshed state has to be
     * fetched again with lotteryDetail.
     */
    @GET("raffle/joinRaffle")
    fun lotteryAdd(@QueryMap map:Map<String,String>):Flowable<StatusResult>
    /**
     * Saves prize-winning information with a POST. The data is sent in the query string, not in a
     * body.
     */
    @POST("raffle/saveWinningPrize")
    fun lotteryFix(@QueryMap map:Map<String,String>):Flowable<StatusResult>
    //////===========================================战队

    @GET("club/destroy")
    fun destoryClub(@QueryMap map:Map<String,String>):Flowable<ClubListResult>

    /**
     * Hands club ownership to another member, selected through the map. The response is parsed as
     * ClubMemberPer, not StatusResult, so callers can read member-level data back.
     */
    @GET("club/transfer")
    fun transferClub(@QueryMap map:Map<String,String>):Flowable<ClubMemberPer>

    /**
     * Creates a club from the map's fields and returns CreateClubResult, from which the caller
     * reads the new club's data.
     */
    @GET("club/create")
    fun cretaClub(@QueryMap map:Map<String,String>):Flowable<CreateClubResult>

    //搜索战队
    @GET("club/findByPage")
    fun serachClub(@QueryMap map:Map<String,String>):Flowable<ClubSearchResult>

    //全部
    @GET("ranking/rankingList")
    fun getAllPeopleRankList(@QueryMap map:Map<String,String>):Flowable<AllPeopleListRankResult>

    /**
     * Another view of ranking/rankingList, here parsed as ClubMemberRankResult. The map must carry
     * the keys for a per-club member ranking.
     */
    @GET("ranking/rankingList")
    fun getClubMemberRank(@QueryMap map:Map<String,String>):Flowable<ClubMemberRankResult>

    /**
     * Another view of ranking/rankingList, parsed as ClubAllRankResult for the ranking across all
     * clubs.
     */
    @GET("ranking/rankingList")
    fun getClubAllRank(@QueryMap map:Map<String,String>):Flowable<ClubAllRankResult>

    /**
     * Leaves the club given in the map. Only a status comes back, so club screens need a fresh
     * getClubDetail or getClubMember call afterwards.
     */
    @GET("club/leave")
    fun leaveClub(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    //加入战队
    @GET("club/join")
    fun joinClub(@QueryMap map:Map<String,String>):Flowable<JoinClubResult>

    /**
     * Removes a member from a club and parses the reply as KickMemberResult, not StatusResult.
     */
    @GET("club/kick")
    fun kickClub(@QueryMap map:Map<String,String>):Flowable<KickMemberResult>

    /**
     * Loads one club's profile as ClubDetailResult. The club identifier is a key in the map.
     */
    @GET("club/getClubInfo")
    fun getClubDetail(@QueryMap map:Map<String,String>):Flowable<ClubDetailResult>

    /**
     * Lists the members of the club given in the map, parsed as ClubMemberResult.
     */
    @GET("club/getClubMembers")
    fun getClubMember(@QueryMap map:Map<String,String>):Flowable<ClubMemberResult>

    /**
     * Edits a club's details with a GET, so every edited field is encoded into the URL. The reply
     * is only a StatusResult.
     */
    @GET("club/editClub")
    fun editClub(@QueryMap map:Map<String,String>):Flowable<StatusResult>

    /**
     * Joins an existing training group. It pairs with createTrain, which makes a new one, and
     * getMyTrain, which lists the groups afterwards.
     */
    @GET("chat/joinTrainGroup")
    fun joinTrainGroup(@QueryMap map:Map<String,String>):Flowable<StatusResult>
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<

    //authent
    @GET("user/getUserAuth")
    fun getAuthInfo(@QueryMap map: Map<String, String>):Flowable<AuthenticationInfoResult>

    //教练首页
    @GET("userCenter/getUserHome")
    fun getCoachInfo(@QueryMap map:Map<String,String>):Flowable<CoachInfoResult>

    //教练主页信息
    @GET("userCenter/getUserHome")
    fun getCoachUserHome(@QueryMap map:Map<String,String>):Flowable<AuthRzResult>

    //编辑
    @GET("userCenter/editInfo")
    fun editCoachInfo(@QueryMap map:Map<String,String>):Flowable<AuthRzResult>
//<<<<<<<<<<<<<<<<<<<<<<<<<<<

}
