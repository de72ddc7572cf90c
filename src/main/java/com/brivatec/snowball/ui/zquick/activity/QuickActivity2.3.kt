package com.brivatec.snowball.ui.zquick.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import kotlinx.android.synthetic.main.item_quick_safe.view.*

class QuickActivity2 : BaseActivity() {

    lateinit var viewModel: QuickViewModel

    //保险
    private fun initSafeList() {
        // Cleared first so calling this again does not duplicate rows.
        findViewById<LinearLayout>(R.id.llSafe).removeAllViews()
        viewModel.safeList.forEach {
            val tempView = LayoutInflater.from(this).inflate(R.layout.item_quick_safe, null)
            // The id is stored as a String because refreshSafe compares the tag with the selected
            // id's toString(). With no selection that comparison string is "null", so no row is
            // highlighted.
            tempView.tag = it.insuranceinfo_id.toString()
            tempView.txtSafeTitle.text = ""
            tempView.txtSafe.text = it.insurance_name
            tempView.txtPrice.text =  "${it.insurance_price}¥"

            tempView.txtSafe.setNetClick { _ ->
                //判断是否被选中了 被选中的话 取消选中
                //没被选中 选中
                val isSame = viewModel.selectSafe?.insuranceinfo_id == it.insuranceinfo_id
                // Selection is single and is compared by id. Tapping the chosen insurance again
                // clears it.
                if (isSame) {
                    viewModel.selectSafe = null

                } else {
                    viewModel.selectSafe = it

                }
                refreshSafe()
            }
            findViewById<LinearLayout>(R.id.llSafe).addView(tempView)

        }
        // Styles any existing selection once the rows exist, and runs initPrice.
        refreshSafe()


    }

    //套餐列表
    private fun initTicketList() {

        // With an empty list, the section and its more text are both hidden.
        if (viewModel.ticketList.size <= 0) {
            findViewById<LinearLayout>(R.id.llType).visibility = View.GONE
            findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtTypeMore).visibility = View.GONE
            // Cleared first so calling this again does not duplicate rows.
            findViewById<LinearLayout>(R.id.llType).removeAllViews()
            viewModel.ticketList.forEachIndexed { index, it ->
                val tempView = LayoutInflater.from(this).inflate(R.layout.item_quick_safe, null)
                // refreshType compares this tag to cashData?.type with plain equality, so the tag
                // must keep the same type as that field.
                tempView.tag = it.type
                // Default label for index 7 and up. Indexes 0 to 6 are replaced below with Chinese
                // numerals.
                tempView.txtSafeTitle.text = "套餐${index+1}"
                when(index){
                    0 ->  tempView.txtSafeTitle.text = "套餐一"
                    1 ->  tempView.txtSafeTitle.text = "套餐二"
                    2 ->  tempView.txtSafeTitle.text = "套餐三"
                    3 ->  tempView.txtSafeTitle.text = "套餐四"
                    4 ->  tempView.txtSafeTitle.text = "套餐五"
                    5 ->  tempView.txtSafeTitle.text = "套餐六"
                    6 ->  tempView.txtSafeTitle.text = "套餐七"
                }
                // The label is written back into the item so the chosen package carries its
                // display title.
                it.title = tempView.txtSafeTitle.text.toString()
                tempView.txtSafe.text = "："+it.name
                tempView.txtPrice.text = "${it.siteTicketPrice}¥"

                tempView.txtSafe.setNetClick { _ ->
                    //判断是否被选中了 被选中的话 取消选中
                    //没被选中 选中
                    val isSame = viewModel.cashData?.type == it.type
                    // Packages are matched by type, not by object. Two packages sharing a type
                    // would toggle and highlight together.
                    if (isSame) {
                        viewModel.cashData = null

                    } else {
                        viewModel.cashData = it

                    }
                    refreshType()
                }
                val type =  it.type
                val cashData = viewModel.cashData
                //判断是否与选择的购票套餐相等
                if (cashData != null && type == cashData.type) {
                    // The selected package expands to 3 lines. Others stay at 1 line, ellipsized
                    // at the end.
                    tempView.txtSafe.maxLines=3
                    tempView.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                    tempView.txtSafeTitle.setTextColor(Color.parseColor("#67ABE8"))
                    tempView.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                    tempView.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
                    setPrice(false)

                } else {
                    tempView.txtSafe.maxLines=1
                    tempView.txtSafe.ellipsize=TextUtils.TruncateAt.END
                    tempView.txtSafeTitle.setTextColor(Color.parseColor("#666666"))
                    tempView.txtSafe.setTextColor(Color.parseColor("#666666"))
                    tempView.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                    tempView.txtPrice.setTextColor(Color.parseColor("#666666"))
                }
                findViewById<LinearLayout>(R.id.llType).addView(tempView)

            }
        }
    }

    //刷新保险列表
    fun refreshSafe() {
        // Every row is restyled, so the previously selected one is reset too.
        for (child in findViewById<LinearLayout>(R.id.llSafe).children) {
            // 在这里处理子控件
            val tag = child.tag

            if (tag == viewModel.selectSafe?.insuranceinfo_id.toString()) {
                child.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                child.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
            }else{
                child.txtSafe.setTextColor(Color.parseColor("#666666"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                child.txtPrice.setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()

    }

    //刷新套餐列表
    fun refreshType() {
        for (child in findViewById<LinearLayout>(R.id.llType).children) {
            // 在这里处理子控件
            val tag = child.tag
            if (tag == viewModel.cashData?.type) {
                child.txtSafe.maxLines=3
                child.txtSafe.setTextColor(Color.parseColor("#67ABE8"))
                child.txtSafeTitle.setTextColor(Color.parseColor("#67ABE8"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_67abe8)
                child.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
                // This runs once for each row whose tag matches.
                setPrice(false)
            } else {
                child.txtSafe.maxLines=1
                child.txtSafe.ellipsize=TextUtils.TruncateAt.END
                child.txtSafeTitle.setTextColor(Color.parseColor("#666666"))
                child.txtSafe.setTextColor(Color.parseColor("#666666"))
                child.llSafe.setBackgroundResource(R.drawable.shape_stroke_eeeeee)
                child.txtPrice.setTextColor(Color.parseColor("#666666"))
            }
        }
        initPrice()

    }

}
