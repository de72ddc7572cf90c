package com.brivatec.snowball.ui.zquick.fragment

import android.view.View
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickFragment : BaseFragment() {

    private lateinit var viewModel: QuickViewModel

    /**
     * Fills the price breakdown from viewModel. When boo is true the total shows 0 and the savings
     * line is hidden; otherwise the total comes from cashData. It uses requireView(), so call it
     * only while the fragment's view exists, and only after viewModel has been assigned, since
     * reading an unset lateinit throws.
     */
    private fun setPrice(boo: Boolean) {
        if (boo) {
            requireView().findViewById<TextView>(R.id.txtPrice).text = "0"
            requireView().findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
            if (viewModel.cashData != null) {
                requireView().findViewById<TextView>(R.id.txtValue1).text =
                    viewModel.cashData?.name
                // Only people whose checked is exactly true are counted; a null checked counts as
                // not selected.
                var nums = 0
                for (addP in viewModel.addPeoples) {
                    if (addP.checked == true) {
                        nums++
                    }
                }
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                // Shows the head count times the per-ticket text; with three people checked it
                // starts with "3人*(".
                requireView().findViewById<TextView>(R.id.txtValue11).text =
                    "$nums" + "人*(" + viewModel.cashData?.ticketSingleContent + ")"
                // mRePay and mDistance are read from QuickActivity2 itself, not this fragment, so
                // whatever they hold when this runs decides the discount rows.
                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    // The discount value is mDistance multiplied by ten before 折扣 is appended.
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                if (viewModel.safeSelect) {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).text =
                        "("+viewModel.selectSafe?.insurance_name+")"
                    requireView().findViewById<TextView>(R.id.txtStotal).text =
                        "" + viewModel.cashData?.insurancePrice + "¥"
                    // Insurance line reads people × days × unit price; two people over three
                    // selected dates gives "2人*3天*" followed by insurance_price and ¥.
                    requireView().findViewById<TextView>(R.id.txtValue3).text =
                        "" + nums + "人*" + viewModel.selectDate.size + "天*" + viewModel.selectSafe?.insurance_price + "¥"
                } else {
                    // INVISIBLE keeps the insurance rows' space in the layout, unlike the discount
                    // rows above, which use GONE and collapse.
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility =
                        View.INVISIBLE

                }
            } else {
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE

                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).text =
                    "-" + viewModel.cashVolume?.couponMoney + "¥"
            } else {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        } else {
            if (viewModel.cashData != null) {
                // A negative money value is shown as 0 rather than as a negative total.
                requireView().findViewById<TextView>(R.id.txtPrice).text =
                    "${if ((viewModel.cashData?.money ?: 0.0) < 0) 0 else viewModel.cashData?.money}"
                // The savings line appears only for a positive saveMoney; a null saveMoney counts
                // as 0 and hides it.
                if ((viewModel.cashData?.saveMoney ?: 0.0) > 0) {
                    requireView().findViewById<TextView>(R.id.txtDisPrice).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisPrice).text =
                        "省" + viewModel.cashData?.saveMoney
                } else {
                    requireView().findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
                }
                // The cast requires this fragment to be hosted by QuickActivity2; any other host
                // throws ClassCastException.
                requireView().findViewById<TextView>(R.id.txtType1).text =
                    "(" + (context as QuickActivity2).title + ")"
                requireView().findViewById<TextView>(R.id.txtValue1).text =
                    viewModel.cashData?.name
                var nums = 0
                for (addP in viewModel.addPeoples) {
                    if (addP.checked == true) {
                        nums++
                    }
                }
                // siteTicketPrice must be non-null here, because !! throws otherwise. With two
                // people checked and a price of 50, the line shows 2 × 50 followed by ¥.
                requireView().findViewById<TextView>(R.id.txtPtotal).text =
                    "" + nums * viewModel.cashData?.siteTicketPrice!! + "¥"
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue11).text =
                    "$nums" + "人*(" + viewModel.cashData?.ticketSingleContent + ")"
                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                if (viewModel.safeSelect) {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).text =
                        "("+viewModel.selectSafe?.insurance_name+")"
                    requireView().findViewById<TextView>(R.id.txtStotal).text =
                        "" + viewModel.cashData?.insurancePrice + "¥"
                    requireView().findViewById<TextView>(R.id.txtValue3).text =
                        "" + nums + "人*" + viewModel.selectDate.size + "天*" + viewModel.selectSafe?.insurance_price + "¥"
                } else {
                    requireView().findViewById<TextView>(R.id.txtPTitle2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue2).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtStotal).visibility =
                        View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.txtValue3).visibility =
                        View.INVISIBLE

                }
            } else {
                // With no cashData the per-person line is hidden, but the discount rows still
                // follow mRePay.
                requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE

                if (QuickActivity2.mRePay) {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtDisContent).text =
                        "${QuickActivity2.mDistance * 10}" + "折扣"


                } else {
                    requireView().findViewById<TextView>(R.id.txtDisTitle).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.txtDisContent).visibility =
                        View.GONE
                }
                requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                // The coupon is shown as a deduction, so a couponMoney of 10 reads "-10¥".
                requireView().findViewById<TextView>(R.id.txtValue33).text =
                    "-" + viewModel.cashVolume?.couponMoney + "¥"
            } else {
                requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        }
    }
}
