package com.brivatec.snowball.ui.zquick.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel

class QuickFragment : BaseFragment() {

    lateinit var viewModel: QuickViewModel

    /**
     * 清空已选时长、保险与票务
     */
    private fun clearSelect(){
        viewModel.selectLong = null
        viewModel.listTimeLong.clear()
        // Nulled before setSafeView, so a later select starts again from the first entry.
        viewModel.selectSafe = null
        setSafeView(false)
        refreshSafe()
        requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        viewModel.cashData = null
        viewModel.ticketList.clear()
        requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
    }

    /**
     * 清空已选时长、雪具、保险、票务与日期
     */
    private fun clearSelectAll(){
        viewModel.selectLong = null
        viewModel.selectEquip = null
        viewModel.selectSafe = null
        viewModel.cashData = null
        viewModel.ticketList.clear()
        requireView().findViewById<LinearLayout>(R.id.llType).removeAllViews()
        refreshSafe()
        requireView().findViewById<TextView>(R.id.txtSnowTimeContent).text = ""
        requireView().findViewById<TextView>(R.id.txtSnowNatureContent).text = ""
        // Cleared together with the date label and day count, so all three show no dates.
        viewModel.selectDate.clear()
        setSafeView(false)
        requireView().findViewById<TextView>(R.id.txtSnowDateContent).text = ""
        requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计0天"
    }

    /**
     * 切换保险选中状态；选中时默认取第一个保险并显示保险区域
     */
    private fun setSafeView(select: Boolean){
        viewModel.safeSelect = select
        if (select){
            // Keeps an earlier choice. safeList must be non-empty here, or indexing throws.
            if (viewModel.selectSafe == null){
                viewModel.selectSafe = viewModel.safeList[0]
            }
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_ok)
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).setImageResource(R.mipmap.img_quick_no)
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.GONE
        }
        // Runs after safeSelect and selectSafe are set, so the refresh reads the new state.
        refreshSafe()
    }

}
