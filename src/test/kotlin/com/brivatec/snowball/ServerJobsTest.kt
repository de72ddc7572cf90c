package com.brivatec.snowball

import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The request groups the jobs rest on, through DataRepository against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private lateinit var repo: DataRepository
    private var phones = 13900000000L + (System.nanoTime() % 1000000) * 100

    @Before
    fun setUp() {
        StandIns.start()
        // Anything the repository hands to the main-thread scheduler runs at once on the calling
        // thread. Otherwise it would wait on a main looper that nobody idles while blockingFirst
        // holds the test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        repo = SnowApp.instance.mDataRepository
    }

    // the tests run on in one JVM: the screens of later classes deliver on the main looper again
    @After
    fun tearDown() = RxAndroidPlugins.reset()

    /** Registers a new account with the SMS code the server logged, and makes it the app's user. */
    private fun signUp(name: String): UserEntity {
        val phone = (phones++).toString()
        // The session id from the code request has to go with the registration, together with the
        // code.
        val session = repo.getCode(phone, "1").blockingFirst().data!!.sessionId!!
        val code = StandIns.rest!!.smsCode(phone)!!
        val user = repo.getRegister(phone, code, "pw-$name", session, name).blockingFirst().data!!
        // Later requests go out as this user until the next setUser, which is how a test switches
        // people.
        repo.setUser(user)
        return user
    }

    @Test
    fun login_withRegisteredPassword_onlyTheRightOneSignsIn() {
        val user = signUp("ann")
        val ok = repo.getLoginPwd(user.phone!!, "pw-ann").blockingFirst()
        assertEquals(200, ok.code)
        assertEquals(user.accountId, ok.data!!.accountId)
        // A wrong password still yields a response, with a code other than 200, rather than an
        // error.
        assertNotEquals(200, repo.getLoginPwd(user.phone!!, "wrong").blockingFirst().code)
    }

    @Test
    fun feed_postCommentAndLike_showInTheFeedOfTheAuthor() {
        val ann = signUp("ann")
        val feedId = repo.postDynamic("first run", "", "", "Nanshan", "0", "", "", "", "").blockingFirst().data!!
        // Signing up bob makes him the user, so the comment and the like below come from bob on
        // ann's feed.
        signUp("bob")
        repo.commentDynamic(feedId.toString(), "nice line", ann.accountId!!, 0).blockingFirst()
        repo.likeDyanmic(feedId.toString(), ann.accountId!!, 0).blockingFirst()
        // Back to ann: the feed is looked up by its id among her recommended feeds.
        repo.setUser(ann)
        val feed = repo.dynamicRecommendApi(0).blockingFirst().data.first { it.feedId == feedId }
        assertEquals(1, feed.laudCount)
        assertEquals(1, feed.replyCount)
        assertEquals("nice line", repo.getCommentByPage(feedId.toString(), ann.accountId!!, 0).blockingFirst().data[0].content)
    }

    @Test
    fun group_joinerOwesAnOrder_andShowsInDetailOncePaid() {
        signUp("ann")
        val created = repo.groupCreate("", "1", "Nanshan", "2026-12-20", "weekend", "3", "3", "1", "wx", "1", "1",
            "116.8", "40.3", "Nanshan", "gate", "", "", "", "", "ride").blockingFirst()
        assertEquals(200, created.code)
        // Ann is a new account, so the first group in her list is the one just created.
        val groupId = repo.groupMyList(0).blockingFirst().data!!.first().groupId.toString()
        val bob = signUp("bob")
        assertEquals(200, repo.groupJoin(groupId, "", "wx", "", 0).blockingFirst().code)
        // Joining leaves bob one order, which is still unpaid.
        val order = repo.getOrderList(0, 1).blockingFirst().data!!.single()
        // Until the order is paid the detail lists one member only, the leader.
        assertEquals(1, repo.groupDetail(groupId).blockingFirst().data!!.members!!.size)
        StandIns.rest!!.markPaid(order.orderId.toString())
        val members = repo.groupDetail(groupId).blockingFirst().data!!.members!!
        assertEquals(2, members.size)
        assertTrue(members.any { it.accountId.toString() == bob.accountId })
    }

    @Test
    fun club_applicationAcceptedByLeader_makesAMember() {
        val ann = signUp("ann")
        val clubId = repo.createClub("", "Powder", "we ski", "Beijing", "").blockingFirst().data!!.clubId!!
        val bob = signUp("bob")
        repo.joinClub(clubId).blockingFirst()
        repo.setUser(ann)
        // Bob's join is only an application; ann, as leader, accepts it here, which brings the
        // count to 2.
        repo.applyJoin(clubId, bob.accountId!!).blockingFirst()
        assertEquals(2, repo.getClubDetail(clubId).blockingFirst().data.count)
        // An unknown club id answers with a code other than 200, not an error.
        assertNotEquals(200, repo.getClubDetail("404").blockingFirst().code)
    }

    @Test
    fun order_staysUnpaidUntilPaymentArrives() {
        signUp("ann")
        val order = repo.orderQuick("1", "ann", "wx", "2026-12-20", "1", "1", "1", "", "", "", "", "", "", "", "12", "1")
            .blockingFirst().data!!.orderID!!
        assertEquals(1, repo.getOrderPayState(order).blockingFirst().data!!.orderState)
        StandIns.rest!!.markPaid(order)
        assertEquals(2, repo.getOrderPayState(order).blockingFirst().data!!.orderState)
    }

    // Re-pay prices the people order/list gives the page (groupUserNum), and order/rightsPurchase charges that.
    @Test
    fun rePay_chargesThePeopleThePagePrices() {
        val ann = signUp("ann")
        // The order names ann's account and "bob", so the order list reports two people for it.
        val order = repo.orderQuick("1", "ann", "wx", "2026-12-20", "1", "1", "1", "", ann.accountId!!, "", "", "bob", "", "", "12", "1")
            .blockingFirst().data!!.orderID!!
        StandIns.rest!!.markPaid(order)
        val people = repo.getOrderList(0, 0).blockingFirst().data!!.single().groupUserNum
        assertEquals(2, people)
        val shown = repo.refreshCash("", "1", "0", "1", "1", "1", "", "1", "2026-12-21", people.toString(), "", "12").blockingFirst().data!![0].money
        repo.orderBuy("", order, "2026-12-21", "", "wx", "1", "1").blockingFirst()
        assertEquals(shown, StandIns.rest!!.orders.values.last()["money"])
    }

    // An order's notice names its goods and its state (商品, 订单状态).
    @Test
    fun order_noticeNamesTheGoodsAndState() {
        signUp("ann")
        repo.orderQuick("1", "ann", "wx", "2026-12-20", "1", "1", "1", "", "", "", "", "", "", "", "12", "1").blockingFirst()
        val notice = repo.systemNotice(0).blockingFirst().data!!.first()
        // The newest notice is the one for the order just placed, named after that order's goods.
        assertEquals(StandIns.rest!!.orders.values.last()["goodsName"], notice.orderName)
        assertEquals("待支付", notice.state)
    }

    @Test
    fun trajectory_uploadedTrackIsListedWithItsDistance() {
        signUp("ann")
        val file = File.createTempFile("LOCAL_", ".txt")
        // Two points 0.01° of latitude apart (40.32 to 40.33) are about 1.11 km, and their fourth
        // fields, 1300 and 1200, give the 100 drop checked below.
        file.writeText("""{"sid":1,"ct":1766000000000,"i":[],"p":[[["116.85","40.32","20.5","1300","0"],["116.85","40.33","30.1","1200","0"]]]}""")
        assertEquals(200, repo.postTrajectoryPath(file.absolutePath).blockingFirst().code)
        val record = repo.getTrajectoryRecordListApi(0).blockingFirst().data.single()
        assertEquals(1.11, record.recordDistance!!, 0.01)
        assertEquals(100.0, record.siteDrop!!, 0.1)
    }
}
