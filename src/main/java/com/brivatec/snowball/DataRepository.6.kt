package com.brivatec.snowball

import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.ClubAllRankResult
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.net.data.ClubMemberPer
import com.brivatec.snowball.net.data.ClubMemberRankResult
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.net.data.ClubSearchResult
import com.brivatec.snowball.net.data.CreateClubResult
import com.brivatec.snowball.net.data.DistanceResult
import com.brivatec.snowball.net.data.GroupListOneResult
import com.brivatec.snowball.net.data.KickMemberResult
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.MeDataResult
import com.brivatec.snowball.net.data.MedalListResult
import com.brivatec.snowball.net.data.MyMemberResult
import com.brivatec.snowball.net.data.RulseListResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.SearchPhotoResult
import com.brivatec.snowball.net.data.SkiResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Builds request maps for club, member, ranking, photo, user and feed calls
// and returns each as a Flowable observed on the main thread.
class DataRepository {

    fun findClub(location: String): Flowable<ClubListResult> {
        val findHashMap = mutableMapOf<String, String>()

        // Falls back to fixed coordinates when no location fix is available
        if (LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0 || LocationMan.newInstance().getLatitudeAndLongitude()[0] == 0.0){
            findHashMap["longitude"] = "116.322056"
            findHashMap["latitude"] = "39.89491"
        } else {
            // Element 1 of getLatitudeAndLongitude() is sent as longitude and element 0 as
            // latitude. For example, [39.9, 116.3] gives latitude "39.9" and longitude "116.3".
            findHashMap["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString()
            findHashMap["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString()
        }

        // location is passed through unchanged, alongside the coordinates chosen above.
        findHashMap["location"] = location
        val api = netApi.findClubList(findHashMap)
        // The request runs on the io scheduler and delivers to subscribers on the Android main
        // thread. Callers can update views directly in their handlers.
        return api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubDetail(clubId: String): Flowable<ClubDetailResult> {
        val detailHashMap = mutableMapOf<String, String>()
        detailHashMap["clubId"] = clubId
        val clubDetail = netApi.getClubDetail(detailHashMap)
        return clubDetail.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * clubId is sent together with the new club's details. Coordinates fall back the same way as
     * in findClub.
     */
    fun createClub(
        photoHead: String,
        clubName: String,
        detail: String,
        city: String,
        clubId: String
    ): Flowable<CreateClubResult> {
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
            // Same index mapping as findClub: element 1 is longitude and element 0 is latitude,
            // each sent via Double.toString().
            createHashMap["longitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[1].toString()
            createHashMap["latitude"] = LocationMan.newInstance().getLatitudeAndLongitude()[0].toString()
        }

        val api = netApi.cretaClub(createHashMap)
        return api.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubMember(clubId: String): Flowable<ClubMemberResult> {
        val clubHashMap = mutableMapOf<String, String>()
        clubHashMap["clubId"] = clubId
        val member = netApi.getClubMember(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The rank level travels as "acceptRankLevel" through netApi.transferClub. acceptUid names the
     * member receiving it.
     */
    fun setClubMemberPer(clubId: String, acceptUid: String, idacceptRankLevel:String): Flowable<ClubMemberPer> {
        val clubHashMap = mutableMapOf<String, String>()
        clubHashMap["clubId"] = clubId
        clubHashMap["acceptUid"] = acceptUid
        clubHashMap["acceptRankLevel"] = idacceptRankLevel
        val member = netApi.transferClub(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends only the club and the member to remove. The server decides whether the caller may do
     * so.
     */
    fun kickClubMember(clubId: String, acceptUid: String): Flowable<KickMemberResult> {
        val clubHashMap = mutableMapOf<String, String>()
        clubHashMap["clubId"] = clubId
        clubHashMap["acceptUid"] = acceptUid
        val member = netApi.kickClub(clubHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getClubMemberRank(clubId: String, dayType:String, seasonTime: String): Flowable<ClubMemberRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
        // rankingType selects the ranking. This method sends "2" with clubId, site ranking sends
        // "3" with siteId, and the all-club ranking sends "1".
        rankHashMap["rankingType"] = "2"
        // Always asks for one fixed page of 10 entries. Callers cannot page further through this
        // method.
        rankHashMap["page"] = "0"
        rankHashMap["pageSize"] = "10"
        rankHashMap["clubId"] = clubId
        rankHashMap["dayType"] = dayType
        rankHashMap["seasonTime"] = seasonTime
        val member = netApi.getClubMemberRank(rankHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same getClubMemberRank endpoint as getClubMemberRank(). Only rankingType "3"
     * differs, and the clubId argument is sent under the key "siteId", not "clubId".
     */
    fun getSiteMemberRank(clubId: String, dayType:String, seasonTime: String): Flowable<ClubMemberRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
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

    /**
     * This ranking starts at page "1", while the club and site member rankings send page "0". Keep
     * each value as it is when changing the shared paging.
     */
    fun getClubAllRank(dayType:String): Flowable<ClubAllRankResult> {
        val rankHashMap = mutableMapOf<String, String>()
        rankHashMap["rankingType"] = "1"
        rankHashMap["page"] = "1"
        rankHashMap["pageSize"] = "10"
        rankHashMap["dayType"] = dayType
        val member = netApi.getClubAllRank(rankHashMap)
        return member.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun safeList(): Flowable<SafeListResult> {
        val list = netApi.safeList()
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requests the first page ("0") with up to 20 results per call.
     */
    fun searchClub(content: String): Flowable<ClubSearchResult> {
        val searchHashMap = mutableMapOf<String, String>()
        searchHashMap["searchName"] = content
        searchHashMap["page"] = "0"
        searchHashMap["size"] = "20"
        val search = netApi.serachClub(searchHashMap)
        return search.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun searchPhoto(content: String): Flowable<SearchPhotoResult> {
        val searchHashMap = mutableMapOf<String, String>()
        searchHashMap["query"] = content
        // Only the first page ("0") is requested, and no page size is sent, so the server's
        // default applies.
        searchHashMap["page"] = "0"
        val search = netApi.serachPhoto(searchHashMap)
        return search.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun medalList(type: String): Flowable<MedalListResult> {
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["type"] = type
        // accountId is read from MyMedalActivity.ACCOUNTID at call time, not from the logged-in
        // user. It must hold the intended account before this is called.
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
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["nickName"] = nickname
        medalHashMap["sex"] = sex
        medalHashMap["birthday"] = birthday
        medalHashMap["province"] = province
        medalHashMap["city"] = city
        medalHashMap["hobby"] = hobby
        medalHashMap["signature"] = signature
        medalHashMap["haunt"] = oftenhaunted
        // The strList argument is sent as "headImage". The other arguments map to their keys by
        // name, with oftenhaunted sent as "haunt".
        medalHashMap["headImage"] = strList
        val medal = netApi.editUser(medalHashMap)
        return medal.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun distanceOption(): Flowable<DistanceResult> {
        val distance = netApi.distanceOption()
        return distance.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun followOrDelete(type: Int, fansId: String): Flowable<StatusResult> {
        val medalHashMap = mutableMapOf<String, String>()
        // type is sent as its decimal string. For example, 1 becomes "1".
        medalHashMap["type"] = type.toString()
        medalHashMap["fansId"] = fansId
        val distance = netApi.followOrDelete(medalHashMap)
        return distance.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun groupMyList(page: Int): Flowable<GroupListOneResult> {
        val medalHashMap = mutableMapOf<String, String>()
        // page is sent as its decimal string, with no page size. The server decides how many
        // groups a page holds.
        medalHashMap["page"] = page.toString()
        val list = netApi.groupMyList(medalHashMap)
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addSnowCommentApi(content: String, siteId: String): Flowable<StatusResult> {
        val medalHashMap: MutableMap<String, String> = mutableMapOf()
        // The siteId argument is sent under the key "feedId". type is fixed at "0" for every
        // comment made here.
        medalHashMap["feedId"] = siteId
        medalHashMap["content"] = content
        // With no user, creator is sent as an empty string. The key is always present.
        medalHashMap["creator"] = SnowApp.instance.mDataRepository.user?.accountId ?: ""
        medalHashMap["type"] = "0"
        val list = netApi.commentDynamic(medalHashMap)
        return list.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * orderId and playTime are passed through unchanged to takeSnowCard.
     */
    fun takeSnowCode(orderId: String, playTime: String): Flowable<TakeCodeResult> {
        val map = mutableMapOf<String, String>()
        map["orderId"] = orderId
        map["playTime"] = playTime
        val takeCodeResult = netApi.takeSnowCard(map)
        return takeCodeResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMeData(): Flowable<MeDataResult> {
        val map = mutableMapOf<String, String>()
        val meDataResult = netApi.getMeData()
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSkiRecordApi(): Flowable<SkiResult> {
        val map = mutableMapOf<String, String>()
        // If no user is set, the safe call yields null and Kotlin's toString() turns it into the
        // text "null", so accountId is sent as "null". addSnowCommentApi, by contrast, sends an
        // empty string.
        map["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        val meDataResult = netApi.getSkiRecord(map)
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getMemberInfo(): Flowable<MyMemberResult> {
        val map = mutableMapOf<String, String>()
        val meDataResult = netApi.getMemberInfo()
        return meDataResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun ruleList(): Flowable<RulseListResult> {
        val map = mutableMapOf<String, String>()
        val resultResult = netApi.rulesList()
        return resultResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun actionNotice(page: Int, type: Int): Flowable<MatchListResult> {
        val map = mutableMapOf<String, String>()
        // page and activityType are sent as decimal strings. For example, page 2 with type 1
        // becomes "2" and "1".
        map["page"] = page.toString()
        map["activityType"] = type.toString()
        val resultResult = netApi.noticeAction(map)
        return resultResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun siteFeed(content: String, type: Int, siteId: String, grade: String, imgUrl: String, orderId: String? = null, feedId: String? = null): Flowable<StatusResult> {
        val medalHashMap = mutableMapOf<String, String>()
        medalHashMap["type"] = type.toString()
        medalHashMap["content"] = content
        medalHashMap["siteId"] = siteId
        medalHashMap["grade"] = grade
        medalHashMap["imgUrl"] = imgUrl
        // orderId and feedId are added only when non-null. When null, the key is left out of the
        // request rather than sent empty.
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
}
