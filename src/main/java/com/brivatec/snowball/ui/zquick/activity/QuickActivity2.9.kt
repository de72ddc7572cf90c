package com.brivatec.snowball.ui.zquick.activity

import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import java.util.Calendar

class QuickActivity2 : BaseActivity() {


    /**
     * Process-wide state shared by every instance; each field keeps its value until something
     * reassigns it.
     */
    companion object {
        //支持传三种数据，1:SafeListResult  2:GroupSetResult  3:CashResult （普通购票）
        var cacheList: String = ""

        //类型            if（1：是亲友套票 2：好友套票   3：自驾套票 4：滑道套票 5：吊带套票） else  6：（普通购票）
        var cacheNum: String = "1"

        //处理保险列表返回过来的source type
        var safeSource: String = "0"
        var mRePay: Boolean = false
        var mOrderId: String = ""

        var OrderGroupNum: Int = 0

    }

    lateinit var viewModel: QuickViewModel

    /**
     * Needs at least one selected date and a non-null cashData name, or the trailing-comma trim
     * and the !! will throw.
     */
    private fun payFunction() {
        val selectDateStr = StringBuilder()
        for (item in viewModel.selectDate) {
            // Calendar.MONTH counts from 0, so +1 gives the calendar month; parts are not
            // zero-padded, e.g. month index 2 and day 5 become "-3-5".
            selectDateStr.append("${item.get(Calendar.YEAR)}-${item.get(Calendar.MONTH) + 1}-${
                item.get(
                    Calendar.DAY_OF_MONTH
                )
            }")
            selectDateStr.append(",")
        }
        val sb = StringBuilder()//亲友Id内容
        val sbitem = StringBuilder()//手机号
        val sbcode = StringBuilder()//身份证号
        val sbname = StringBuilder()//姓名
        for (item in viewModel.addPeoples) {
            // Entries without a uid are sent as other people whether checked or not; entries with
            // a uid are sent only when checked.
            if (item.uid.isNullOrEmpty()) {//说明是 其他人
                sbitem.append(item.phone)
                sbitem.append(",")
                sbcode.append(item.no)
                sbcode.append(",")
                sbname.append(item.name)
                sbname.append(",")
            } else {
                if (item.checked == true) {
                    sb.append(item.uid)
                    sb.append(",")
                }
            }
        }
        // A re-pay reuses the stored mOrderId and sends no people, site or coupon.
        if (mRePay) {
            viewModel.groupCreateApi(
                viewModel.cashData?.name!!,
                QuickActivity2.mOrderId,
                selectDateStr.substring(0, (selectDateStr.length - 1)),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                viewModel.payType,
                viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString()
            )

        } else {


            // Each list drops its trailing comma; an empty list is sent as "", and a missing
            // coupon as "0".
            viewModel.groupQuick(
                viewModel.cashData?.type.toString(),
                viewModel.cashData?.name!!,
                viewModel.payType,
                selectDateStr.substring(0, (selectDateStr.length - 1)),
                viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString(),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",

                if (sb.isEmpty()) "" else sb.substring(0, (sb.length - 1)),
                if (sbitem.isEmpty()) "" else sbitem.substring(0, (sbitem.length - 1)),
                if (sbcode.isEmpty()) "" else sbcode.substring(0, (sbcode.length - 1)),
                if (sbname.isEmpty()) "" else sbname.substring(0, (sbname.length - 1)),
                "",
                if (viewModel.cashVolume == null) "0" else viewModel.cashVolume?.couponId.toString(),
                viewModel.ticketId
            )

        }
    }


    /**
     * Any missing selection resets the price through setPrice(true) and skips the price request.
     */
    internal fun initPrice() {
        if (viewModel.selectSnow == null) {//判断雪场
            setPrice(true)
            return
        }
        if (viewModel.selectDate.size == 0) {//判断套票
            setPrice(true)
            return
        }
        if (viewModel.selectEquip == null) {//判断器材
            setPrice(true)
            return
        }
        if (viewModel.selectLong == null) {//判断期限
            setPrice(true)
            return
        }
        if (viewModel.addPeoples.size <= 0) {//判断 申请人名单
            setPrice(true)
            return
        }
        //判断是否 选中人员
        var checkPeople = false
        // Only records whether any entry is checked.
        for (item in viewModel.addPeoples) {
            if (!checkPeople) {
                if (item.checked == true) {
                    checkPeople = true
                }
            }
        }
        if (!checkPeople) {//无人选中 清空赋值为 空
            setPrice(true)
            return
        }
        // Counts checked entries with and without a uid alike.
        var addPeople = 0//除本人之外选中人员

        val sb = StringBuilder()//亲友Id内容
        val sbother = StringBuffer()//其他人
        for (item in viewModel.addPeoples) {
            if (item.uid.isNullOrEmpty()) {
                if (item.checked == true) {
                    sbother.append(item.phone)
                    sbother.append(",")
                    addPeople += 1
                }
            } else {
                if (item.checked == true) {
                    sb.append(item.uid)
                    sb.append(",")
                    addPeople += 1
                }
            }
        }
        val selectDateStr = StringBuilder()
        for (item in viewModel.selectDate) {
            selectDateStr.append("${item.get(Calendar.YEAR)}-${item.get(Calendar.MONTH) + 1}-${
                item.get(
                    Calendar.DAY_OF_MONTH
                )
            }")
            selectDateStr.append(",")
        }
        // For a re-pay the count comes from OrderGroupNum instead of the checked people; missing
        // ids are sent as "0".
        viewModel.refreshCash(
            if (sb.isEmpty()) "" else sb.substring(0, (sb.length - 1)),
            "1",
            if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id ?: 0).toString() else "0",
            if (viewModel.selectSnow != null) viewModel.selectSnow?.siteId.toString() else "0",
            if (viewModel.selectEquip != null) (viewModel.selectEquip?.code ?: 0).toString() else "0",
            if (viewModel.selectLong != null) viewModel.selectLong?.code.toString() else "0",
            if (sbother.isEmpty()) "" else sbother.substring(0, (sbother.length - 1)),
            if (QuickActivity2.mRePay) "1" else "0", //1:是补签订单   0：一般订单
            if (viewModel.selectDate.size > 0) selectDateStr.substring(0, (selectDateStr.length - 1)) else "",//套票日期
            if (mRePay) OrderGroupNum.toString() else addPeople.toString(),
            viewModel.ticketId
        )

    }


}
