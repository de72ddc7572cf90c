package com.brivatec.snowball

import com.brivatec.snowball.coachnet.BossTotalResult
import com.brivatec.snowball.coachnet.CalendarResult
import com.brivatec.snowball.coachnet.CerBodySkiResult
import com.brivatec.snowball.coachnet.ChangeRecordResult
import com.brivatec.snowball.coachnet.CoachInfoResult
import com.brivatec.snowball.coachnet.CoachSignResult
import com.brivatec.snowball.coachnet.HolidayConfigResult
import com.brivatec.snowball.coachnet.HolidayListResult
import com.brivatec.snowball.coachnet.ScheduleWaitResult
import com.brivatec.snowball.coachnet.SkiResortsApproveResult
import com.brivatec.snowball.coachnet.UserCashResult
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.data.SosInfoResult
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.net.data.CoachCommentsDetailsResult
import com.brivatec.snowball.net.data.CoachLabelResult
import com.brivatec.snowball.net.data.SnowRankListResult
import com.brivatec.snowball.net.data.SosSendResult
import com.brivatec.snowball.net.data.UserCash2Result
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every call builds its request parameters as a flat string map at call time, runs the request on
 * the IO scheduler and delivers results on the Android main thread. No value is checked or trimmed
 * before sending, and the map keys must match the names the network interface expects exactly.
 */
class DataRepository {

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
        // These two keys are always present and never carry a caller value.
        hashMap["imgUrl"] = ""
        hashMap["voiderUrl"] = ""
        // subscribeOn keeps the request off the main thread; observeOn lets subscribers touch
        // views directly. Dropping observeOn would deliver results on an IO thread.
        return getNetApi().goCoachComment(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun goCoachCommentList(
        page: Int,
        coachId: String,
        label: String,
    ): Flowable<CoachCommentScreenResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["coachId"] = coachId
        // Page numbers go out as decimal text, for example 3 becomes "3".
        hashMap["page"] = page.toString()
        hashMap["label"] = label
        // With no current user, the safe call yields null and toString turns it into the text
        // "null", so the key is still sent.
        hashMap["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return getNetApi().goCoachCommentList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun coachFabulous(feedId: String): Flowable<StatusResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["feedId"] = feedId
        return getNetApi().coachFabulous(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachCommentsDetail(feedId: String): Flowable<CoachCommentsDetailsResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["feedId"] = feedId
        // Same as the comment list: a missing user is sent as the text "null", not left out.
        hashMap["accountId"] = SnowApp.instance.mDataRepository.user?.accountId.toString()
        return getNetApi().getCoachCommentsDetail(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getScheduleWait(date: String, page: Int): Flowable<ScheduleWaitResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["date"] = date
        hashMap["page"] = page.toString()
        return getNetCoachApi().getScheduleWait(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getChangeRecord(page: Int): Flowable<ChangeRecordResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["page"] = page.toString()
        return getNetCoachApi().getChangeRecord(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An empty map is still passed, because this endpoint takes a parameter map even when it has
     * no fields. The same holds for getSkiOrgan, getCoachTeachLabel, getSiteData and
     * getSiteAuthType.
     */
    public fun getCoachInfo(): Flowable<CoachInfoResult> {
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getCoachInfo(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Long is sent under "startTime" as its decimal text, for example 1500 becomes "1500".
     */
    public fun getHolidayList(page: Int, time: Long): Flowable<HolidayListResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["page"] = page.toString()
        hashMap["startTime"] = time.toString()
        return getNetCoachApi().getHolidayList(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The parameters are named startTime and endTime but are sent as "startDate" and "endDate" in
     * decimal text. getCalendarData2 builds the same map for a different endpoint.
     */
    public fun getCalendarData(startTime: Long, endTime: Long): Flowable<CalendarResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["startDate"] = startTime.toString()
        hashMap["endDate"] = endTime.toString()
        return getNetCoachApi().getCalendarData(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCalendarData2(startTime: Long, endTime: Long): Flowable<CalendarResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["startDate"] = startTime.toString()
        hashMap["endDate"] = endTime.toString()
        return getNetCoachApi().getCalendarData2(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This call takes no parameter map at all, unlike the map-based calls. The same holds for
     * coashSign, getHolidayConfig and getSosInfo.
     */
    public fun getCoachSignState(): Flowable<CoachSignResult> {
        return getNetCoachApi().getSignState().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun coashSign(): Flowable<StatusResult> {
        return getNetCoachApi().coachSign().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getHolidayConfig(): Flowable<HolidayConfigResult> {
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
        val hashMap = hashMapOf<String, String>()
        // The key keeps its upper-case "ID" exactly as written.
        hashMap["dispatchOrderID"] = dispatchOrderID
        hashMap["reason"] = reason
        hashMap["isOnline"] = isOnline
        return getNetCoachApi().requestChangeRecord(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getUserCash(date: String): Flowable<UserCashResult> {
        val hashMap = hashMapOf<String, String>()
        // getUserCash sends type 1 and getUserCashDetail sends type 2. Everything else matches, so
        // this value alone separates the two requests.
        hashMap["type"] = 1.toString()
        hashMap["date"] = date
        return getNetCoachApi().getUserCash(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getUserCashDetail(date: String): Flowable<UserCash2Result> {
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = "2"
        hashMap["date"] = date
        return getNetCoachApi().getUserCash2(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSkiOrgan(): Flowable<CerBodySkiResult> {
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSkiOrgan(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getCoachTeachLabel(): Flowable<CoachLabelResult> {
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getCoachTeachLabel(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSiteData(): Flowable<SnowRankListResult> {
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSiteData(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All seventeen fields are always sent, so a caller that leaves one unchanged must pass its
     * current value.
     */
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
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = type
        return getNetCoachApi().getCoachUserHome(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSiteAuthType(): Flowable<SkiResortsApproveResult> {
        val hashMap = hashMapOf<String, String>()
        return getNetCoachApi().getSiteAuthType(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * sessionId is sent alongside code, and both come from the caller unchanged.
     */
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

    /**
     * This method reaches getBossTotal on the coach API; its own name differs.
     */
    public fun getBossManger(date: String, type: String): Flowable<BossTotalResult> {
        val hashMap = hashMapOf<String, String>()
        hashMap["type"] = type
        hashMap["date"] = date
        return getNetCoachApi().getBossTotal(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun sendSos(): Flowable<SosSendResult> {
        val hashMap = hashMapOf<String, String>()
        // Index 0 is read as latitude and index 1 as longitude. The lookup runs when sendSos is
        // called, not on subscribe. A list shorter than two throws here, before any Flowable
        // exists, so the error never reaches a subscriber.
        hashMap["latitude"] =
            LocationMan.newInstance().latitudeAndLongitude.get(0).toDouble().toString()
        hashMap["longitude"] =
            LocationMan.newInstance().latitudeAndLongitude.get(1).toDouble().toString()
        return getNetApi().sendSos(hashMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    public fun getSosInfo(): Flowable<SosInfoResult> {
        return getNetApi().getSosInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


}
