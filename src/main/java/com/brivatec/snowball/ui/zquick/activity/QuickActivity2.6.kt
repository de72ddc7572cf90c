package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.SelectSnowActivity
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickActivity2: BaseActivity() {
    private lateinit var viewModel: QuickViewModel


    private fun initListener() {
        // In repay mode the add-people and cash rows are hidden, and their add listeners are never
        // attached.
        if (mRePay) {
            findViewById<TextView>(R.id.txtAddLeft).visibility = View.GONE
            findViewById<TextView>(R.id.txtAddRight).visibility = View.GONE
            findViewById<TextView>(R.id.txtCash).visibility = View.GONE
            findViewById<ImageView>(R.id.ivRight5).visibility = View.GONE
            findViewById<TextView>(R.id.txtCashNum).visibility = View.GONE
            findViewById<View>(R.id.line6).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtAddLeft).setNetClick {
                showAddPop()
            }
            findViewById<TextView>(R.id.txtAddRight).setNetClick {
                var selectList = ArrayList<PeopleListResult.PeopleData>()
                // Everyone added so far except the current user
                viewModel.addPeoples.forEach {
                    // Entries with a null or empty uid, and the current user's own accountId, are
                    // skipped. A non-numeric uid makes toInt() throw.
                    if (!it.uid.isNullOrEmpty() && (it.uid != SnowApp.getInstance().mDataRepository.user?.accountId)) {
                        selectList.add(
                            PeopleListResult.PeopleData(
                                it.uid?.toInt(), it.name, "", it.phone
                            )
                        )
                    }
                }
                PeopleSelectActivity.start(this, selectList)
            }
        }
        // Returning true consumes every touch on clCenter2, so taps never reach the views
        // underneath it.
        findViewById<ConstraintLayout>(R.id.clCenter2).setOnTouchListener { view, motionEvent -> true }
        // Tapping the expanded panel routes through ivSwitch, so it collapses exactly as the arrow
        // toggle does.
        findViewById<ConstraintLayout>(R.id.clCenter).setNetClick {
            findViewById<ImageView>(R.id.ivSwitch).performClick()
        }
        findViewById<ImageView>(R.id.ivSwitch).setNetClick {
            // The panel cannot be toggled until cashData has loaded.
            if (viewModel.cashData == null) {
                return@setNetClick
            }
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.GONE
                findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }
        }


        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }


        // A preset site fills selectSnow and starts loading cash volumes right away. The site
        // picker stays unwired, so the site cannot be changed.
        if (mSnowSiteInfo != null) {
            viewModel.selectSnow = SnowData()
            viewModel.selectSnow?.siteId = mSnowSiteInfo?.siteId
            viewModel.selectSnow?.siteName = mSnowSiteInfo?.siteName
            viewModel.selectSnow?.highestPrice = mSnowSiteInfo?.highestPrice
            findViewById<TextView>(R.id.txtSnowSiteContent).text = mSnowSiteInfo?.siteName
            viewModel.cashVolumeList(mSnowSiteInfo?.siteId.toString())
        } else {
            findViewById<TextView>(R.id.txtSnowSite).setNetClick {
                SelectSnowActivity.startForResult(this)
            }
        }


        findViewById<TextView>(R.id.txtSnowDate).setNetClick {
            if (mTicketData != null) {
                // The ticket's own dates are used only when both validity bounds are positive. The
                // end is compared with currentTimeMillis, so it must be in milliseconds.
                if (mTicketData?.validityTimeStar != null && mTicketData?.validityTimeEnd != null && mTicketData?.validityTimeStar!! > 0 && mTicketData?.validityTimeEnd!! > 0) {
                    if (mTicketData?.validityTimeEnd!! < System.currentTimeMillis()) {
                        niceToast("票务过期")
                        return@setNetClick
                    }
                    showPop()
                } else {
                    // Without usable validity bounds, dates are requested by site, duration,
                    // ticket type and spare1. A null value is sent as the text "null".
                    viewModel.getTicketDate(
                        viewModel.selectSnow?.siteId.toString(),
                        mTicketData?.durationType.toString(),
                        mTicketData?.ticketType.toString(),
                        mTicketData?.spare1.toString()
                    )
                }
            } else {
                // A site must be chosen before the equipment choice is checked, and both are
                // needed to request dates.
                if (viewModel.selectSnow == null) {
                    niceToast("请先选择雪场")
                    return@setNetClick
                }
                if (viewModel.selectEquip == null) {
                    niceToast("请先选择雪具")
                    return@setNetClick
                }
                viewModel.getDateList(
                    viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString()
                )
            }

        }


        findViewById<TextView>(R.id.txtPay).setNetClick {
            // Payment needs at least one selected date and a site.
            if (viewModel.selectDate.size != 0 && viewModel.selectSnow != null) {
                createPayPop()
            } else {
                niceToast("请选择地点和日期")
            }
        }

        if (mTicketData != null) {
            var name = ""
            // Codes "1" to "6" map to duration labels. Any other code leaves the label empty, and
            // a non-numeric code makes toInt() throw.
            when (mTicketData?.durationType) {
                "1" -> name = "4小时"
                "2" -> name = "1天"
                "3" -> name = "1.5天"
                "4" -> name = "2天"
                "5" -> name = "2.5天"
                "6" -> name = "3天"
            }
            val selectdata = GroupSetResult.SetStringData(
                mTicketData?.durationType?.toInt(), name
            )
            findViewById<TextView>(R.id.txtSnowTimeContent).text = selectdata.name.toString().trim()
            // Fixing selectLong here replaces the duration picker, which is only attached when
            // there is no ticket.
            viewModel.selectLong = selectdata
        } else {
            findViewById<TextView>(R.id.txtSnowTimeContent).setNetClick {
                // The duration picker needs a date first. It shows nothing while listTimeLong is
                // empty.
                if (viewModel.selectDate.size == 0) {
                    niceToast("请选择地点和日期")
                    return@setNetClick
                }
                if (viewModel.listTimeLong.size > 0) {
                    createTimeLongPop(
                        findViewById<TextView>(R.id.txtSnowTimeContent),
                        "选取滑行时长",
                        viewModel.listTimeLong
                    )
                }
            }
        }
        if (mTicketData != null) {
            var name = ""
            // spare1 "1" and "2" give the with/without equipment labels. Other values leave the
            // label empty.
            when (mTicketData?.spare1) {
                "1" -> name = "包含雪具"
                "2" -> name = "不包含雪具"
            }
            val selectdata = GroupSetResult.SetStringData(
                mTicketData?.spare1?.toInt(), name
            )
            findViewById<TextView>(R.id.txtSnowNatureContent).text = name.trim()
            viewModel.selectEquip = selectdata
        } else {
            findViewById<TextView>(R.id.txtSnowNatureContent).setNetClick {
                createEquipPop(
                    findViewById<TextView>(R.id.txtSnowNatureContent),
                    "选择雪具",
                    viewModel.listEquip
                )
            }
        }

        findViewById<ImageView>(R.id.ivSafeCheck).setNetClick {
            // Each tap flips the current safeSelect state.
            setSafeView(!viewModel.safeSelect)
        }
        findViewById<ImageView>(R.id.ivSafeTitle).setNetClick {
            WebActivity.start(
                this, "http://www.snowapp.example/baoxan.html", "意险承保方案及服务条款"
            )
        }

        findViewById<TextView>(R.id.txtCash).setNetClick {
            // The cash page opens only after cashData has loaded.
            if (viewModel.cashData != null) {
                CashSiteVolumeActivity.startActivity(
                    this, viewModel.selectSnow?.siteId.toString(),
                    viewModel.cashData?.prePrice.toString()
                )
            }
        }
    }

}
