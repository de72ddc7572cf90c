package com.brivatec.snowball

import com.brivatec.snowball.net.data.AllClubListRankResult
import com.brivatec.snowball.net.data.AllPeopleListRankResult
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.AuthenticationInfoResult
import com.brivatec.snowball.net.data.ChallengeResult
import com.brivatec.snowball.net.data.DeleteMsgRelust
import com.brivatec.snowball.net.data.DynamicMsgResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.JoinClubResult
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.MatchDetailResult
import com.brivatec.snowball.net.data.MatchListResult
import com.brivatec.snowball.net.data.MessageDataCenterResult
import com.brivatec.snowball.net.data.PeopleListAllResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.PhotoListResult
import com.brivatec.snowball.net.data.ShareTxlResult
import com.brivatec.snowball.net.data.SnowRankListResult
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Network requests for friends, blacklist, matches, clubs, messages, rankings and
 * authentication. Each method builds a parameter map, calls the API and
 * returns the result subscribed on the IO thread and observed on the main thread.
 */
class DataRepository {

    fun dynamicDelete(feedId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["feedId"] = feedId
        return netApi.dynamicDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun videoDelete(feedId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        // The feedId argument is sent under the key videoId, together with a fixed type of "3".
        map["videoId"] = feedId
        map["type"] = "3"
        return netApi.videoDelete(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun matchPay(orderId: String, payType: String): Flowable<GroupJoinResult> {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        map["payType"] = payType
        return netApi.matchPay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Login goes through the getLoginPwd call, with the caller's authkey and unionId and a fixed
     * type of "3".
     */
    fun thirdLogin(authkey: String, unionId: String): Flowable<LoginData> {
        val map = HashMap<String, String>()
        map["authkey"] = authkey
        map["unionId"] = unionId
        map["type"] = "3"
        // PUSH_TOKEN is read when the map is built, so the value it holds at that moment is sent.
        // A token set later is not part of this request.
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.getLoginPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same fixed type and device token as thirdLogin, plus the phone, code and sessionId
     * supplied by the caller.
     */
    fun bindPhone(phone: String, code: String, sessionId: String): Flowable<LoginData> {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = code
        map["sessionId"] = sessionId
        map["type"] = "3"
        map["deviceToken"] = SnowApp.PUSH_TOKEN
        return netApi.bindPhone(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The API call takes a map, so an empty one is passed when the request has no parameters.
     */
    fun getPhotoList(): Flowable<PhotoListResult> {
        val map = HashMap<String, String>()
        return netApi.getPhotoList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun shareTxl(phone: String): Flowable<ShareTxlResult> {
        val map = HashMap<String, String>()
        // The phone number is sent under the key mobel as spelled here.
        map["mobel"] = phone
        // If user is null, the safe call gives null and toString() turns it into the text "null",
        // which is then sent as uid. The value is read each time this method runs.
        map["uid"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return netApi.shareTxl(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun matchDetail(matchId: String): Flowable<MatchDetailResult> {
        val map = HashMap<String, String>()
        map["matchId"] = matchId
        return netApi.matchDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun systemNotice(page: Int): Flowable<SystemNoticeResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        return netApi.systemNotice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSpellGroup(): Flowable<SpellGroupMsgResult> {
        val map = HashMap<String, String>()
        return netApi.getSpellGroup(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getDynamicMsg(): Flowable<DynamicMsgResult> {
        val map = HashMap<String, String>()
        return netApi.getDynamicMsg(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteMsg(msgId: String): Flowable<DeleteMsgRelust> {
        val map = HashMap<String, String>()
        map["msgId"] = msgId
        return netApi.deleteMsg(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removal goes through postLaHei with type "2". The key is sent spelled exactly as balckId.
     */
    fun blackRemove(uid: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["balckId"] = uid
        map["type"] = "2"
        return netApi.postLaHei(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getAuthInfo(): Flowable<AuthenticationInfoResult> {
        val map = HashMap<String, String>()
        return netApi.getAuthInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * type is always "1" and cardType always "0". Only the real name and card number come from the
     * caller.
     */
    fun commitAuthInfo(realName: String, cardID: String): Flowable<AuthRzResult> {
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
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return netApi.payCancel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun getCenterMessage(): Flowable<MessageDataCenterResult> {
        val map = HashMap<String, String>()
        return netApi.getMessageCenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The page comes from the caller, but the page size is always ten.
     */
    fun clubMatchList(clubId: String, page: Int): Flowable<MatchListResult> {
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        map["page"] = page.toString()
        map["pageSize"] = "10"
        return netApi.clubMatchList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun challengeDetail(matchId: String): Flowable<ChallengeResult> {
        val map = HashMap<String, String>()
        map["matchId"] = matchId
        return netApi.challengeDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun joinClub(clubId: String): Flowable<JoinClubResult> {
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.joinClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Page and pageSize are fixed at "0" and "10", so this call only ever requests that one page
     * of ten entries. Callers cannot ask for later pages.
     */
    fun getAlPeopleRankList(dayType: String, seasonTime: String): Flowable<AllPeopleListRankResult> {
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

    /**
     * Same fixed first page of ten as getAlPeopleRankList, with rankingType "3", an added siteId,
     * and a different API call.
     */
    fun getAlPeopleSnowList(dayType: String, siteId: String, seasonTime: String): Flowable<AllPeopleListRankResult> {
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

    /**
     * Same fixed first page of ten as the people ranking, with rankingType "1" and the club
     * ranking call.
     */
    fun getAllClubRankList(dayType: String, seasonTime: String): Flowable<AllClubListRankResult> {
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
        val map = HashMap<String, String>()
        return netApi.getSnowQgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * page and type are sent as decimal strings with no range check, so negative or large values
     * reach the server unchanged.
     */
    fun friendAll(page: Int, type: Int): Flowable<PeopleListAllResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type.toString()
        return netApi.friendList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same parameters as friendAll, sent to the blackList call.
     */
    fun blackAll(page: Int, type: Int): Flowable<PeopleListResult> {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type.toString()
        return netApi.blackList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendSafeEmail(orderId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return netApi.sendSafeEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The email is saved through the general editUser call, so the result is LoginData rather than
     * a status.
     */
    fun safeEmail(email: String): Flowable<LoginData> {
        val map = HashMap<String, String>()
        map["email"] = email
        return netApi.editUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun exitClub(clubId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.leaveClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun destoryClub(clubId: String): Flowable<StatusResult> {
        val map = HashMap<String, String>()
        map["clubId"] = clubId
        return netApi.destoryClub(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only non-null optional fields go into the map, so an omitted argument is left out of the
     * request rather than sent empty, and clubId is always sent. For example, editClub(id, notice
     * = "x") sends just clubId and notice.
     */
    fun editClub(clubId: String, detail: String? = null, notice: String? = null, clubName: String? = null, photoHead: String? = null, background: String? = null): Flowable<StatusResult> {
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

}
