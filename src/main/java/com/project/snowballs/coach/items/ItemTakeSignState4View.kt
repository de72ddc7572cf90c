/*
 * Shows one row of a sign-in timeline for a missed punch and decides what its right-hand link
 * offers. setData first sets the lines, the title and a default link that opens
 * SignFixRequestActivity. It then scans cardList for a fix record of the same shift, and a match
 * in state 0 or 2 replaces the link text and points the link at SignFixRecordActivity instead.
 */
package com.project.snowballs.coach.items

import android.content.Context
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
import kotlinx.android.synthetic.main.item_sign_state_4.view.*

import java.util.Calendar

class ItemTakeSignState4View @JvmOverloads
constructor(
    context: Context,
    attr: AttributeSet? = null
) :
    ConstraintLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_sign_state_4, this)
    }

    //申请补卡
    fun setData(
        type: Int,
        cardList: List<SignDetailResult.CardList>,
        orTime: Long,
        setTime: Long,
        state: Int,
        visibleTop: Boolean,
        visibleBottom: Boolean,
        calendar: Calendar
    ) {
        lineTop.visibility = if (visibleTop) View.VISIBLE else View.GONE
        lineBottom.visibility = if (visibleBottom) View.VISIBLE else View.GONE
        if (type == SignViewModel.STATE_AM) {
            txtTitle.text = "上班时间  ${txtTitle.toYMS(setTime)}"
        } else if (type == SignViewModel.STATE_PM) {
            txtTitle.text = "下班时间  ${txtTitle.toYMS(setTime)}"
        }
        // This default stays when no record matches, including an empty cardList or records whose
        // state is null or any value other than 0 or 2.
        txtRight.text = "申请补卡>"
        txtRight.setOnClickListener {
            // The calendar, setTime and orTime are passed unchanged to the request screen.
            SignFixRequestActivity.start(context, type, calendar, setTime, orTime)
        }
        //审核中0  拒绝2
        cardList.forEach{
            // spare1 ties a record to a shift: "1" for STATE_AM and "2" for STATE_PM. Each match
            // overwrites the text and listener, so the last matching record in the list decides
            // the final state.
            if (type == SignViewModel.STATE_AM && it.spare1 == "1"){
                if( it.state != null && it.state == 2){
                    txtRight.text = "补卡  已拒绝>"
                    txtRight.setOnClickListener {
                        SignFixRecordActivity.start(context)
                    }
                }
                if( it.state != null && it.state == 0){
                    txtRight.text = "补卡  审核中>"
                    txtRight.setOnClickListener {
                        SignFixRecordActivity.start(context)
                    }
                }
            } else if(type == SignViewModel.STATE_PM && it.spare1 == "2"){
                if( it.state != null && it.state == 2){
                    txtRight.text = "补卡  已拒绝>"
                    txtRight.setOnClickListener {
                        SignFixRecordActivity.start(context)
                    }
                }
                if( it.state != null && it.state == 0){
                    txtRight.text = "补卡  审核中>"
                    txtRight.setOnClickListener {
                        SignFixRecordActivity.start(context)
                    }
                }
            }
        }
    }
}
