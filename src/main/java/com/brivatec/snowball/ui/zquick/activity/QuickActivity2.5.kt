package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickActivity2 : BaseActivity() {
    private lateinit var viewModel: QuickViewModel

    /**
     * 清除捡选
     */
    private fun clearSelect() {
        // Unlike clearSelectAll, this keeps selectEquip and selectDate and resets only duration,
        // insurance and tickets.
        viewModel.selectLong = null
        viewModel.listTimeLong.clear()
        // Nulled before hiding so that turning insurance back on starts again from the first
        // entry; setSafeView(false) leaves selectSafe untouched.
        viewModel.selectSafe = null
        setSafeView(false)
        refreshSafe()
        // 清空时间长度选择
        findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        // 清空票类
        viewModel.cashData = null
        // The ticket list and the rows in llType are cleared together so they stay in step.
        viewModel.ticketList.clear()
        findViewById<LinearLayout>(R.id.llType).removeAllViews()
    }

    /**
     * 清除所有选择
     */
    private fun clearSelectAll() {
        // 清除长度选择
        viewModel.selectLong = null
        viewModel.selectEquip = null
        viewModel.selectSafe = null
        // 清空票类
        viewModel.cashData = null
        viewModel.ticketList.clear()
        findViewById<LinearLayout>(R.id.llType).removeAllViews()
        refreshSafe()
        findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        findViewById<TextView>(R.id.txtSnowNatureContent).text = ""
        // 清空时间选择
        viewModel.selectDate.clear()
        // 清空保险
        setSafeView(false)
        findViewById<TextView>(R.id.txtSnowDateContent).text = ""
        // The day total reads zero to match the emptied selectDate.
        findViewById<TextView>(R.id.txtSafeDays).text = "共计0天"
    }

    /**
     * 设置保险选择
     */
    private fun setSafeView(data: Boolean) {
        viewModel.safeSelect = data
        if (data) {
            // Turning insurance on picks safeList[0] only when nothing is chosen yet; with an
            // empty safeList this throws IndexOutOfBoundsException.
            if (viewModel.selectSafe == null) {
                // 默认选中第一项
                viewModel.selectSafe = viewModel.safeList[0]
            }
            findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_ok)
            findViewById<LinearLayout>(R.id.llSafe).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_no)
            findViewById<LinearLayout>(R.id.llSafe).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.GONE
        }
        refreshSafe()
    }
}
