package com.brivatec.snowball.ui.zquick.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.SelectSnowActivity
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickFragment : BaseFragment() {

    private lateinit var viewModel: QuickViewModel

    private fun initListener() {
        // On a repay visit the add-people and cash rows are hidden and get no click handlers, so
        // they stay inert even if shown later.
        if (QuickActivity2.mRePay) {
            requireView().findViewById<TextView>(R.id.txtAddLeft).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtAddRight).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCash).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivRight5).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCashNum).visibility = View.GONE
            requireView().findViewById<View>(R.id.line6).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtAddLeft).setNetClick {
                showAddPop()
            }
            requireView().findViewById<TextView>(R.id.txtAddRight).setNetClick {
                val selectList = arrayListOf<PeopleListResult.PeopleData>()
                viewModel.addPeoples.forEach {
                    if (!it.uid.isNullOrEmpty()) {
                        // The signed-in account is left out of the preselection, as are entries
                        // with a null or empty uid.
                        if (it.uid != SnowApp.instance.mDataRepository.getUser()?.accountId) {
                            // uid must parse as an Int here; toInt() throws on anything else.
                            selectList.add(PeopleListResult.PeopleData(
                                it.uid?.toInt(),
                                it.name,
                                "",
                                it.phone
                            ))
                        }
                    }
                }
                PeopleSelectActivity.start(requireActivity(),selectList)
            }
        }
        //防穿透
        requireView().findViewById<ConstraintLayout>(R.id.clCenter2).setOnTouchListener { _, _ -> true }
        // Taps on the panel go through ivSwitch so both share one toggle path.
        requireView().findViewById<ConstraintLayout>(R.id.clCenter).setNetClick {
            requireView().findViewById<ImageView>(R.id.ivSwitch).performClick()
        }
        requireView().findViewById<ImageView>(R.id.ivSwitch).setNetClick {
            // Toggling is ignored until cashData has loaded.
            if (viewModel.cashData == null) return@setNetClick
            // showBottom true means the panel is visible and the arrow points down.
            if (viewModel.showBottom) {
                viewModel.showBottom = false
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }
        }
        // A site preset by QuickActivity2 fixes the site: its picker never gets a click handler,
        // and cash volumes load at once. A null siteId is sent as the string "null".
        if (QuickActivity2.mSnowSiteInfo != null) {
            viewModel.selectSnow = SnowData()
            viewModel.selectSnow?.siteId = QuickActivity2.mSnowSiteInfo?.siteId
            viewModel.selectSnow?.siteName = QuickActivity2.mSnowSiteInfo?.siteName
            viewModel.selectSnow?.highestPrice = QuickActivity2.mSnowSiteInfo?.highestPrice
            requireView().findViewById<TextView>(R.id.txtSnowSiteContent).text = QuickActivity2.mSnowSiteInfo?.siteName
            viewModel.cashVolumeList(QuickActivity2.mSnowSiteInfo?.siteId.toString())
        } else {
            requireView().findViewById<TextView>(R.id.txtSnowSite).setNetClick {
                SelectSnowActivity.Companion.startForResult(requireActivity())
            }
        }

        requireView().findViewById<TextView>(R.id.txtSnowDate).setNetClick {
            // A ticket with a positive validity range shows the date picker without a request.
            // Otherwise, with no ticket, both site and equipment must be chosen before fetching
            // dates. A ticket lacking that range fetches its dates from the server.
            if (QuickActivity2.mTicketData != null && QuickActivity2.mTicketData?.validityTimeStar != null && QuickActivity2.mTicketData?.validityTimeEnd != null
                    && QuickActivity2.mTicketData!!.validityTimeStar > 0 && QuickActivity2.mTicketData!!.validityTimeEnd > 0) {
                val vEnd = QuickActivity2.mTicketData?.validityTimeEnd
                // validityTimeEnd is compared with System.currentTimeMillis(), so it is in epoch
                // milliseconds; an end already passed blocks date selection.
                if (vEnd!! < System.currentTimeMillis()) {
                    niceToast(niceContext(this), "票务过期")
                    return@setNetClick
                }
                showPop()
            } else {
                if (QuickActivity2.mTicketData == null) {
                    if (viewModel.selectSnow == null) {
                        niceToast(niceContext(this), "请先选择雪场")
                        return@setNetClick
                    }
                    if (viewModel.selectEquip == null) {
                        niceToast(niceContext(this), "请先选择雪具")
                        return@setNetClick
                    }
                    viewModel.getDateList(viewModel.selectSnow?.siteId.toString(), viewModel.selectEquip?.code.toString())
                    return@setNetClick
                }
                // Null ticket fields become the literal "null" through toString().
                viewModel.getTicketDate(viewModel.selectSnow?.siteId.toString(), QuickActivity2.mTicketData?.durationType.toString(), QuickActivity2.mTicketData?.ticketType.toString(), QuickActivity2.mTicketData?.spare1.toString())
            }
        }

        requireView().findViewById<TextView>(R.id.txtPay).setNetClick {
            // Paying needs both a chosen date and a site.
            if (viewModel.selectDate.isEmpty() || viewModel.selectSnow == null) {
                niceToast(niceContext(this),"请选择地点和日期")
                return@setNetClick
            }
            createPayPop()
        }

        if (QuickActivity2.mTicketData != null) {
            // Duration codes "1" to "6" map to fixed labels; any other code leaves the label
            // empty.
            val tName = when (QuickActivity2.mTicketData?.durationType) {
                "1" -> "4小时"
                "2" -> "1天"
                "3" -> "1.5天"
                "4" -> "2天"
                "5" -> "2.5天"
                "6" -> "3天"
                else -> ""
            }
            // durationType must be numeric or toInt() throws; null gives a null id.
            val selectLong = GroupSetResult.SetStringData(QuickActivity2.mTicketData?.durationType?.toInt(),
                tName)
            requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = selectLong.name.toString().trim()
            viewModel.selectLong = selectLong
        } else {
            requireView().findViewById<TextView>(R.id.txtSnowTimeContent).setNetClick {
                if (viewModel.selectDate.isEmpty()) {
                    niceToast(niceContext(this),"请选择地点和日期")
                    return@setNetClick
                }
                // With no duration options loaded, the tap does nothing.
                if (viewModel.listTimeLong.size > 0) {
                    createTimeLongPop(requireView().findViewById(R.id.txtSnowTimeContent), "选取滑行时长", viewModel.listTimeLong)
                }
            }

        }

        if (QuickActivity2.mTicketData != null) {
            // spare1 "1" includes equipment and "2" excludes it. Setting selectEquip here means
            // the ticket path never asks for equipment.
            val spare2 = when (QuickActivity2.mTicketData?.spare1) {
                "1" -> "包含雪具"
                "2" -> "不包含雪具"
                else -> ""
            }
            val selectEquip = GroupSetResult.SetStringData(QuickActivity2.mTicketData?.spare1?.toInt(),
                spare2)
            requireView().findViewById<TextView>(R.id.txtSnowNatureContent).text = spare2.trim()
            viewModel.selectEquip = selectEquip
        } else {
            requireView().findViewById<TextView>(R.id.txtSnowNatureContent).setNetClick {
                createEquipPop(requireView().findViewById(R.id.txtSnowNatureContent), "选择雪具", viewModel.listEquip)
            }

        }

        requireView().findViewById<ImageView>(R.id.ivSafeCheck).setNetClick {
            setSafeView(!viewModel.safeSelect)
        }

        requireView().findViewById<ImageView>(R.id.ivSafeTitle).setNetClick {
            WebActivity.start(requireActivity(), "http://www.insurance-terms.example/baoxan.html", "意外承保方案及服务条款")
        }

        requireView().findViewById<TextView>(R.id.txtCash).setNetClick {
            // The cash entry does nothing until cashData has loaded.
            if (viewModel.cashData != null) {
                CashSiteVolumeActivity.startActivity(requireActivity(),viewModel.selectSnow?.siteId.toString(), viewModel.cashData?.prePrice.toString())
            }
        }
    }
}
