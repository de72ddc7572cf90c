package com.brivatec.snowball.ui.zquick.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickFragment : BaseFragment() {
    lateinit var viewModel: QuickViewModel
    private fun initSafeList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        requireView().findViewById<LinearLayout>(R.id.llSafe).removeAllViews()
        viewModel.safeList.forEach {
            val itemSiteView =
                    LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
            // refreshSafe finds the selected row by comparing this string tag with selectSafe's
            // insuranceinfo_id, also converted with toString. When selectSafe is null, that side
            // becomes the text "null".
            itemSiteView.tag = it.insuranceinfo_id.toString()
            itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text =
                    ""
            itemSiteView.findViewById<TextView>(R.id.txtSafe).text =
                    it.insurance_name
            itemSiteView.findViewById<TextView>(R.id.txtPrice).text =
                    "${it.insurance_price}¥"
            itemSiteView.findViewById<TextView>(R.id.txtSafe).setNetClick { _ ->
                viewModel.selectSafe = it
                refreshSafe()
            }
            requireView().findViewById<LinearLayout>(R.id.llSafe).addView(itemSiteView)
        }
        // Highlights the current selection and recalculates the price once rows exist. It still
        // runs when safeList is empty.
        refreshSafe()
    }


    private fun initTicketList() {
        // When the list is empty, both the row container and txtTypeMore are hidden. txtTypeMore
        // stays hidden in either branch.
        if (viewModel.ticketList.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.llType).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llType).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
            viewModel.ticketList.forEachIndexed { index, ticketEntity ->
                val itemSiteView =
                        LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
                itemSiteView.tag = ticketEntity.type
                // This 1-based default title only remains for index 7 and up, for example "套餐8".
                // Indices 0 to 6 are overwritten below with fixed titles.
                itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐${index + 1}"
                when (index) {
                    0 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐一"
                    }
                    1 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐二"
                    }
                    2 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐三"
                    }
                    3 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐四"
                    }
                    4 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐五"
                    }
                    5 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐六"
                    }
                    6 -> {
                        itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐七"
                    }
                }
                // The entity's title is overwritten with whatever label is shown, so it changes on
                // every rebuild.
                ticketEntity.title = itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).text.toString()
                itemSiteView.findViewById<TextView>(R.id.txtSafe).text = "：${ticketEntity.name}"
                itemSiteView.findViewById<TextView>(R.id.txtPrice).text = "${ticketEntity.siteTicketPrice}¥"
                //套餐
                itemSiteView.findViewById<TextView>(R.id.txtSafe).setNetClick { _ ->
                    viewModel.cashData = ticketEntity
                    refreshType()
                }

                val type = ticketEntity.type
                val cashData1 = viewModel.cashData
                // Rows are matched on type, so every ticket with the selected type is highlighted.
                // setPrice(false) runs once for each matching row.
                if (cashData1 != null && type == cashData1.type) {
                    // A selected row lets its name span three lines. Unselected rows are cut to
                    // one line with an ellipsis.
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setMaxLines(3)
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                    itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
                    itemSiteView.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                    itemSiteView.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"));
                    setPrice(false)
                } else {
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setMaxLines(1)
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setEllipsize(TextUtils.TruncateAt.END)
                    itemSiteView.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#666666"))
                    itemSiteView.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                    itemSiteView.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                    itemSiteView.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
                }

                requireView().findViewById<LinearLayout>(R.id.llType).addView(itemSiteView)
            }
        }
    }


    /**
     * Only restyles the rows already in llSafe, using the tags set in initSafeList. It does not
     * rebuild them.
     */
    fun refreshSafe() {
        val llSafe = requireView().findViewById<LinearLayout>(R.id.llSafe)
        llSafe.children.forEach {
            if (it.tag == viewModel.selectSafe?.insuranceinfo_id.toString()) {
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))
            } else {
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()
    }
    /**
     * This styling must match the selected and unselected branches in initTicketList. Otherwise
     * rows look different after a click than after a rebuild.
     */
    fun refreshType() {
        val llType = requireView().findViewById<LinearLayout>(R.id.llType)
        llType.children.forEach {
            // The tag holds ticketEntity.type, so matching uses that value's equality.
            if (it.tag == viewModel.cashData?.type) {
                it.findViewById<TextView>(R.id.txtSafe).setMaxLines(3)
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_67abe8)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"));
                setPrice(false)
            } else {
                it.findViewById<TextView>(R.id.txtSafe).setMaxLines(1)
                it.findViewById<TextView>(R.id.txtSafe).setEllipsize(TextUtils.TruncateAt.END)
                it.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#666666"))
                it.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#666666"))
                it.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                it.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()
    }
}
