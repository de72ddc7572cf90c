/*
 * A timeline row for a clock-in or clock-out that is already recorded. setData first sets the
 * title, the normal-versus-late or early badge and the buttons from status, then fills the sign
 * time and location. It then scans cardList: an approved fix-up record matching the row's type
 * hides the buttons, badge and location and shows a link to SignFixRecordActivity instead. The
 * left button always reports to the IUpdateSignListener. The right one, shown only for a non-zero
 * status, opens SignFixRequestActivity with the schedule data.
 */
package com.project.snowballs.coach.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.ui.activity.SignFixRecordActivity
import com.brivatec.snowball.ui.activity.SignFixRequestActivity
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import kotlinx.android.synthetic.main.item_sign_state_2.view.*
import java.util.Calendar

class ItemTakeSignState2View : ConstraintLayout {

    interface IUpdateSignListener {
        fun updateSign()
    }

    private var listener: IUpdateSignListener? = null
    fun setListener(l: IUpdateSignListener) { listener = l }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_sign_state_2, this)
    }

    /**
     * status is treated as a flag: 0 means normal, and any other value means late for a morning
     * row or early leave for an evening row. A type other than STATE_AM or STATE_PM skips the
     * title and badge but still fills the sign time and location.
     */
    fun setData(type: Int, cardList: List<SignDetailResult.CardList>, signTime: Long, orTime: Long, setTime: Long, location: String,
                visibleTop: Boolean, visibleBottom: Boolean, calendar: Calendar, status: Int) {
        // 判断设置上下线条是否可显示
        lineTop.visibility = if (visibleTop) View.VISIBLE else View.GONE
        lineBottom.visibility = if (visibleBottom) View.VISIBLE else View.GONE
        // 判断类型是上班还是下班
        if (type == SignViewModel.STATE_AM) {
            txtTitle.text = "上班时间  " + txtTitle.toYMS(setTime)
            if (status != 0) {
                // 迟到
                txtRight.visibility = View.VISIBLE
                txtState.text = "迟到"
                txtState.setTextColor(Color.parseColor("#FF9803"))
                txtState.setBackgroundResource(R.drawable.shape_round_orange_stroke)
                // Both status branches wire the left button the same way; only the right button
                // differs.
                txtLeft.setOnClickListener {
                    listener?.updateSign()
                }
                txtRight.setOnClickListener {
                    // Hands the row's type, calendar, setTime and orTime to the request screen;
                    // orTime is only passed on here.
                    SignFixRequestActivity.start(context, type, calendar, setTime, orTime)
                }
            } else {
                // 正常
                txtRight.visibility = View.GONE
                txtState.text = "正常"
                txtState.setTextColor(Color.parseColor("#67ABE8"))
                txtState.setBackgroundResource(R.drawable.shape_round_stroke_blue)
                txtLeft.setOnClickListener {
                    listener?.updateSign()
                }
            }
        } else if (type == SignViewModel.STATE_PM) {
            txtTitle.text = "下班时间  " + txtTitle.toYMS(setTime)
            if (status != 0) {
                // 早退
                txtRight.visibility = View.VISIBLE
                txtState.text = "早退"
                txtState.setTextColor(Color.parseColor("#FF9803"))
                txtState.setBackgroundResource(R.drawable.shape_round_orange_stroke)
                txtLeft.setOnClickListener {
                    listener?.updateSign()
                }
                txtRight.setOnClickListener {
                    SignFixRequestActivity.start(context, type, calendar, setTime, orTime)
                }
            } else {
                // 正常
                txtRight.visibility = View.GONE
                txtState.text = "正常"
                txtState.setTextColor(Color.parseColor("#67ABE8"))
                txtState.setBackgroundResource(R.drawable.shape_round_stroke_blue)
                txtLeft.setOnClickListener {
                    listener?.updateSign()
                }
            }
        }
        // Filled for every type, after the status branch has run.
        txtSignTime.text = "打卡时间  " + txtSignTime.toYMS(signTime)
        txtLocation.text = location

        // Runs after the status branch, so a matching record overrides it. spare1 "1" pairs with
        // morning rows and "2" with evening rows, and only state 1 counts. An empty list leaves
        // the status view as set above, and several matches just repeat the same changes.
        for (i in cardList.indices) {
            val item = cardList[i]
            // 判断上班补卡状态是否成功, 进行改变界面显示
            if (type == SignViewModel.STATE_AM && item.spare1 == "1" && item.state == 1) {
                ivLocation.visibility = View.GONE
                txtLeft.visibility = View.GONE
                txtRight.visibility = View.GONE
                txtState.visibility = View.GONE
                txtLocation.visibility = View.GONE
                txtLocation2.visibility = View.VISIBLE
                txtLocation2.text = "补卡 已通过>"
                txtLocation2.setOnClickListener {
                    SignFixRecordActivity.start(context)
                }
                // Skips the evening check, which cannot match a morning row anyway.
                continue
            }
            // 判断下班补卡状态是否成功, 进行改变界面显示
            if (type == SignViewModel.STATE_PM && item.spare1 == "2" && item.state == 1) {
                ivLocation.visibility = View.GONE
                txtLeft.visibility = View.GONE
                txtRight.visibility = View.GONE
                txtState.visibility = View.GONE
                txtLocation.visibility = View.GONE
                txtLocation2.visibility = View.VISIBLE
                txtLocation2.text = "补卡 已通过>"
                txtLocation2.setOnClickListener {
                    SignFixRecordActivity.start(context)
                }
            }
        }
    }
}
