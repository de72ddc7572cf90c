package com.brivatec.snowball.ui.zquick.fragment

import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import java.util.Calendar

class QuickFragment : BaseFragment() {

    internal lateinit var viewModel: QuickViewModel

    private fun payFunction() {
        //构造预定时间字符串
        val selectDateStr = StringBuilder()
        // Each date is formatted year-month-day. Calendar.MONTH counts from 0, so 1 is added, and
        // nothing is zero-padded: month index 0 and day 5 give "-1-5".
        viewModel.selectDate.forEach {
            val dateItem =
                it.get(Calendar.YEAR).toString() + "-" + (it.get(Calendar.MONTH) + 1) + "-" + it.get(
                    Calendar.DAY_OF_MONTH
                )
            selectDateStr.append(dateItem)
            // A comma follows every item and the last one is cut off later by substring(0, length
            // - 1). That assumes at least one selected date, since an empty builder gives
            // substring(0, -1), which throws.
            selectDateStr.append(",")
        }

        //构造参与者
        val friendSb = StringBuilder()
        val userPhoneSb = StringBuilder()
        val userCardSb = StringBuilder()
        val userNameSb = StringBuilder()
        viewModel.addPeoples.apply {
            forEach {
                // Entries without a uid are always sent as phone, card number and name, whatever
                // their checked flag. Entries with a uid are sent only when checked.
                if (it.uid.isNullOrEmpty()) {
                    //构建非相声的雪球用户
                    userPhoneSb.append(it.phone)
                    userPhoneSb.append(",")
                    userCardSb.append(it.no)
                    userCardSb.append(",")
                    userNameSb.append(it.name)
                    userNameSb.append(",")
                } else {
                    if (it.checked == true) {
                        friendSb.append(it.uid)
                        friendSb.append(",")
                    }
                }
            }
        }

        // Renewal passes the existing order id and sends no participant lists. A null cashData
        // throws on the !! in either branch.
        if (QuickActivity2.mRePay) {
            viewModel.groupCreateApi(
                viewModel.cashData?.name!!,
                QuickActivity2.mOrderId,
                selectDateStr.substring(0, selectDateStr.length - 1),
                if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                viewModel.payType,
                viewModel.selectEquip?.code.toString(),
                viewModel.selectLong?.code.toString()
            )
        } else {
            viewModel.groupQuick(
                mType = viewModel.cashData?.type.toString(),
                mGroupTitle = viewModel.cashData?.name!!,
                mPayment = viewModel.payType,
                mSiteTime = selectDateStr.substring(0, selectDateStr.length - 1),
                mSiteId = viewModel.selectSnow?.siteId.toString(),
                mSkisId = viewModel.selectEquip?.code.toString(),
                mSkisType = viewModel.selectLong?.code.toString(),
                mVipInsurance = if (viewModel.safeSelect) viewModel.selectSafe?.insuranceinfo_id.toString() else "",
                mUserIds = if (friendSb.isEmpty()) "" else friendSb.substring(0, friendSb.length - 1),
                mSeaLines = if (userPhoneSb.isEmpty()) "" else userPhoneSb.substring(
                    0,
                    userPhoneSb.length - 1
                ),
                mUserCertNos = if (userCardSb.isEmpty()) "" else userCardSb.substring(
                    0,
                    userCardSb.length - 1
                ),
                mUserNames = if (userNameSb.isEmpty()) "" else userNameSb.substring(
                    0,
                    userNameSb.length - 1
                ),
                mLeaders = "",
                mUseCoupon = if (viewModel.cashVolume == null) "0" else viewModel.cashVolume?.couponId.toString(),
                mTicketid = viewModel.ticketId
            )
        }


    }

    /**
     *   初始化创建组对象时的价格
     */
    internal fun initPrice() {
        // A missing selection, or no checked participant, resets the price through setPrice(true)
        // and returns without a refresh request.
        if (viewModel.selectSnow == null) {
            setPrice(true)
            return
        }
        if (viewModel.selectDate.size == 0) {
            setPrice(true)
            return
        }
        if (viewModel.selectEquip == null) {

            setPrice(true)
            return
        }
        if (viewModel.selectLong == null) {
            setPrice(true)
            return
        }
        if (viewModel.addPeoples.size <= 0) {

            setPrice(true)
            return
        }
        var check = false
        // check becomes true at the first checked entry and stays true for the rest of the loop.
        viewModel.addPeoples.forEach {
            if (!check) {
                if (it.checked == true) {
                    check = true
                }
            }
        }
        if (!check) {
            setPrice(true)
            return
        }
        // allNums counts checked entries of both kinds. Unlike payFunction, unchecked entries
        // without a uid are left out here.
        var allNums = 0
        val peopleStr = StringBuilder()
        val otherStr = StringBuffer()
        viewModel.addPeoples.forEach {
            if (it.uid.isNullOrEmpty()) {
                //构建非相声的雪球用户
                if (it.checked == true) {
                    otherStr.append(it.phone)
                    otherStr.append(",")
                    allNums++
                }
            } else {
                if (it.checked == true) {
                    peopleStr.append(it.uid)
                    peopleStr.append(",")
                    allNums++
                }
            }
        }
        val selectDateStr = StringBuilder()
        viewModel.selectDate.forEach {
            val dateItem =
                it.get(Calendar.YEAR).toString() + "-" + (it.get(Calendar.MONTH) + 1) + "-" + it.get(
                    Calendar.DAY_OF_MONTH
                )
            selectDateStr.append(dateItem)
            selectDateStr.append(",")
        }
        val peopleData = if (peopleStr.isEmpty()) "" else peopleStr.substring(
            0,
            peopleStr.length - 1
        )//参与人uid
        // A missing insurance, site or equipment choice is sent as "0" here, while payFunction
        // sends "" when no insurance is selected.
        val insuranceinfoId =
            if (viewModel.safeSelect) (viewModel.selectSafe?.insuranceinfo_id ?: 0).toString() else "0"
        val siteId = if (viewModel.selectSnow != null) viewModel.selectSnow?.siteId.toString() else "0"

        val mSkisId =
            if (viewModel.selectEquip != null) (viewModel.selectEquip?.code ?: 0).toString() else "0"

        val mSkisType =
            if (viewModel.selectLong != null) viewModel.selectLong?.code.toString() else "0"
        val seaLines = if (otherStr.isEmpty()) "" else otherStr.substring(
            0,
            otherStr.length - 1
        )// 参与人电话

        val rePay = if (QuickActivity2.mRePay) "1" else "0"//0新建 1 续费
        val mSiteTime =
            if (viewModel.selectDate.size > 0) selectDateStr.substring(0, selectDateStr.length - 1) else ""
        // Renewal sends the order's group size instead of the count of checked participants.
        val mGroupNumber = if (QuickActivity2.mRePay) {
            QuickActivity2.orderGroupNum.toString()
        } else {
            allNums.toString()
        }
        viewModel.refreshCash(
            mUserIds = peopleData,
            mType = "1",
            mVipInsurance = insuranceinfoId,
            mSiteId = siteId,
            mSkisId = mSkisId,
            mSkisType = mSkisType,
            mSeaLines = seaLines,
            mRepay = rePay,
            mSiteTime = mSiteTime,
            mGroupNumber = mGroupNumber,
            mTicketid = viewModel.ticketId
        )
    }
}
