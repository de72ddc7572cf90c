/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so that Retrofit can generate
 * the client at runtime. Each method pairs one relative server path with a response type from the
 * data packages. Nearly every request is a GET or POST whose parameters are a String map sent as
 * URL query pairs. Login, registration and password change instead form-encode their map into the
 * POST body. Uploads of tracks, videos and search images use multipart parts, and every call hands
 * its parsed result back as an RxJava Flowable.
 */
package com.brivatec.snowball.net

import com.brivatec.snowball.mina.data.SosInfoResult
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.AddressAddResult
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.AliParamResult
import com.brivatec.snowball.net.data.AllClubListRankResult
import com.brivatec.snowball.net.data.AllPeopleListRankResult
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult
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
import com.brivatec.snowball.net.data.CodeData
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
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.DynamicMsgResult
import com.brivatec.snowball.net.data.EquipAllResult
import com.brivatec.snowball.net.data.EquipDetailResult
import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.net.data.EquipSelfResult
import com.brivatec.snowball.net.data.EquipSunListResult
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupListOneResult
import com.brivatec.snowball.net.data.GroupListResult
import com.brivatec.snowball.net.data.GroupPopResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.net.data.JoinClubResult
import com.brivatec.snowball.net.data.KickMemberResult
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
import com.brivatec.snowball.net.data.MsgConfigResult
import com.brivatec.snowball.net.data.MyMemberResult
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.net.data.NavigationResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.PeopleResult
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.net.data.PhotoListResult
import com.brivatec.snowball.net.data.PhotographerCertificationResult
import com.brivatec.snowball.net.data.PictureDetailResult
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.net.data.PictureSimilarResult
import com.brivatec.snowball.net.data.PublishResult
import com.brivatec.snowball.net.data.PurchaseCountResult
import com.brivatec.snowball.net.data.RecordListResult
import com.brivatec.snowball.net.data.RectData
import com.brivatec.snowball.net.data.RulseListResult
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.ScreenCoachResult
import com.brivatec.snowball.net.data.SearchPhotoResult
import com.brivatec.snowball.net.data.SeasonDataResult
import com.brivatec.snowball.net.data.ShareTxlResult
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
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.data.VideoResult
import com.brivatec.snowball.net.data.VoiceSetResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zsign.data.SignSnowResult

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
    /**
     * 登录：密码
     */
    @FormUrlEncoded
    @POST(value = "userCenter/login")
    fun getLoginPwd(@FieldMap map: Map<String, String>): Flowable<LoginData>

    /**
     * 登录：验证码
     */
    @GET(value = "userCenter/login")
    fun getCodeLogin(@QueryMap map: Map<String, String>): Flowable<LoginData>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(value = "userCenter/register")
    fun getRegister(@FieldMap map: Map<String, String>): Flowable<LoginData>

    /**
     * 设置/修改 备注
     */
    @GET(value = "user/setUserRemark")
    fun setRemark(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 第三方注册
     */
    @GET(value = "userCenter/registerThird")
    fun thirdReigster(@QueryMap map: Map<String, String>): Flowable<LoginData>

    /**
     * 检测UUID
     */
    @GET(value = "userCenter/getUuid")
    fun checkUUID(): Flowable<UUIDResult>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(value = "userCenter/modifyPwd")
    fun changePwd(@FieldMap map: Map<String, String>): Flowable<LoginData>

    /**
     * 申请实名认证
     */
    @GET(value = "user/verify")
    fun commitAuth(@QueryMap map: Map<String, String>): Flowable<AuthRzResult>

    /**
     * 验证码接口
     */
    @GET(value = "code/sendCode")
    fun getCode(@QueryMap map: Map<String, String>): Flowable<CodeData>

    /**
     * 登出
     */
    @GET(value = "userCenter/logout")
    fun logout(): Flowable<StatusResult>

    /**
     * 获取导航条数据
     */
    @GET(value = "userCenter/fixedLabel")
    fun getHomeTop(): Flowable<NavigationResult>


    /**
     * 获取动态
     */
    @GET(value = "feed/findFeed")
    fun getDynamicRecommend(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 订单列表
     */
    @GET(value = "order/list")
    fun getOrderList(@QueryMap map: Map<String, String>): Flowable<OrderListResult>

    /**
     * 刷新Location
     */
    @GET(value = "userCenter/refreshLoc")
    fun refreshLocation(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 刷新Order
     */
    @POST(value = "order/refreshAmount")
    fun refreshCash(@QueryMap map: Map<String, String>): Flowable<CashResult>

    /**
     * 摄影师认证
     */
    @GET(value = "user/photomanAuth")
    fun commitPhotographerCertification(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 获取摄影师认证信息
     */
    @GET(value = "user/photomanAuth")
    fun getDataPhotographerCertification(@QueryMap map: Map<String, String>): Flowable<PhotographerCertificationResult>

    /**
     * 热门
     */
    @GET(value = "hot/hotList")
    fun getHot(@QueryMap map: Map<String, String>): Flowable<HotResult>

    /**
     * 我发布的滑雪日记
     */
    @GET(value = "feed/findMyFeed")
    fun getMyDyanmicByPage(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * Despite the method's name, this is a plain GET that carries only the query map. No file or
     * multipart part travels in this request. The response is parsed as UpLoadPhotoData, so
     * whatever that type holds must be used by a later step for any actual photo transfer.
     */
    @GET(value = "getTmKey/getTmKeyAndroid")
    fun uploadPhoto(@QueryMap map: Map<String, String>): Flowable<UpLoadPhotoData>


    /**
     * 滑雪场
     */
    @GET(value = "snowSite/getSnowInfo")
    fun getSnowZoneApi(@QueryMap map: Map<String, String>): Flowable<SnowZoneResult>

    /**
     * 点赞
     */
    @GET(value = "feed/laud")
    fun likeDynamic(@QueryMap map: Map<String, String>): Flowable<StatusResult>
    /**
     * 取消点赞
     */
    @GET(value = "feed/cancleLaud")
    fun unLikeDynamic(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * Address添加
     */
    @GET(value = "user/address")
    fun addressAdd(@QueryMap map: Map<String, String>): Flowable<AddressAddResult>

    /**
     * Address修改
     */
    @GET(value = "user/address")
    fun addressEdit(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * Address列表
     */
    @GET(value = "user/address")
    fun addressList(@QueryMap map: Map<String, String>): Flowable<AddressListResult>


    /**
     * Address 删除
     */
    @GET(value = "user/address")
    fun addressDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * Sends the map as query pairs to feed/siteFeed, and the caller gets back only a StatusResult,
     * with no list or detail payload. It is a separate path from the feed/siteGoesInfo and
     * feed/siteGoesList calls used for the check-in screens, so it does not return their data.
     */
    @GET(value = "feed/siteFeed")
    fun siteFeed(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 测试POST
     */
    @POST(value = "xxxx")
    fun testPost(@Body body: RequestBody): Flowable<StatusResult>

    /**
     * 测试GET
     */
    @GET(value = "xxx")
    fun testGet(@Query("xxx") id: String): Flowable<StatusResult>

    /**
     * 测试FILE
     */
    @Multipart
    @POST(value = "xxx")
    fun testFile(
        @QueryMap map: Map<String, String>,
        @Part imgs: List<MultipartBody.Part>
    )
            : Flowable<StatusResult>


    /**
     * 预售票获取可选日期
     */
    @GET(value = "ticket/getDateList")
    fun getDateList(@QueryMap map: Map<String, String>): Flowable<TicketDateResult>

    /**
     * 根据预售日期获取相关数据
     */
    @GET(value = "ticket/dateAttribute")
    fun getTicketDate(@QueryMap map: Map<String, String>): Flowable<TicketDateResult>

    /**
     * 优惠券接口
     */
    @GET(value = "order/queryAvailableCoupon")
    fun getCashSiteVolume(@QueryMap map: Map<String, String>): Flowable<CashVolumeResult>

    /**
     * 优惠券接口
     */
    @GET(value = "order/queryCoupon")
    fun getCashVolume(@QueryMap map: Map<String, String>): Flowable<CashVolumeResult>

    /**
     * 勋章列表
     */
    @GET(value = "user/getAchievements")
    fun medalList(@QueryMap map: Map<String, String>): Flowable<MedalListResult>

    /**
     * 搜索滑雪场
     */
    @GET(value = "siteInfo/findByPage")
    fun searchSnow(@QueryMap map: Map<String, String>): Flowable<SnowListResult>

    /**
     * 新首页
     */
    @GET(value = "userCenter/getFirstPage")
    fun getNewHome(@QueryMap map: Map<String, String>): Flowable<HomeNewResult>

    /**
     * 获取位置
     */
    @GET(value = "https://restapi.amap.com/v3/place/text?types=&city=&children=1&offset=1&page=1&extensions=all&key=YOUR_AMAP_KEY&output=JSON")
    fun getCity(@QueryMap map: Map<String, String>): Flowable<CityResult>

    /**
     * SOS消息
     */
    @GET(value = "message/sosMessage")
    fun sosMessage(@QueryMap map: Map<String, String>): Flowable<SosMsgCenterData>

    /**
     * 购买数量
     */
    @GET(value = "ticket/purchaseCount")
    fun getPurchaseCount(): Flowable<PurchaseCountResult>


    /**
     * 消息中心
     */
    @GET(value = "message/MessageCentor")
    fun getMessageCenter(@QueryMap map: Map<String, String>): Flowable<MessageDataCenterResult>

    /**
     * 收藏，取消收藏
     */
    @GET(value = "snowSite/collectionSnowSite")
    fun collectSnow(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 收藏的滑雪场
     */
    @GET(value = "snowSite/mySnowSite")
    fun getSnowCollectList(@QueryMap map: Map<String, String>): Flowable<SnowListResult>

    /**
     * 订单结果接口
     */
    @GET(value = "order/getOrderPayState")
    fun getOrderPayState(@QueryMap map: Map<String, String>): Flowable<OrderPayStateResult>

    /**
     * 取消订单
     */
    @POST(value = "order/cancel")
    fun orderCancel(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 取货码接口
     */
    @GET(value = "order/ticketCode")
    fun takeSnowCard(@QueryMap map: Map<String, String>): Flowable<TakeCodeResult>

    /**
     * 上传视频 标签接口
     */
    @GET(value = "hot/getVoideAuth")
    fun getVideoLabel(@QueryMap map: Map<String, String>): Flowable<UpLoadVideoLabelResult>

    /**
     * 我的好友
     */
    @GET(value = "user/getSnowFirends")
    fun getSocialFriend(@QueryMap map: Map<String, String>): Flowable<PeopleListAllResult>

    /**
     * 陌生人
     */
    @GET(value = "userCenter/getSnowPeoples")
    fun getSocialStrange(@QueryMap map: Map<String, String>): Flowable<PeopleListAllResult>

    /**
     * 俱乐部好友
     */
    @GET(value = "club/getSnowClubMans")
    fun getSocialClubFriend(@QueryMap map: Map<String, String>): Flowable<PeopleListAllResult>


    /**
     * 好友列表
     */
    @GET(value = "user/getMyList")
    fun friendList(@QueryMap map: Map<String, String>): Flowable<PeopleListAllResult>

    /**
     * 搜索动态
     */
    @GET(value = "feed/searchFeed")
    fun getDynamicByPage(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 附近人Page
     */
    @GET(value = "userCenter/findNearUser")
    fun getPeopleNearByPage(@QueryMap map: Map<String, String>): Flowable<PeopleListResult>

    /**
     * 雪友Page
     */
    @GET(value = "userCenter/getSnowPeoples")
    fun getPeopleByPage(@QueryMap map: Map<String, String>): Flowable<PeopleResult>

    /**
     * 个人主页(自己)
     */
    @GET(value = "user/getHomepage")
    fun getMeData(): Flowable<MeDataResult>

    /**
     * 黑名单
     */
    @GET(value = "user/getMyList")
    fun blackList(@QueryMap map: Map<String, String>): Flowable<PeopleListResult>

    /**
     * 移除黑名单
     */
    @GET(value = "user/blackList")
    fun blackRemove(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 根据用户id 和是否是个人主页查看
     */
    @GET(value = "user/getUserPhotos")
    fun getPhotoList(@QueryMap map: Map<String, String>): Flowable<PhotoListResult>

    /**
     * 滑雪记录
     */
    @GET(value = "trajectory/getSkiingRecord")
    fun getSkiRecord(@QueryMap map: Map<String, String>): Flowable<SkiResult>

    /**
     * 获取训练轨迹
     */
    @GET(value = "trajectory/trainTraFind")
    fun getTrainGroup(@QueryMap map: Map<String, String>): Flowable<TrainResult>

    /**
     * 获取身份认证
     */
    @GET(value = "user/getUserAuth")
    fun getAuthInfo(@QueryMap map: Map<String, String>): Flowable<AuthenticationInfoResult>

    /**
     * 小视频数据
     */
    @GET(value = "video/getVideo")
    fun getVideoList(@QueryMap map: Map<String, String>): Flowable<ListStyleVideoData>


    /**
     * 关注/取关
     */
    @GET(value = "user/attention")
    fun followOrDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 关注
     */
    @GET(value = "user/attention")
    fun focusPeople(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 取消关注
     */
    @GET(value = "user/attention")
    fun unFocusPeople(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 获取小视频标签
     */
    @GET(value = "video/getVideoTag")
    fun getLabelResult(): Flowable<VideoLabelResult>


    /**
     * 小视频详情
     */
    @GET(value = "video/videoDetail")
    fun getVideoDetail(@QueryMap map: Map<String, String>): Flowable<ListVideoDetailResult>

    /**
     * 根据小视频id 获取视频评论
     */
    @GET(value = "video/getVideoReply")
    fun getVideoComments(@QueryMap map: Map<String, String>): Flowable<VideoCommentsReplyResult>

    /**
     * 根据小视频id 获取喜欢
     */
    @GET(value = "video/laudDetail")
    fun getPraisePeopleOfComments(@QueryMap map: Map<String, String>): Flowable<VideoCommentsReplyResult>

    /**
     * 小视频点赞
     */
    @GET(value = "video/laudVideo")
    fun giveLikeOrNo(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 小视频评论
     */
    @GET(value = "video/videoReply")
    fun toCommentsOn(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 上传视频
     */
    @Multipart
    @POST(value = "video/uploadVideo")
    fun uploadVideo(@Part file: MultipartBody.Part): Flowable<VideoResult>


    /**
     * 删除小视频评论
     */
    @GET(value = "video/videoDelReply")
    fun videoDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 小视频播放增加
     */
    @GET(value = "video/videoPlay")
    fun addVideoPlay(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 小视频发布
     */
    @POST(value = "video/addVideoWall")
    fun uploadVideoFinal(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 用户认证状态
     */
    @GET(value = "user/getUserAuth")
    fun userIsAuth(): Flowable<UserAuthResult>

    /**
     * 用户上传视频
     */
    @GET(value = "hot/userUploadVoide")
    fun userUploadVideo(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 小视频举报
     */
    @GET(value = "hot/toexamine")
    fun toExamine(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 热门举报状态
     */
    @GET(value = "hot/getToexamine")
    fun getToexamine(@QueryMap map: Map<String, String>): Flowable<SBGetExamineResult>


    /**
     * 根据年月日获取轨迹路径 即事件轴接口
     */
    @GET(value = "trajectory/getSiteRankings")
    fun getTrajectoryRecord(@QueryMap map: Map<String, String>): Flowable<TrajectoryRecordListResult>

    /**
     * 最新轨迹详情
     */
    @GET(value = "trajectory/trajectoryDetails")
    fun getTrajectoryDetail(@QueryMap map: Map<String, String>): Flowable<TrajectoryDetailResult>

    /**
     * 轨迹详情
     */
    @GET(value = "trajectory/trajectoryDetailsByPage")
    fun getTrajectoryPathByPage(@QueryMap map: Map<String, String>): Flowable<TrajectoryPathResult>

    /**
     * 用户上传轨迹
     */
    @POST(value = "trajectory/trajectoryUpload")
    fun postTempPath(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 用户上传轨迹  new
     */
    @Multipart
    @POST(value = "trajectory/springUpload.do")
    fun postTrajectoryPath(@Part("cableCarCount") cableCarCount: RequestBody, @Part("lengthOfTime") lengthOfTime: RequestBody, @Part("suolueUrl") suolueUrl: RequestBody, @Part file: MultipartBody.Part): Flowable<TractorySaveResult>

    @Multipart
    @POST(value = "trajectory/trajectoryUpload.do")
    fun postTrajectoryNewPath(@Part file: MultipartBody.Part): Flowable<StatusResult>

    /**
     * 轨迹记录列表
     */
    @GET(value = "trajectory/getSiteRankingsV3")
    fun getTrajectoryRecordList(@QueryMap map: Map<String, String>): Flowable<RecordListResult>

    /**
     * 获取自动开始结束SOS轨迹时候能距滑雪场多远
     */
    @GET(value = "trajectory/nearSiteInfoRange")
    fun getTrajRect(@QueryMap map: Map<String, String>): Flowable<RectData>



    /**
     * 设置起点终点
     */
    @GET(value = "trajectory/trainPointSet")
    fun sendStartEnd(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 获取起点终点
     */
    @GET(value = "trajectory/trainPointGet")
    fun getStartEnd(@QueryMap map: Map<String, String>): Flowable<StartEndResult>

    /**
     * 刷新记录时间 和 经纬度等信息
     */
    @GET(value = "trajectory/recordTrajectoryTime")
    fun testTrack(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 用户自己滑雪 不是用自动保存的来的保存接口
     */
    @GET(value = "trajectory/isCommit")
    fun trajectorySave(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 为轨迹最后装饰
     */
    @GET(value = "trajectory/fancyPuzzle")
    fun fancyPuzzle(@QueryMap map: Map<String, String>): Flowable<CheckResult>


    /**
     * 语音配置获取
     */
    @GET(value = "trajectory/settingVoice")
    fun getVoiceSet(@QueryMap map: Map<String, String>): Flowable<VoiceSetResult>


    /**
     * 用户配置获取
     */
    @GET(value = "message/msgConfig")
    fun getMsgConfig(@QueryMap map: Map<String, String>): Flowable<MsgConfigResult>

    /**
     * 用户配置设置
     */
    @GET(value = "message/msgConfig")
    fun setMsgConfig(@QueryMap map: Map<String, String>): Flowable<MsgConfigResult>

    /**
     * 语音配置设置
     */
    @GET(value = "trajectory/settingVoice")
    fun setVoiceSet(@QueryMap map: Map<String, String>): Flowable<VoiceSetResult>


    /**
     * 获取滑雪场相册
     */
    @GET("snowSite/getSnowSeasonPhotoList")
    fun snowDetailPhotoList(@QueryMap map: Map<String, String>): Flowable<PhotoData>

    /**
     * 俱乐部成员列表
     */
    @GET(value = "club/getClubMembers")
    fun getClubMember(@QueryMap map: Map<String, String>): Flowable<ClubMemberResult>

    /**
     * 俱乐部加入
     */
    @GET(value = "club/apply/add")
    fun joinClub(@QueryMap map: Map<String, String>): Flowable<JoinClubResult>


    /**
     * 俱乐部等级列表
     */
    @GET(value = "ranking/rankingList")
    fun getClubMemberRank(@QueryMap map: Map<String, String>): Flowable<ClubMemberRankResult>

    /**
     * 俱乐部相册列表
     */
    @GET(value = "photo/getSeasonClub")
    fun getClubPhotoList(@QueryMap map: Map<String, String>): Flowable<ClubPhotoDataResult>

    /**
     * 俱乐部社全国列表
     */
    @GET(value = "ranking/rankingList")
    fun getAllRankClub(@QueryMap map: Map<String, String>): Flowable<AllClubListRankResult>


    /**
     * 俱乐部相册
     */
    @GET(value = "photo/getSeasonClubInfo")
    fun getClubDetailPhotoList(@QueryMap map: Map<String, String>): Flowable<PhotoDetailsResult>

    /**
     * 俱乐部列表
     */
    @GET(value = "club/findClub")
    fun findClubList(@QueryMap map: Map<String, String>): Flowable<ClubListResult>

    /**
     * 俱乐部获取
     */
    @GET(value = "club/getClubInfo")
    fun getClubDetail(@QueryMap map: Map<String, String>): Flowable<ClubDetailResult>


    /**
     * 俱乐部搜索
     */
    @GET(value = "club/findAllClub")
    fun serachClub(@QueryMap map: Map<String, String>): Flowable<ClubSearchResult>

    /**
     * 邀请好友加入俱乐部
     */
    @GET(value = "club/inviteClub")
    fun inviteClub(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 同意加入
     */
    @GET(value = "club/invite/join")
    fun inviteJoin(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 创建俱乐部
     */
    @GET(value = "club/create")
    fun cretaClub(@QueryMap map: Map<String, String>): Flowable<CreateClubResult>

    /**
     * 获取雪季列表
     */
    @GET(value = "snowSite/getSnowSeasonList")
    fun getSnowSeasonList(@QueryMap map: Map<String, String>): Flowable<SeasonDataResult>

    /**
     * 获取雪道名称
     */
    @GET(value = "snowSite/getSnowTrail")
    fun getSnowTrainName(@QueryMap map: Map<String, String>): Flowable<SnowTrainResult>


    /**
     * 全国排行
     */
    @GET(value = "ranking/rankingList")
    fun getAllPeopleRankList(@QueryMap map: Map<String, String>): Flowable<AllPeopleListRankResult>

    /**
     * 去过的滑雪场
     */
    @GET(value = "ranking/beenSite")
    fun getSnowQgList(@QueryMap map: Map<String, String>): Flowable<SnowRankListResult>

    /**
     * 排行榜
     */
    @GET(value = "ranking/rankingList")
    fun getSnowRankList(@QueryMap map: Map<String, String>): Flowable<AllPeopleListRankResult>


    /**
     * 组队详情
     */
    @POST(value = "groups/groupInfo")
    fun getGroupDetail(@QueryMap map: Map<String, String>): Flowable<GroupDetailResult>

    /**
     * 创建群聊
     */
    @GET(value = "chat/createTrainGroup")
    fun createTrain(@QueryMap map: Map<String, String>): Flowable<CreateTrainResult>


    /**
     * 我的群聊
     */
    @GET(value = "chat/findMyTrainGroup")
    fun getMyTrain(): Flowable<MyTrainResult>

    /**
     * 转让团队
     */
    @GET(value = "userCenter/transferTeam")
    fun transferTeam(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     *
     * 联系人
     */
    @GET(value = "coachAppointment/skiingLearnUserInfoList")
    fun getContactsList(@QueryMap map: Map<String, String>): Flowable<ContactsDataResult>

    /**
     * 新增 编辑
     */
    @GET(value = "coachAppointment/addSkiingLearnUserInfo")
    fun addSitePersonal(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 删除联系人
     */
    @GET(value = "coachAppointment/delSkiingLearnUserInfo")
    fun deleteSitePersonal(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 教练列表
     */
    @GET(value = "coach/getCoachList")
    fun getCoachList(@QueryMap map: Map<String, String>): Flowable<CoachDataResult>

    /**
     * 教练标签
     */
    @GET(value = "coach/getCoachLabel")
    fun getCoachLabel(@QueryMap map: Map<String, String>): Flowable<CoachCommentLabel>

    /**
     * 教练点赞
     */
    @GET(value = "coach/fabulous")
    fun coachFabulous(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     *  教练评论
     */
    @GET(value = "coach/coachComment")
    fun goCoachComment(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     *  教练评论列表
     */
    @GET(value = "coach/getCoachComment")
    fun goCoachCommentList(@QueryMap map: Map<String, String>): Flowable<CoachCommentScreenResult>


    /**
     *  教练评论详情
     */
    @GET(value = "coach/getCoachCommentDetails")
    fun getCoachCommentsDetail(@QueryMap map: Map<String, String>): Flowable<CoachCommentsDetailsResult>


    /**
     *  预约准备阶段 教练选择
     */
    @GET(value = "coachAppointment/getReady")
    fun getAppointmentcoachInfo(@QueryMap map: Map<String, String>): Flowable<AppointmentReadyCoachResult>


    /**
     *  撤销预约
     */
    @GET(value = "coachAppointment/cancelAppointment")
    fun applyRefund(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     *  预约支付
     */
    @GET(value = "coachAppointment/appointmentPay")
    fun payCoachOrder(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>


    /**
     *  教练列表筛选
     */
    @GET(value = "coach/getScreen")
    fun getSxCoach(@QueryMap map: Map<String, String>): Flowable<ScreenCoachResult>

    /**
     *  尺码数据列表
     */
    @GET(value = "bargain/goodsSizeList")
    fun getSize(@QueryMap map: Map<String, String>): Flowable<CutSizeResult>

    /**
     *  砍价主页
     */
    @GET(value = "bargain/list")
    fun cutList(@QueryMap map: Map<String, String>): Flowable<CutListResult>

    /**
     *  砍价详情
     */
    @GET(value = "bargain/bargainDetails")
    fun cutDetail(@QueryMap map: Map<String, String>): Flowable<CutResult>


    /**
     *  用户是否是新用户
     */
    @GET(value = "bargain/judgeNewUser")
    fun checkUserState(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     *  参与砍价
     */
    @GET(value = "bargain/takePartInBargain")
    fun joinCut(@QueryMap map: Map<String, String>): Flowable<CutActionResult>


    /**
     *  帮我砍价
     */
    @GET(value = "bargain/helpBargain")
    fun cutHelp(@QueryMap map: Map<String, String>): Flowable<CutHelpResult>


    /**
     *  购买砍价商品
     */
    @GET(value = "bargainOrder/buyBargainGoods")
    fun cutBuy(@QueryMap map: Map<String, String>): Flowable<CutBuyResult>


    /**
     *  我的砍价
     */
    @GET(value = "bargain/myBargainList")
    fun cutMy(@QueryMap map: Map<String, String>): Flowable<CutMyResult>


    /**
     *  砍价是否成功
     */
    @GET(value = "bargain/isSuccess")
    fun cutCheck(@QueryMap map: Map<String, String>): Flowable<CutCheckResult>


    /**
     *  砍价历史
     */
    @GET(value = "bargain/bargainRecordList")
    fun cutRecord(@QueryMap map: Map<String, String>): Flowable<CutRecordResult>


    /**
     *  订单详情
     */
    @GET(value = "bargainOrder/orderDetail")
    fun getCutOrderDetail(@QueryMap map: Map<String, String>): Flowable<CutOrderResult>

    /**
     *  删除砍价订单
     */
    @POST(value = "bargainOrder/deleteOrder")
    fun orderDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     *  创建团队
     */
    @GET(value = "userCenter/createTeam")
    fun createTeam(@QueryMap map: Map<String, String>): Flowable<TeamCreateResult>


    /**
     *  团队添加 编辑
     */
    @GET(value = "userCenter/addTeam")
    fun addTeam(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     *  HomePage信息
     */
    @GET(value = "user/getUserHomepage")
    fun meInfo(@QueryMap map: Map<String, String>): Flowable<UserDetailResult>

    /**
     *  编辑个人信息
     */
    @GET(value = "user/editUserInfo")
    fun editUser(@QueryMap map: Map<String, String>): Flowable<LoginData>

    /**
     *  完善个人信息
     */
    @GET(value = "user/perfectUserInfo")
    fun editUserInfo(@QueryMap map: Map<String, String>): Flowable<LoginData>

    /**
     *  获取SOS信息
     */
    @GET(value = "user/getUserSOS")
    fun getSosInfo(): Flowable<SosInfoResult>

    /**
     *  设置SOS信息
     */
    @GET(value = "user/setUserSOS")
    fun setSosInfo(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     *  发送SOS
     */
    @GET(value = "user/sendSosNew")
    fun sendSos(@QueryMap map: Map<String, String>): Flowable<SosSendResult>


    /**
     *  系统消息
     */
    @GET(value = "message/orderMessage")
    fun systemNotice(@QueryMap map: Map<String, String>): Flowable<SystemNoticeResult>

    /**
     * SOS
     */
    @GET(value = "userCenter/sosStatus")
    fun getUserSosState(): Flowable<SosStateResult>


    /**
     *  SOS应答
     */
    @GET(value = "userCenter/sosAnswerNew")
    fun sosAnswer(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 关联砍价和订单
     */
    @POST("bargain/relationBargainAndOrder")
    fun registerBargainOrder(@QueryMap map: Map<String, String>): Flowable<StatusResult>


    /**
     * 评论
     */
    @GET("feed/reply")
    fun commentDynamic(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 删除评论
     */
    @GET("feed/delReply")
    fun deleteComment(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 评论
     */
    @GET("feed/reply")
    fun addSnowComment(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 删除动态
     */
    @GET("feed/delete")
    fun deleteDyanmic(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 发布动态
     */
    @GET("feed/publish")
    fun postDynamic(@QueryMap map: Map<String, String>): Flowable<PublishResult>

    /**
     * 动态评论获取
     */
    @GET("feed/getFeedReply")
    fun getCommentDynamic(@QueryMap map: Map<String, String>): Flowable<CommentResult>

    /**
     * 设备
     */
    @GET("equipment/option")
    fun distanceOption(): Flowable<DistanceResult>

    /**
     * 俱乐部动态
     */
    @GET("message/clubMessage")
    fun getClubMessage(@QueryMap map: Map<String, String>): Flowable<ClubMsgListResult>

    /**
     * 群消息
     */
    @GET("message/groupMessage")
    fun getSpellGroup(@QueryMap map: Map<String, String>): Flowable<SpellGroupMsgResult>

    /**
     * 动态消息
     */
    @GET("message/feedMessage")
    fun getDynamicMsg(@QueryMap map: Map<String, String>): Flowable<DynamicMsgResult>

    /**
     * 动态
     */
    @GET("feed/feedDetail")
    fun getDynamicDetail(@QueryMap map: Map<String, String>): Flowable<DynamicDetailResult>

    /**
     * 获取保险列表
     */
    @POST("order/insurance")
    fun safeList(): Flowable<SafeListResult>

    /**
     * 邮件发送
     */
    @POST("release/sendEmail")
    fun sendSafeEmail(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 保存中奖信息
     */
    @POST("raffle/saveWinningPrize")
    fun lotteryFix(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 积分规则
     */
    @GET("user/getScoreDetail")
    fun rulesList(): Flowable<RulseListResult>

    /**
     * 删除消息
     */
    @GET("message/delMessage")
    fun deleteMsg(@QueryMap map: Map<String, String>): Flowable<DeleteMsgRelust>

    /**
     * 雪票下单
     */
    @POST("order/createSnowOrder")
    fun orderTicketQuick(@QueryMap map:Map<String,String>): Flowable<GroupJoinResult>

    /**
     * 权益购买
     */
    @POST("order/rightsPurchase")
    fun orderBuy(@QueryMap map:Map<String,String>): Flowable<GroupJoinResult>
    /**
     * 清除图片搜索历史
     */
    @GET("photo/delSearchInfo")
    fun cleanPhotoDetailhistory(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * 快速购票
     */
    @POST("order/quickTicket")
    fun orderQuick(@QueryMap map:Map<String,String>): Flowable<GroupJoinResult>

    /**
     * 官方消息
     */
    @GET("message/officialMessage")
    fun officialMessage(): Flowable<SosMsgCenterData>

    /**
     * 俱乐部转让
     */
    @GET("club/transfer")
    fun transferClub(@QueryMap map:Map<String,String>): Flowable<ClubMemberPer>
    /**
     * GROUP 列表
     */
    @POST("groups/list")
    fun groupMyList(@QueryMap map:Map<String,String>): Flowable<GroupListOneResult>

    /**
     * GROUP 详情
     */
    @POST("groups/groupInfo")
    fun groupDetail(@QueryMap map:Map<String,String>): Flowable<GroupDetailResult>

    /**
     * GROUP 退出
     */
    @POST("groups/exit")
    fun groupExit(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * GROUP 加入
     */
    @POST("groups/add")
    fun groupJoin(@QueryMap map:Map<String,String>): Flowable<GroupJoinResult>

    /**
     * GROUP 设置
     */
    @POST("groups/ticketType")
    fun groupSet(@QueryMap map:Map<String,String>): Flowable<GroupSetResult>

    /**
     * group 移除人员
     */
    @GET("groups/remove")
    fun removePeople(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * group 邀请人员
     */
    @GET("groups/invite")
    fun requestPeople(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * group 创建
     */
    @POST("groups/create")
    fun groupCreate(@QueryMap map:Map<String,String>): Flowable<GroupJoinResult>

    /**
     * Banner列表
     */
    @GET("match/bannerList")
    fun getBannerList(@QueryMap map:Map<String,String>): Flowable<ActBannerListResult>

    /**
     * 活动过滤
     */
    @GET("activity/getScreen")
    fun getFilterAct(): Flowable<ActPopResult>

    /**
     * 活动过滤
     */
    @GET("activity/screenList")
    fun getFilterActList(@QueryMap map:Map<String,String>): Flowable<MatchListResult>

    /**
     * 装备添加
     */
    @GET("equipment/addEquipment")
    fun equipAdd(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * 装备删除
     */
    @GET("equipment/delete")
    fun equipDelete(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * 装备编辑
     */
    @GET("equipment/edit")
    fun equipEdit(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     * Takes no parameters and returns EquipAllResult, the same type that equipDropList returns for
     * equipment/eliminated. Because of that, the same parsing and display code can serve both the
     * full list and the discarded list.
     */
    @GET("equipment/findAllEquipment")
    fun equipAllList(): Flowable<EquipAllResult>

    /**
     *
     * 装备获取
     */
    @GET("equipment/findEquipmentOfBrand")
    fun getEquipList(@QueryMap map:Map<String,String>): Flowable<EquipListResult>

    /**
     *
     * 品牌装备列表
     */
    @GET("equipment/findEquipmentByBrand")
    fun getEquipBrandList(@QueryMap map:Map<String,String>): Flowable<EquipSunListResult>

    /**
     *
     * 我的装备
     */
    @GET("equipment/equipment")
    fun getEquipSelf(): Flowable<EquipSelfResult>

    /**
     *
     * 按类型获取我的装备
     */
    @GET("equipment/findMyEquipmentByType")
    fun equipIndexList(@QueryMap map:Map<String,String>): Flowable<EquipSelfResult>

    /**
     *
     * 装备切换
     */
    @GET("equipment/change")
    fun equipSwitch(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     *
     * 装备丢弃列表
     */
    @GET("equipment/eliminated")
    fun equipDropList(): Flowable<EquipAllResult>

    /**
     *
     *  装备丢弃
     */
    @GET("equipment/eliminate")
    fun equipDrop(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     *
     *  自定义品牌添加
     */
    @GET("equipment/custom")
    fun equipBrandAdd(@QueryMap map:Map<String,String>): Flowable<StatusResult>

    /**
     *
     *  绑定手机
     */
    @GET("user/verify")
    fun bindPhone(@QueryMap map:Map<String,String>): Flowable<LoginData>

    /**
     * 删除俱乐部申请
     */
    @GET(value = "club/apply/delApply")
    fun applyDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 俱乐部申请加入
     */
    @GET(value = "club/apply/join")
    fun applyJoin(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 俱乐部申请列表
     */
    @GET(value = "club/apply/list")
    fun applyList(@QueryMap map: Map<String, String>): Flowable<ClubApplyResult>

    /**
     * 组队申请
     */
    @GET(value = "groups/apply/add")
    fun askAddApi(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 组队申请审核
     */
    @GET(value = "groups/apply/audit")
    fun askAuditApi(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 挑战赛详情
     */
    @GET(value = "challengeMatch/findChallengeMatchDetail")
    fun challengeDetail(@QueryMap map: Map<String, String>): Flowable<ChallengeResult>

    /**
     * 俱乐部比赛列表
     */
    @GET(value = "match/clubList")
    fun clubMatchList(@QueryMap map: Map<String, String>): Flowable<MatchListResult>

    /**
     * 相似图片搜索
     */
    @Multipart
    @POST(value = "imageSearch/similarSearchUrl")
    fun commitPictureSimilar(@Part("page") page: RequestBody, @Part("limit") limit: RequestBody, @Part file: MultipartBody.Part): Flowable<PictureSimilarResult>

    /**
     * 删除当前训练
     */
    @GET(value = "trajectory/delCurTrain")
    fun delCurTrain(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 解散俱乐部
     */
    @GET(value = "club/destroy")
    fun destoryClub(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 注销用户
     */
    @GET(value = "user/destroy")
    fun destroyUser(): Flowable<StatusResult>

    /**
     * 删除动态
     */
    @GET(value = "feed/delete")
    fun dynamicDelete(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 编辑俱乐部
     */
    @GET(value = "club/editClub")
    fun editClub(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 修改俱乐部名称
     */
    @GET(value = "club/editClubName")
    fun editClubName(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 支付宝参数
     */
    @GET(value = "match/ali")
    fun factoryAliParam(@QueryMap map: Map<String, String>): Flowable<AliParamResult>

    /**
     * 活动列表
     */
    @GET(value = "activity/findActivity")
    fun getActionList(@QueryMap map: Map<String, String>): Flowable<MatchListResult>

    /**
     * 摄影列表
     */
    @GET(value = "photo/cameraList")
    fun getCameraData(@QueryMap map: Map<String, String>): Flowable<PhotoData>

    /**
     * 摄影列表 新
     */
    @GET(value = "photo/newcameraList")
    fun getCameraDataNew(@QueryMap map: Map<String, String>): Flowable<PhotoData>

    /**
     * 挑战赛列表
     */
    @GET(value = "challengeMatch/findChallengeMatch")
    fun getChallengeAll(@QueryMap map: Map<String, String>): Flowable<ChallengeListResult>

    /**
     * 热门挑战赛
     */
    @GET(value = "challengeMatch/findOrderByPopularity")
    fun getChallengeHot(@QueryMap map: Map<String, String>): Flowable<ChallengeListTopResult>

    /**
     * 俱乐部排行
     */
    @GET(value = "ranking/rankingList")
    fun getClubAllRank(@QueryMap map: Map<String, String>): Flowable<ClubAllRankResult>

    /**
     * 关注的动态
     */
    @GET(value = "feed/getUserFansFeed")
    fun getDynamicFollowByPage(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 装备详情
     */
    @GET(value = "equipment/findEquipmentDetail")
    fun getEquipDetail(@QueryMap map: Map<String, String>): Flowable<EquipDetailResult>

    /**
     * 滑雪场筛选条件
     */
    @GET(value = "snowSite/getSearchInfo")
    fun getFilter(): Flowable<SnowFilterResult>

    /**
     * 组队筛选条件
     */
    @GET(value = "groups/filterCondition")
    fun getFilterGroup(): Flowable<GroupPopResult>

    /**
     * 附近组队
     */
    @POST(value = "groups/nearby")
    fun getGroupNearByPage(@QueryMap map: Map<String, String>): Flowable<GroupListResult>

    /**
     * 比赛列表
     */
    @GET(value = "match/matchList")
    fun getMatchListByPage(@QueryMap map: Map<String, String>): Flowable<MatchListResult>

    /**
     * 比赛排行
     */
    @GET(value = "ranking/rankingList")
    fun getMatchRank(@QueryMap map: Map<String, String>): Flowable<MatchRankBean>

    /**
     * 会员信息
     */
    @GET(value = "user/getUserVIP")
    fun getMemberInfo(): Flowable<MyMemberResult>

    /**
     * 我的比赛
     */
    @GET(value = "match/myMatchList")
    fun getMyMatchListByPage(@QueryMap map: Map<String, String>): Flowable<MatchListResult>

    /**
     * 附近动态
     */
    @GET(value = "feed/findNearFeed")
    fun getNearDynamicByPage(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 照片列表
     */
    @GET(value = "photo/photoList")
    fun getPhotoData(@QueryMap map: Map<String, String>): Flowable<PhotoData>

    /**
     * 照片详情
     */
    @GET(value = "photo/photoDetail")
    fun getPictureDetail(@QueryMap map: Map<String, String>): Flowable<PictureDetailResult>

    /**
     * 搜索用户
     */
    @GET(value = "userCenter/searchUser")
    fun getSearchPeople(@QueryMap map: Map<String, String>): Flowable<PeopleListResult>

    /**
     * 滑雪场详情
     */
    @GET(value = "snowSite/siteFirstPage")
    fun getSnowDetail(@QueryMap map: Map<String, String>): Flowable<SnowDetailResult>

    /**
     * 滑雪场列表
     */
    @GET(value = "snowSite/getSnowSiteList")
    fun getSnowList(@QueryMap map: Map<String, String>): Flowable<SnowListResult>

    /**
     * 物流跟踪
     */
    @GET(value = "release/logisticsTracking")
    fun getTrack(@QueryMap map: Map<String, String>): Flowable<TrackResult>

    /**
     * 新轨迹详情
     */
    @GET(value = "trajectory/trajectoryInfo")
    fun getTrajectoryDetailNew(@QueryMap map: Map<String, String>): Flowable<TrajectoryDetailNewResult>

    /**
     * 俱乐部申请数量
     */
    @GET(value = "club/apply/listCount")
    fun inviteMemCount(@QueryMap map: Map<String, String>): Flowable<ClubApplyCountResult>

    /**
     * 加入群聊
     */
    @GET(value = "chat/joinTrainGroup")
    fun joinTrainGroup(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 移出俱乐部成员
     */
    @GET(value = "club/kick")
    fun kickClub(@QueryMap map: Map<String, String>): Flowable<KickMemberResult>

    /**
     * 退出俱乐部
     */
    @GET(value = "club/leave")
    fun leaveClub(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 照片交易
     */
    @GET(value = "photo/photoTrading")
    fun loadPicture(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 参与抽奖
     */
    @GET(value = "raffle/joinRaffle")
    fun lotteryAdd(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 抽奖菜单
     */
    @GET(value = "raffle/findRaffleMenu")
    fun lotteryAllData(@QueryMap map: Map<String, String>): Flowable<LotteryAllDataResult>

    /**
     * 抽奖详情
     */
    @GET(value = "raffle/findRaffle")
    fun lotteryDetail(@QueryMap map: Map<String, String>): Flowable<LotteryDetailResult>

    /**
     * 往期抽奖
     */
    @GET(value = "raffle/pastPeriod")
    fun lotteryHistory(@QueryMap map: Map<String, String>): Flowable<LotteryHistoryResult>

    /**
     * 比赛详情
     */
    @GET(value = "match/matchInfo")
    fun matchDetail(@QueryMap map: Map<String, String>): Flowable<MatchDetailResult>

    /**
     * 比赛支付
     */
    @GET(value = "order/matchPay")
    fun matchPay(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>

    /**
     * 全部赛事
     */
    @GET(value = "challengeMatch/findAllmatch")
    fun noticeAction(@QueryMap map: Map<String, String>): Flowable<MatchListResult>

    /**
     * 商品下单
     */
    @POST(value = "order/createGoodsOrder")
    fun orderDeviceQuick(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>

    /**
     * 酒店下单
     */
    @POST(value = "order/createHotelOrder")
    fun orderHotelQuick(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>

    /**
     * 订单支付
     */
    @POST(value = "order/payment")
    fun orderPay(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>

    /**
     * 未支付订单
     */
    @GET(value = "order/unpaidOrders")
    fun orderTip(@QueryMap map: Map<String, String>): Flowable<OrderTipResult>

    /**
     * 未支付提醒
     */
    @GET(value = "release/pushMessageUnpaid")
    fun payCancel(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 摄影详情
     */
    @GET(value = "photo/cameraListDetails")
    fun photoDetail(@QueryMap map: Map<String, String>): Flowable<PhotoDetailsResult>

    /**
     * 摄影详情 新
     */
    @GET(value = "photo/newcameraListDetails")
    fun photoDetailNew(@QueryMap map: Map<String, String>): Flowable<PhotoDetailsResult>

    /**
     * 图片搜索历史
     */
    @GET(value = "photo/uploadSearchInfo")
    fun photoDetailhistory(@QueryMap map: Map<String, String>): Flowable<PictureHistoryListResult>

    /**
     * 照片下载下单
     */
    @GET(value = "order/createDownLoadPicOrder")
    fun pictureDownloadPay(@QueryMap map: Map<String, String>): Flowable<GroupJoinResult>

    /**
     * 举报
     */
    @GET(value = "userCenter/report")
    fun postJubao(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 拉黑
     */
    @GET(value = "user/blackList")
    fun postLaHei(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 比赛报名
     */
    @GET(value = "match/matchSignUp")
    fun postMatch(@QueryMap map: Map<String, String>): Flowable<MatchPostResult>

    /**
     * 搜索组队
     */
    @GET(value = "groups/findByPage")
    fun searchGroup(@QueryMap map: Map<String, String>): Flowable<GroupListOneResult>

    /**
     * 搜索相册
     */
    @GET(value = "search/pictureAlbum")
    fun serachPhoto(@QueryMap map: Map<String, String>): Flowable<SearchPhotoResult>

    /**
     * 通讯录短信分享
     */
    @GET(value = "release/sendMessageMobel")
    fun shareTxl(@QueryMap map: Map<String, String>): Flowable<ShareTxlResult>

    /**
     * 我的打卡
     */
    @GET(value = "feed/siteGoesInfo")
    fun signMyList(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 滑雪场打卡详情
     */
    @GET(value = "feed/siteGoesInfo")
    fun signSnowDetailList(@QueryMap map: Map<String, String>): Flowable<DynamicListResult>

    /**
     * 打卡滑雪场列表
     */
    @GET(value = "feed/siteGoesList")
    fun signSnowList(@QueryMap map: Map<String, String>): Flowable<SignSnowResult>

    /**
     * 搜索打卡滑雪场
     */
    @GET(value = "feed/siteGoesList")
    fun signSnowSearchList(@QueryMap map: Map<String, String>): Flowable<SignSnowResult>

    /**
     * 完成SOS
     */
    @GET(value = "userCenter/completeSos")
    fun sosComplete(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 完成SOS救助
     */
    @GET(value = "userCenter/completeSos")
    fun sosHelpComplete(@QueryMap map: Map<String, String>): Flowable<StatusResult>

    /**
     * 上传训练轨迹
     */
    @Multipart
    @POST(value = "trajectory/trainTraUpload")
    fun uploadTrainPath(@Part("trainId") cableCarCount: RequestBody, @Part("mNum") lengthOfTime: RequestBody, @Part file: MultipartBody.Part): Flowable<StatusResult>
}
