/*
 * Drives the order-confirmation screen for a coach booking, from choosing participants to starting
 * payment and reacting to its outcome. onActivityCreated must obtain the view model first, because
 * every init step, listener and observer reads it. The price list and its totals come from the
 * shared CheckOrderActivity.parameterBeanList, and that same list is sent as JSON with the order.
 * Participants enter peopleList through two bus events, are capped by the COUNT argument, and are
 * shown in at most two rows. The pay button opens a popup that calls payCoach; the reply arrives
 * through liveQuickData, and the platform's result comes back in onPayResult.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.ContactsDataResult
import com.brivatec.snowball.net.data.PeopleDataCount
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.zgroup.activity.CheckOrderActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.adapter.PriceDetailDateAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.CheckOrderViewModel
import com.brivatec.snowball.ui.zme.activity.FrequentContactsActivity
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.check_order_fragment.*

import org.json.JSONObject

class CheckOrderFragment: PayFragment() {

    companion object {
        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val HEADIMG = "coachHeadImg"
        const val COUNT = "count"
        const val DAYLIST = "daylist"
        const val NIGHTLIST = "nightlist"


        /**
         * Every value is stored as a string, and COUNT is later parsed with toInt(), so it must
         * hold an integer string or the count checks throw NumberFormatException.
         */
        fun newInstance(coachID: String, coachName: String, coachHeadImg: String, count :String): CheckOrderFragment {
            val fragment = CheckOrderFragment()
            val args = Bundle()
            args.putString(COACHID, coachID)
            args.putString(COACHNAME, coachName)
            args.putString(HEADIMG, coachHeadImg)
            args.putString(COUNT, count.toString())
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: CheckOrderViewModel
    private var mPayPop: EasyPopup? = null

    /**
     * Holds the chosen participants. Type 1 entries come from frequent contacts, with id taken
     * from slId; type 2 entries come from friends, with id taken from accountId. Duplicate checks
     * compare ids only within the same type.
     */
    var peopleList :ArrayList<PeopleDataCount> = arrayListOf()


    /**
     * After a cancel or a failure, payType is reset to "weixin", so the next popup opens with that
     * option as its default. Only a successful payment closes the host activity.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        when {
            cancel -> {
                viewModel.payType = "weixin"
                niceContext().niceToast("取消支付")
            }
            payOk -> {
                niceContext().niceToast("预约成功")
                (context as Activity).finish()
            }
            else -> {
                viewModel.payType = "weixin"
                niceContext().niceToast("支付失败")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.check_order_fragment,container,false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CheckOrderViewModel::class.java)
        initAdapter()
        initListener()
        initData()
        initBus()

    }

    /**
     * Registers the payment-reply observer and the two participant-selection bus observers. They
     * are tied to this fragment's lifecycle, so events only arrive while it is active.
     */
    private fun initBus() {
        viewModel.liveQuickData.observe(this, Observer {
            // Alipay needs a non-null body, so a null body throws here. Weixin takes its SDK
            // parameters from the JSON body instead.
            if (it.payType == "alipay"){
                alipayFun(it.body!!)
            }else if (it.payType == "weixin"){
                it.body?.let { body ->
                    val payResult = JSONObject(body)
                    // JSONObject.get throws JSONException if a key is missing, so the body must
                    // contain all seven of these keys.
                    val appId:String = payResult.get("appid").toString()
                    val partnerId:String = payResult.get("partnerid").toString()
                    val prepayId:String = payResult.get("prepayid").toString()
                    val nonceStr:String = payResult.get("noncestr").toString()
                    val timeStamp:String = payResult.get("timestamp").toString()
                    val sign:String = payResult.get("sign").toString()
                    val packages:String = payResult.get("package").toString()
                    payweixin(appId,partnerId,prepayId,nonceStr,timeStamp,sign,packages)
                }
            }else{
                // Any payType other than the two above is treated as an order that needed no
                // further payment: it shows a toast and closes the screen.
                niceContext().niceToast("支付成功")
                activity!!.finish()
            }
        })
        // Receives the contacts picked in FrequentContactsActivity. This path does not check the
        // remaining count itself; it relies on the limit passed to that activity when it was
        // started.
        LiveEventBus.get().with("personalist").observe(this, Observer {
            var personal:ArrayList<ContactsDataResult.ContactsDataList> = it as ArrayList<ContactsDataResult.ContactsDataList>
            (0 until  personal.size).forEach {
                var people: PeopleDataCount = PeopleDataCount()
                people.name = personal[it].name
                // return@Observer leaves the whole callback. Contacts already added from this
                // batch stay in the list, while the remaining ones and the calculateCount refresh
                // are skipped.
                if (peopleList.any { p -> p.type == 1 && p.id == personal[it].slId }){
                    context?.niceToast("选人重复了")
                    return@Observer
                }
                people.id = personal[it].slId
                people.type = 1
                // characterType 1 gets the "成人" label, and any other value gets "儿童".
                if (personal[it].characterType == 1){
                    people.idtype = "成人"
                }else{
                    people.idtype = "儿童"
                }
                people.phone = personal[it].phone
                peopleList.add(people)
            }
            calculateCount()
        })
        // Friends are read from the static PeopleSelectActivity.selectList rather than from the
        // event payload. Example: with COUNT 3 and one person already listed, at most 2 friends
        // are accepted, and 3 produces the over-limit toast.
        LiveEventBus.get().with("addpeople").observe(this, Observer<Any> {
            if (PeopleSelectActivity.selectList.size <= arguments!!.getString(COUNT)!!.toInt() - peopleList.size){
                (0 until PeopleSelectActivity.selectList.size).forEach {
                    var people: PeopleListResult.PeopleData = PeopleSelectActivity.selectList.get(it)
                    if (peopleList.any { p -> p.type == 2 && p.id == people.accountId.toString() }){
                        context?.niceToast("选人重复了")
                        return@Observer
                    }
                    var pData = PeopleDataCount()
                    pData.name = people.nickName.toString()
                    pData.id = people.accountId.toString()
                    pData.type = 2
                    pData.phone = people.phone.toString()
                    // Friends always get the "成人" label, because no character type is read for
                    // them.
                    pData.idtype = "成人"
                    peopleList.add(pData)
                }
            }else{
                context?.niceToast("选择人数已超,请重新选择")
            }

            calculateCount()
        })
    }


    /**
     * Only the first two entries are displayed. With COUNT 4 and four people chosen, entries 2 and
     * 3 are still booked but have no row. The second row is never shown without the first.
     */
    private fun calculateCount() {
        when {
            peopleList.size <= 0 -> {
                relPerson1.visibility = View.GONE
                relPerson2.visibility = View.GONE
            }
            peopleList.size == 1 -> {
                relPerson1.visibility = View.VISIBLE
                relPerson2.visibility = View.GONE
                personName1.text = peopleList[0].name
                personType1.text = peopleList[0].idtype
                personPhone1.text = peopleList[0].phone
            }
            peopleList.size >= 2 -> {
                relPerson1.visibility = View.VISIBLE
                relPerson2.visibility = View.VISIBLE
                personName1.text = peopleList[0].name
                personType1.text = peopleList[0].idtype
                personPhone1.text = peopleList[0].phone
                personName2.text = peopleList[1].name
                personType2.text = peopleList[1].idtype
                personPhone2.text = peopleList[1].phone
            }
        }
    }


    private fun initData() {
        // If the argument is absent, ?.toString() renders the text "null" rather than throwing.
        tvCoachNameSite.text = "${arguments?.getString(COACHNAME).toString()}教练预约"
        val img = arguments?.getString(HEADIMG)
        if (img != null) {
            ivHead.loadPic(img)
        }
        tvCustomerNumber.text = "顾客人数：${arguments?.getString(COUNT).toString()}人"
        tvCount.text = "一对几教学：1对${arguments?.getString(COUNT).toString()}"
        // Adds up price and timeLength over every selected time slot. Example: slots priced 100.0
        // and 150.0 show "¥250.0", because Double formatting keeps the decimal.
        var payMonney = 0.0
        var serviceTime = 0
        (0 until CheckOrderActivity.parameterBeanList.size).forEach {
            payMonney += CheckOrderActivity.parameterBeanList[it].price
            serviceTime += CheckOrderActivity.parameterBeanList[it].timeLength
        }
        tvPrice1.text = "¥$payMonney"
        tvPrice.text = "¥${payMonney}元"
        tvHint.text = "当前教练的预约时间段为${arguments?.getString(COUNT).toString()}人"
        tvServiceTime.text = "服务时长：${serviceTime}小时"
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        // Opens the contacts picker with mode "1" and the number of places still free. Example:
        // COUNT 3 with 1 listed passes "2".
        tvContact.setOnClickListener {
            if (arguments!!.getString(COUNT)!!.toInt() > peopleList.size){
                context?.let { it1 -> FrequentContactsActivity.startActivity(it1,"1",
                    (arguments!!.getString(COUNT)!!.toInt() - peopleList.size).toString()) }
            }else{
                context?.niceToast("人数已够")
            }
        }
        tvFriends.setOnClickListener {
            if (arguments!!.getString(COUNT)!!.toInt() > peopleList.size){
                // Clears the shared static list first, so the "addpeople" handler only sees the
                // picks from this visit.
                PeopleSelectActivity.selectList.clear()
                context?.let { it1 -> PeopleSelectActivity.start(it1, arrayListOf()) }
            }else{
                context?.niceToast("人数已够")
            }
        }
        tvPAy.setOnClickListener {
            // Because row 2 is only visible together with row 1, this check passes whenever at
            // least one person is listed. createPayPop then enforces the full count.
            if (relPerson1.visibility == View.VISIBLE){
                createPayPop()
            }else if (relPerson2.visibility == View.VISIBLE){
                createPayPop()
            }else{
               context?.niceToast("还差联系人")
            }
        }
        edit_note.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Only displays the running length against 100; this watcher does not shorten
                    // the text.
                    tvNoteCount.setText(s.length.toString() + "/100字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        personDelete1.setOnClickListener {
            if (peopleList.size >= 1){
                // Removing index 0 shifts the former second person into row 1, and a third entry,
                // if any, moves into row 2.
                peopleList.removeAt(0)
                calculateCount()
            }

        }
        personDelete2.setOnClickListener {
            if (peopleList.size >= 2){
                peopleList.removeAt(1)
                calculateCount()
            }

        }
    }

    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(context)
        recycleDetail.layoutManager = layoutManager
        // The adapter shares the same static slot list that initData totals and createPayPop
        // serialises.
        var adapterPriceDetail: PriceDetailDateAdapter = PriceDetailDateAdapter(context, CheckOrderActivity.parameterBeanList)
        recycleDetail.adapter = adapterPriceDetail
    }


    /**
     * Builds a new popup on every call, and only once peopleList has at least COUNT entries.
     */
    private fun createPayPop() {
        var slid: String = ""
        var uids: String = ""
        if (arguments?.getString(COUNT)!!.toInt() <= peopleList.size){
            (0 until peopleList.size).forEach {
                if (peopleList[it].type == 1){
                    // Ids are joined with a trailing comma. Example: contacts "a" and "b" plus
                    // friend 7 give slid "a,b," and uids "7,".
                    slid += peopleList[it].id + ","
                }else{
                    uids += peopleList[it].id + ","
                }
            }


            // The popup's choice is kept locally and only copied to viewModel.payType when the
            // user confirms, so cancelling the popup leaves the stored type unchanged.
            var payTempType: String = viewModel.payType
            mPayPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_pay)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(niceContext().screenWidth())
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    } else {
                        basePopup.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
                .apply()

            mPayPop?.findViewById<LinearLayout>(R.id.llTime)?.visibility = View.GONE

            mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
                mPayPop?.findViewById<ImageView>(R.id.ivWx)
                    ?.setImageResource(R.mipmap.ic_select_yes)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)
                    ?.setImageResource(R.mipmap.ic_select_no)
                payTempType = "weixin"
            }

            mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener {
                mPayPop?.findViewById<ImageView>(R.id.ivWx)
                    ?.setImageResource(R.mipmap.ic_select_no)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)
                    ?.setImageResource(R.mipmap.ic_select_yes)
                payTempType = "alipay"
            }

            mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener {
                mPayPop?.dismiss()
            }

            mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
                viewModel.payType = payTempType
                mPayPop?.dismiss()
                // Sends the coach id, pay type, both id strings, the count, the note and the slots
                // as JSON. The server reply comes back through liveQuickData in initBus.
                viewModel.payCoach(arguments?.getString(COACHID).toString(),viewModel.payType,slid,uids,
                        arguments?.getString(COUNT).toString(),edit_note.text.toString(),Gson().toJson(CheckOrderActivity.parameterBeanList))
            }
            mPayPop?.showAtAnchorView(
                frameLayout11, 4, 0, 0, 0
            )
        }else{
            // Shows how many people are still missing. Example: COUNT 3 with 1 chosen shows
            // "还差联系人2位".
            context?.niceToast("还差联系人${arguments?.getString(COUNT)!!.toInt() - peopleList.size}位")
        }

    }
}
