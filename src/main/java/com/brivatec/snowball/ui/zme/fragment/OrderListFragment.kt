/*
 * Displays one tab of the user's orders in a paged list and handles the actions on each order:
 * paying, paying again, cancelling, deleting, getting a ticket code and sending by email.
 * onActivityCreated first registers the ViewModel's LiveData observers and the LiveEventBus keys,
 * then builds the adapter. The adapter's listener callbacks open EasyPopup dialogs or call the
 * ViewModel. Results come back through the observers, which open more popups, pass payment bodies
 * to PayFragment's alipayFun or payweixin, or reload the list. The ViewModel keeps the state
 * shared between steps: createPayPop stores the order and picture, and after a successful payment
 * these are read to poll the pay state and download the picture.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.widget.ImDonwloads
import com.brivatec.snowball.ui.zgroup.activity.SelectDateActivity
import com.brivatec.snowball.ui.zgroup.fragment.ShowPhotoDetailFragment
import com.brivatec.snowball.ui.zme.activity.EmailEditActivity
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import com.brivatec.snowball.ui.zme.activity.PayAgainActivity
import com.brivatec.snowball.ui.zme.adapter.OrderListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.OrderListViewModel
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.order_list_fragment.view.*
import org.json.JSONObject

class OrderListFragment : PayFragment() {
    /**
     * Set in onActivityCreated; every observer and listener reads it, so nothing may use it before
     * that call.
     */
    private lateinit var viewModel: OrderListViewModel

    /**
     * Kept as a field so the click handlers in createPayPop can reach the popup; each createPayPop
     * call replaces it.
     */
    private var mPayPop: EasyPopup? = null

    /**
     * Only a successful payment reloads the list and calls downloadPhoto, which polls the pay
     * state of the order saved by createPayPop.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceContext().niceToast("取消支付")
        } else if (payOk) {
            arguments?.let {
                viewModel.refresh()
            }
            //控制下载图片的位置

            downloadPhoto()

        } else {
            niceContext().niceToast("支付失败")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.order_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so each tab in the ViewPager keeps its own list state.
        viewModel = ViewModelProviders.of(this).get(OrderListViewModel::class.java)
        // Runs before initAdapter and the first load; both call requireView(), which works here
        // because onCreateView has already returned.
        initBus()
        arguments?.let {
            initAdapter(it.getInt("type"))
            // Loads the first page for this tab's order type; the user string is passed as it
            // stands.
            viewModel.showSubreddit("testUser", it.getInt("type"))
        }
    }

    private fun initBus() {
        //订单支付状态为2时下载图片，否则延时重试查询
        viewModel.orderPayState.observe(this, Observer {
            // A pay state of 2 counts as paid: the retry counter is reset and the saved picture is
            // downloaded.
            if (it.orderState == 2) {
                viewModel.retryNums = 0
                ImDonwloads.donwloadImg(context, viewModel.photoPic)
            } else {
                // Polling stops once retryNums is above 3; this observer never increments the
                // counter itself.
                if (viewModel.retryNums > 3) {
                    return@Observer
                }
                // Queries again after one second, using the order id in
                // ShowPhotoDetailFragment.orderid rather than viewModel.photoOrderId; if that id
                // is null, polling ends. The isDetached check skips the query once the fragment
                // has left its activity.
                requireView().rvList.postDelayed({
                    if (isDetached) return@postDelayed
                    val it = ShowPhotoDetailFragment.orderid
                    it?.let { orderid ->
                        viewModel.getOrderPayState(orderid)
                    }
                }, 1000)
            }
        })

        // Handled the same way as payOk in onPayResult: reload, then downloadPhoto.
        LiveEventBus.get().with("wxpaysuccess")
                .observe(this, Observer {
                    //控制下载图片的位置

                    viewModel.refresh()

                    downloadPhoto()
                })



        // Passes the ViewModel's empty state to the list view's default image; initAdapter makes
        // that image reload on click.
        viewModel.emptyState.observe(this, Observer {
            val view = requireView().rvList
            view.showDefaultImg(it)
        })

        // Every tab fragment observes this key, so each one first checks that it is the page now
        // shown.
        LiveEventBus.get().with("selectdate").observe(this, Observer { data ->
            val fgPosition = (context as OrderListActivity).findViewById<ViewPager>(R.id.orderViewPager).currentItem
            arguments?.let {
                //防止每个fg中都响应到
                if (fgPosition != it.getInt("position")) {
                    return@Observer
                }
                // Payloads of any other type are ignored.
                if (data is SelectDateActivity.SelectData) {
                    viewModel.selectDate.clear()
                    viewModel.selectDate.addAll(data.selectList)
                    // Joins the picks as "year-month-day" entries separated by commas. Two picks
                    // build "Y1-M1-D1,Y2-M2-D2,", and the substring drops the trailing comma.
                    val dateStr = StringBuilder()
                    viewModel.selectDate.forEach {
                        dateStr.append(it.year)
                        dateStr.append("-")
                        dateStr.append(it.month)
                        dateStr.append("-")
                        dateStr.append(it.day)
                        dateStr.append(",")
                    }

                    // The pay-again screen opens only while the ViewModel holds an order.
                    context?.let {
                        viewModel.orderData?.let { orderData ->
                            PayAgainActivity.start(it, orderData, dateStr.substring(0, dateStr.length - 1))
                        }
                    }

                }
            }
        })

        //刷新订单
        LiveEventBus.get().with("refresh_order").observe(this, Observer {
            arguments?.let {
                // Reloads from the start for this tab's type; the second refresh_order observer
                // further down also calls refresh on the same post.
                viewModel.showSubreddit("testUser", it.getInt("type"))
            }
        })

        //取票码
        viewModel.liveTakeData.observe(this, Observer<TakeCodeResult.TakeCodeData> {
            it?.let {
                showCodePop(it)
            }
        })

        //支付数据
        viewModel.livePayData.observe(this, Observer<GroupJoinResult.Data> {
            // Any other payType, or a null body, is ignored.
            if (it.payType == "alipay" && it.body != null) {
                alipayFun(it.body)
            } else if (it.payType == "weixin" && it.body != null) {
                // The body must be a JSON object; its fields go to payweixin in this exact order,
                // and org.json's get throws if any key is missing.
                val jsonObject = JSONObject(it.body)
                payweixin(
                        jsonObject.get("appid").toString(),
                        jsonObject.get("partnerid").toString(),
                        jsonObject.get("prepayid").toString(),
                        jsonObject.get("noncestr").toString(),
                        jsonObject.get("timestamp").toString(),
                        jsonObject.get("sign").toString(),
                        jsonObject.get("package").toString()
                )
            }

        })

        //取消订单
        viewModel.liveCancelData.observe(this, Observer {
            // Reloads this tab, then posts refresh_order so the other tab fragments reload too.
            // This fragment also receives that post, through both of its refresh_order observers.
            if (it == true) {
                arguments?.let {
                    viewModel.refresh()
                }
                LiveEventBus.get().with("refresh_order").postValue(true)
            }
        })

        //删除订单
        viewModel.liveDeleteData.observe(this, Observer {
            // Same flow as cancelling, for a deleted order.
            if (it == true) {
                arguments?.let {
                    viewModel.refresh()
                }
                LiveEventBus.get().with("refresh_order").postValue(true)
            }
        })

        //刷新订单
        LiveEventBus.get().with("refresh_order").observe(this, Observer {
            viewModel.refresh()
        })

    }

    //根据条件判断图片下载
    private fun downloadPhoto() {
        // Does nothing unless createPayPop stored a picture and an order id. The query's result
        // reaches the orderPayState observer, which downloads the picture or retries.
        if (!viewModel.photoPic.isNullOrEmpty()) {

            viewModel.photoOrderId?.let { orderId ->
                viewModel.getOrderPayState(orderId)
            }
        }

    }

    private fun initAdapter(type: Int) {
        // Each callback either calls the ViewModel directly or opens one of the popups defined
        // below.
        val adapter = OrderListAdapter(type, object : OrderListAdapter.IOrderPayListener {
            override fun takeSafe(orderId: String) {
                // If the user record has no email, or an empty one, the add-email popup opens
                // instead of a send.
                val userName = SnowApp.instance.mDataRepository.user?.email
                if (userName.isNullOrEmpty()) {
                    showEmailPop(orderId)
                } else {
                    viewModel.sendEmail(orderId)
                }

            }

            override fun takeMore(obj: OrderListResult.OrderData) {
                activity?.let {
                    GroupFindActivity.start(it)
                }
            }

            override fun payAgain(obj: OrderListResult.OrderData, type: Int) {
                arguments?.let {
                    // Continues only when the type passed by the adapter equals this tab's type
                    // argument.
                    if (it.getInt("type") == type) {
                        // The purchase count picks the popup. Code 200 with a count of 0 or less
                        // shows showRightsNo, and a positive count shows showRightsUse. Any other
                        // code shows the generic error, and a failed request shows the network
                        // error.
                        SnowApp.instance.mDataRepository.getPurchaseCount()
                                .subscribe(
                                        {
                                            if (it.code == 200) {
                                                if (it.data.count <= 0) {
                                                    showRightsNo()
                                                } else {
                                                    showRightsUse(obj, it.data.count)
                                                }
                                            } else {
                                                niceContext().niceToast(
                                                        niceContext().getString(R.string.error_message)
                                                )
                                            }
                                        },
                                        {
                                            niceContext().niceToast(
                                                    niceContext().getString(R.string.error_network)
                                            )
                                        }
                                )

                    }
                }

            }

            override fun takeCode(orderId: String, time: String) {
                // The result arrives in liveTakeData, whose observer calls showCodePop.
                viewModel.orderTake(orderId, time)
            }

            override fun orderCancel(orderId: String) {
                showCancelOrderPop(orderId)
            }

            override fun payFun(orderId: String, couponId: String, photoPic: String?) {
                createPayPop(orderId, couponId, photoPic)
            }


            override fun deleteOrder(orderId: String) {
                showDeleteOrderPop(orderId)
            }
        })

        requireView().rvList.wrapRecyclerView.layoutManager = LinearLayoutManager(context)
        requireView().rvList.wrapRecyclerView.adapter = adapter
        // Tapping the empty-state image reloads the list.
        requireView().rvList.defaulImg.setOnClickListener {
            viewModel.refresh()
        }
        // Each new PagedList from the ViewModel replaces the adapter's list.
        viewModel.posts.observe(this, Observer<PagedList<OrderListResult.OrderData>> {
            adapter.submitList(it)
        })
    }

    //photoPic: 缓存的图片信息
    internal fun createPayPop(orderId: String, couponId: String, photoPic: String? = null) {
        // Saves the picture and order for downloadPhoto after payment. A call without photoPic
        // clears any earlier picture, so no download follows that payment.
        viewModel.photoPic = photoPic
        viewModel.photoOrderId = orderId

        // Starts as weixin. The two option rows swap the tick icons and set this captured
        // variable, which the pay button reads when clicked.
        var payTempType = "weixin"
        mPayPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_pay)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(niceContext().screenWidth())
                .setDimValue(0.5f)
                .apply()
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }

        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }

        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener {
            mPayPop?.dismiss()
        }

        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
            mPayPop?.dismiss()
            // The result of payApi comes back through livePayData, which starts the chosen
            // payment.
            viewModel.payApi(orderId, payTempType, couponId)
        }

        // Holds the countdown subscription so the dismiss listener can stop it.
        val compositeDisposable = CompositeDisposable()
        // Ticks each second from 0, and take(3601) ends it after 3601 ticks. The text shows 3600 -
        // tick, so 3600, 3599 … 0.
        compositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(3601)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // The countdown only updates this text; reaching 0 does not
                                    // close the popup. Ticks that arrive after the fragment loses
                                    // its context are skipped.
                                    context?.let { context ->
                                        mPayPop?.findViewById<TextView>(R.id.txtValue)?.text =
                                                toRunTime(context, 3600 - it.toInt())
                                    }
                                },
                                { },
                                { }
                        )
        )
        // Every way of closing the popup, including the pay and cancel buttons, clears the
        // subscription and stops the ticks.
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }
        mPayPop?.showAtAnchorView(requireView().root, 4, 0, 0, 0)
    }

    /**
     * A confirm or back-out dialog; confirming calls orderCancel, whose result arrives in
     * liveCancelData.
     */
    internal fun showCancelOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).setText("您确认要取消订单吗？")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setText("确认")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            viewModel.orderCancel(orderId)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setText("我再看看")
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }

    internal fun showDeleteOrderPop(orderId: String) {
        // Same dialog as showCancelOrderPop, but the confirm button deletes the order.
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).setText("您确认要删除订单吗？")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setText("确认")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            // The result arrives in liveDeleteData, which reloads the list.
            viewModel.orderDelete(orderId)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setText("我再看看")
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }

    /**
     * Opened by takeSafe when the user has no email. The left button opens EmailEditActivity, and
     * no email is sent afterwards.
     */
    internal fun showEmailPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).setText("您还没有添加过常用邮箱，是否去添加？")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setText("去添加")
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            context?.let {
                EmailEditActivity.start(it)
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setText("取消")
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }


    /**
     * Fills in the order number, the user name from OrderListAdapter.showName and the ticket code.
     * The code image loads only when url is not null, and no button handler is set on this popup.
     */
    private fun showCodePop(takeData: TakeCodeResult.TakeCodeData) {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_take_code)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtNo).text = "订单号：" + takeData.orderId
        mJubaoPop.findViewById<TextView>(R.id.txtName).text = "用    户：" + OrderListAdapter.showName
        mJubaoPop.findViewById<TextView>(R.id.txtCode).text = "取票码：" + takeData.ticketCode
        takeData.url?.apply {
            loadPic(mJubaoPop.findViewById<ImageView>(R.id.ivCode), this)
        }

        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }


    /**
     * Fills the order_no string with the current user's level; the OK button only closes the
     * popup.
     */
    internal fun showRightsNo() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_rights_empty)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setWidth(context!!.dpToPx(300))
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
                getString(R.string.order_no, SnowApp.instance.mDataRepository.user?.level.toString())
        mJubaoPop.findViewById<TextView>(R.id.txtOk).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }


    /**
     * Shows the remaining count together with the order's site and price; the right-hand area
     * starts a repay for the same order.
     */
    internal fun showRightsUse(obj: OrderListResult.OrderData, count: Int) {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_rights_use)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setWidth(context!!.dpToPx(300))
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
                getString(R.string.order_use, SnowApp.instance.mDataRepository.user?.level.toString(), count)
        mJubaoPop.findViewById<TextView>(R.id.txtSite).text = "雪场：" + obj.siteName
        mJubaoPop.findViewById<TextView>(R.id.txtPrice).text =
                "价格：￥" + obj.ticketPrice + "  " + (obj.discount!! * 10) + "折"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<ConstraintLayout>(R.id.clRight).setOnClickListener {
            mJubaoPop.dismiss()
            context?.apply {
                // Only the site id, the site name and the price are copied into the site info that
                // is passed on.
                val snowDetailInfo = SnowDetailResult.SnowSiteInfo()
                snowDetailInfo.siteId = obj.siteId
                snowDetailInfo.siteName = obj.siteName
                snowDetailInfo.highestPrice = obj.price
                activity?.let {
                    // A groupUserNum of 0 is sent as 1, and the fifth argument is always null.
                    QuickActivity2.startRePay(
                            it,
                            obj.orderId.toString(),
                            if (obj.groupUserNum == 0) 1 else obj.groupUserNum, obj.discount ?: 0.0, null, snowDetailInfo
                    )
                }
            }

        }

        mJubaoPop.showAtAnchorView(requireView().root, 0, 0, 0, 0)
    }

    companion object {
        /**
         * Returns a fragment with no arguments. The caller must add a Bundle with "type" and
         * "position", because the list is set up only when arguments exist.
         */
        fun newInstance(): OrderListFragment {
            return OrderListFragment()
        }
    }
}
