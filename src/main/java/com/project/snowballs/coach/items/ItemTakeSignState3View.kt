/*
 * Shows one row of a sign-in timeline whose fix request has been approved: the constructor
 * inflates item_sign_state_3 into this layout, and setData fills in the connector lines, the
 * scheduled time, the actual sign time and a fixed approved status.
 */
package com.project.snowballs.coach.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import kotlinx.android.synthetic.main.item_sign_state_3.view.*

class ItemTakeSignState3View @JvmOverloads
constructor(
    context: Context,
    attr: AttributeSet? = null
) :
    ConstraintLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_sign_state_3, this)
    }

    // When type is neither STATE_AM nor STATE_PM, the title keeps the text it already held, so a
    // reused view can show a stale label.
    fun setData(type: Int, signTime: Long, setTime: Long, visibleTop: Boolean, visibleBottom: Boolean) {
        lineTop.visibility = if (visibleTop) View.VISIBLE else View.GONE
        lineBottom.visibility = if (visibleBottom) View.VISIBLE else View.GONE
        if (type == SignViewModel.STATE_AM) {
            txtTitle.text = "上班时间  ${txtTitle.toYMS(setTime)}"
        } else if (type == SignViewModel.STATE_PM) {
            txtTitle.text = "下班时间  ${txtTitle.toYMS(setTime)}"
        }
        txtSignTime.text = "打卡时间  ${txtTitle.toYMS(signTime)}"
        txtState.text = "补卡  已通过"
    }
}
