package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickActivity2 : BaseActivity() {
    companion object {
        /**
         * These flags live in the companion object, so every instance of this activity shares
         * them, and they keep their values for as long as the process runs.
         */
        private var mRePay = false
        /**
         * The discount label shows this value times ten. For example, 0.8 gives "8.0折扣", and the
         * default 1.0 gives "10.0折扣".
         */
        private var mDistance = 1.0
    }

    internal lateinit var viewModel: QuickViewModel

    // Refreshes the price, discount, insurance and coupon labels from the view model.
    private fun setPrice(clearFlag: Boolean) {
        // When clearFlag is true, the price is forced to "0" and the saving is hidden. The ticket,
        // discount, insurance and coupon rows are still filled from the current view model state.
        if (clearFlag) {
            findViewById<TextView>(R.id.txtPrice).text = "0"
            findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
            if (viewModel.cashData != null) {
                findViewById<TextView>(R.id.txtValue1).text = viewModel.cashData?.name

                 // Only entries whose checked is exactly true are counted, so null counts as
                 // unchecked. With two of three people checked, this shows "2人*(...)".
                 var nums =0
                for (p in viewModel.addPeoples) {
                    if (p.checked == true) nums++
                }
                findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue11).text = StringBuilder().append(nums)
                    .append("人*(").append(viewModel.cashData?.ticketSingleContent)
                    .append(')').toString()
                // The discount row depends only on mRePay and not on cashData. For that reason,
                // the same block appears in every branch.
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                if (viewModel.safeSelect) {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).text = StringBuilder().append('(')
                        .append(viewModel.selectSafe?.insurance_name).append(')')
                        .toString()
                    findViewById<TextView>(R.id.txtStotal).text = StringBuilder()
                        .append(viewModel.cashData?.insurancePrice).append('¥').toString()
                    // This text only lists the factors and does not multiply them. The day count
                    // is the number of selected dates. For example, it reads "2人*3天*10¥".
                    findViewById<TextView>(R.id.txtValue3).text = StringBuilder()
                        .append(nums).append("人*").append(viewModel.selectDate.size).append("天*")
                        .append(viewModel.selectSafe?.insurance_price).append('¥')
                        .toString()
                } else {
                    // INVISIBLE keeps the insurance rows' space in the layout, so later rows don't
                    // shift. The discount rows use GONE and collapse instead.
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
                }
            } else {
                findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                // The coupon amount is shown with a leading '-', so a couponMoney of 20 reads
                // "-20¥". The coupon row shows whenever cashVolume is set, in both modes.
                findViewById<TextView>(R.id.txtValue33).text = StringBuilder().append('-')
                    .append(viewModel.cashVolume?.couponMoney).append('¥').toString()
            } else {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }

        } else {
            if (viewModel.cashData != null) {
                findViewById<TextView>(R.id.txtPrice).text = StringBuilder().append(
                if (viewModel.cashData?.money?:0.0 < 0.0) 0 else viewModel.cashData?.money).toString()

                // The saving label appears only when saveMoney is above zero. A null value counts
                // as 0.0 and stays hidden. For example, 3.0 gives "省3.0".
                if ( viewModel.cashData?.saveMoney?:0.0 > 0.0) {
                    findViewById<TextView>(R.id.txtDisPrice).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisPrice).text = StringBuilder().append('省')
                        .append(viewModel.cashData?.saveMoney).toString()
                } else {
                    findViewById<TextView>(R.id.txtDisPrice).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtType1).text = StringBuilder().append('(')
                    .append(title).append(')').toString()


                findViewById<TextView>(R.id.txtValue1).text = viewModel.cashData?.name

                var nums = 0
                for (p in viewModel.addPeoples) {
                    if (p.checked == true) nums++
                }
                findViewById<TextView>(R.id.txtPtotal).text = StringBuilder().append(
                    (nums.toDouble() * (viewModel.cashData?.siteTicketPrice).let { it!!.toDouble() })
                        .toString()
                ).append('¥').toString()

                findViewById<TextView>(R.id.txtValue11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue11).text = StringBuilder().append(nums)
                    .append("人*(").append(viewModel.cashData?.ticketSingleContent)
                    .append(')').toString()
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                if (viewModel.safeSelect) {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtValue2).text = StringBuilder().append('(')
                        .append(viewModel.selectSafe?.insurance_name).append(')')
                        .toString()
                    findViewById<TextView>(R.id.txtStotal).text = StringBuilder()
                        .append(viewModel.cashData?.insurancePrice).append('¥').toString()
                    findViewById<TextView>(R.id.txtValue3).text = StringBuilder()
                        .append(nums).append("人*").append(viewModel.selectDate.size).append("天*")
                        .append(viewModel.selectSafe?.insurance_price).append('¥')
                        .toString()
                } else {
                    findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.txtValue3).visibility = View.INVISIBLE
                }
            } else {
                findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE
                if (mRePay) {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtDisContent).text = (mDistance * 10).toString()+"折扣"
                } else {
                    findViewById<TextView>(R.id.txtDisTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.txtDisContent).visibility = View.GONE
                }
                findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
            }
            if (viewModel.cashVolume != null) {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtValue33).text = StringBuilder().append('-')
                    .append(viewModel.cashVolume?.couponMoney).append('¥').toString()
            } else {
                findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
            }
        }
    }


}
