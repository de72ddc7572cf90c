/*
 * Backs an order list screen with a paged order listing and a set of one-shot order actions: pay,
 * cancel, delete, take a ticket code, send an email and check the pay state. Each accepted call to
 * showSubreddit rebuilds the listing, and posts and emptyState then follow that new listing's
 * sources. retry and refresh act on whichever listing is current. Every action shares one pattern:
 * code 200 posts into its own LiveData, while any other code or a thrown error shows the message
 * as a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.ui.zme.viewmodel.orderlistpaging.OrderListRepository

class OrderListViewModel : ViewModel() {
    //选择的时间
    var selectDate = ArrayList<CalendarDay>()

    // 分页参数
    // 类型
    private var type = 0

    /**
     * Retrieve pagingData posts and Listing UI data from the repository using the given [subreddit].
     */


    // repoResult 代表从请求获得的LiveData类型的数据
    // 一旦请求参数（subredditName）改变会自动调用paging框架发起请求订单数据
    private val subredditName = MutableLiveData<String>()

    /**
     * The lambda ignores the emitted string and builds a fresh OrderListRepository from the type
     * field as it stands at that moment, so type must be set before subredditName changes. The map
     * only runs while posts or emptyState has an active observer.
     */
    private val repoResult = Transformations.map(subredditName) {
        //根据参数发起请求
        OrderListRepository(type)
            .createListing()

    }
    // Posts 分页数据
    val posts = Transformations.switchMap(repoResult) { it.pagedList }
    // 网络状态
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }


    /**
     * 显示内容发生切换
     * @param subreddit 切换内容参数
     */
    fun showSubreddit(subreddit: String, mType: Int): Boolean {
        //如果前后传递的请求参数未发生变化则不做任何操作
        if (subredditName.value == subreddit) {
            // Example: calling showSubreddit("all", 1) and then showSubreddit("all", 2) returns
            // false the second time, so type stays 1 and no new request is made.
            return false
        }
        //更改网络请求类型参数
        type = mType
        //更新请求参数，它被监听了，发生变化就会发起请求
        subredditName.value = subreddit
        // Setting value directly needs the main thread. It fires repoResult right away for active
        // observers, and because type was set just above, the new repository sees the new type.
        return true
    }

    var photoPic: String? = null
    var photoOrderId: String? = null

    var orderData: OrderListResult.OrderData? = null


    /**
     * 重试
     */
    fun retry() {
        // This is null until the first accepted showSubreddit, so retry and refresh quietly do
        // nothing before then.
        repoResult.value?.retry?.invoke()
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    //【支付】

    //请求后拿到的数据
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    val liveCancelData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    val liveTakeData = MutableLiveData<TakeCodeResult.TakeCodeData>()
    val liveEmailData = MutableLiveData<Boolean>()


    /**
     * 支付下单
     */
    fun payApi(orderId: String, payType: String, couponId: String) {
        // postValue hands the result to the main thread, whatever thread the subscribe callback
        // runs on.
        SnowApp.getInstance().mDataRepository
            .orderPay(orderId, payType, couponId)
            .subscribe({
                if (it.code == 200) {
                    livePayData.postValue(it.data)
                } else {
                    // A failure whose message is null shows no toast and posts nothing.
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 订单取消
     */
    fun orderCancel(orderId: String) {
        SnowApp.getInstance().mDataRepository
            .orderCancel(orderId)
            .subscribe({
                if (it.code == 200) {
                    liveCancelData.postValue(true)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 订单删除
     */
    fun orderDelete(orderId: String) {
        SnowApp.getInstance().mDataRepository
            .orderDelete(orderId)
            .subscribe({
                if (it.code == 200) {
                    liveDeleteData.postValue(true)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 领取雪票
     */
    fun orderTake(orderId: String, time: String) {
        SnowApp.getInstance().mDataRepository
            .takeSnowCode(orderId, time)
            .subscribe({
                if (it.code == 200) {
                    liveTakeData.postValue(it.data)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 发送邮件
     */
    fun sendEmail(orderId: String) {
        SnowApp.getInstance().mDataRepository
            .sendSafeEmail(orderId)
            .subscribe({
                if (it.code == 200) {
                    liveEmailData.postValue(true)
                    // Unlike the other actions, a successful send also shows the server's message.
                    it.message?.let { message -> niceToast(message) }
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    //轮询判断订单状态
    var retryNums = 0
    val orderPayState = MutableLiveData<OrderPayStateResult.Data>()

    /**
     * Each call is a single request. Only the two failure paths touch retryNums, setting it back
     * to 0, while success leaves it as it is.
     */
    fun getOrderPayState(orderID: String) {
        SnowApp.getInstance().mDataRepository.getOrderPayState(orderID)
            .subscribe({
                if (it.code == 200) {
                    orderPayState.postValue(it.data)
                } else {
                    retryNums = 0
                    // The message goes to niceToast directly, even when it is null, unlike the let
                    // guards used above.
                    niceToast(it.message)
                }
            }, {
                retryNums = 0
                niceToast(it.message)
            })
    }
}
