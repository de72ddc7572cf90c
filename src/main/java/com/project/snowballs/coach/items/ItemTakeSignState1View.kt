/*
 * A timeline row for a clock-in or clock-out that has not been taken yet. setData stores the type
 * and fills the title and label from the schedule, and setLate stores a flag. setState then paints
 * clCenter and decides whether a tap calls the listener's takeSign. setState reads both mType and
 * isLate, so setData and setLate must run before it. setTime only fills the bottom text.
 */
package com.project.snowballs.coach.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.toYMS
import com.brivatec.snowball.net.data.SignSetResult
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import kotlinx.android.synthetic.main.item_sign_state_1.view.*

class ItemTakeSignState1View : ConstraintLayout {

    // Written by setData and read by setState, where only STATE_AM lets a late row replace the
    // label text.
    var mType = SignViewModel.STATE_AM // 上班和下班
    private var isLate = false // 是否迟到
    fun setLate(late: Boolean) { isLate = late }

    interface ITakeSignListener {
        fun takeSign()
    }

    private var listener: ITakeSignListener? = null
    fun setListener(l: ITakeSignListener) { listener = l }

    constructor(context: Context) : this(context, null)
    // Inflating with this view as the root attaches the layout's children directly, so the
    // synthetic view references used below resolve inside this view.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_sign_state_1, this)
    }

    fun setData(data: SignSetResult.Data, type: Int, visibleTop: Boolean, visibleBottom: Boolean) {
        mType = type
        lineTop.visibility = if (visibleTop) View.VISIBLE else View.GONE
        lineBottom.visibility = if (visibleBottom) View.VISIBLE else View.GONE
        if (type == SignViewModel.STATE_AM) {
            // 上班
            txtTitle.text = "上班时间  " + txtTitle.toYMS(data.mWorkStime)
            txtTop.text = "上班打卡"
        } else if (type == SignViewModel.STATE_PM) {
            // 下班
            txtTitle.text = "下班时间  " + txtTitle.toYMS(data.mWorkEtime)
            txtTop.text = "下班打卡"
        }
    }

    // State 0 (out of range) installs an empty click listener, so taps do nothing. State 1
    // forwards taps to takeSign. Any other value leaves the previous look and listener in place.
    // Being late only swaps the background used for state 1 and, for a morning row, the label. A
    // later setData call would overwrite that label.
    fun setState(state: Int) {
        if (isLate) {
            if (mType == SignViewModel.STATE_AM) {
                txtTop.text = "迟到打卡"
            }
            if (state == 0) {
                clCenter.setBackgroundResource(R.mipmap.bg_sign_gray)
                txtCheck.text = "不在考勤范围内"
                clCenter.setOnClickListener {
                }
            } else if (state == 1) {
                clCenter.setBackgroundResource(R.mipmap.bg_sign_orange)
                txtCheck.text = "已进入考勤范围"
                clCenter.setOnClickListener {
                    listener?.takeSign()
                }
            }
        } else {
            if (state == 0) {
                clCenter.setBackgroundResource(R.mipmap.bg_sign_gray)
                txtCheck.text = "不在考勤范围内"
                clCenter.setOnClickListener {
                }
            } else if (state == 1) {
                clCenter.setBackgroundResource(R.mipmap.bg_sign_blue)
                txtCheck.text = "已进入考勤范围"
                clCenter.setOnClickListener {
                    listener?.takeSign()
                }
            }
        }
    }

    // Fills only the bottom text; it does not touch the state set by setState.
    fun setTime(time: Long) {
        txtBottom.text = txtBottom.toYMS(time)
    }
}
