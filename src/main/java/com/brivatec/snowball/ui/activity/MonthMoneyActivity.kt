/*
 * Shows a month's earnings breakdown for a month the user can change. onCreate gets the view
 * model, wires the click listeners, the result observer and the date picker, then shows the
 * current month and requests its detail. Each later pick from the picker repeats that
 * label-and-request step. Results arrive through liveDetailData, whose observer rebuilds the item
 * rows and fills in the name, avatar, hourly wage and total. The view model's currentCalendar is
 * the shared state: the picker handler writes it, and the label, the request and the picker's
 * preselected date read it.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toTimeYM
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.UserCashDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.MonthMoneyViewModel
import com.brivatec.snowball.ui.widget.CustomDatePicker
import kotlinx.android.synthetic.main.activity_month_money.*
import java.util.Calendar

/**
 * 月工资
 */
class MonthMoneyActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_month_money
    }

    override fun initLoading(): View? {
        return null
    }

    private lateinit var viewModel: MonthMoneyViewModel
    private var customDatePicker: CustomDatePicker? = null
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MonthMoneyActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run first, because initBus and initDatePicker read viewModel at once and the
        // lateinit property would throw if it were unset.
        viewModel = ViewModelProviders.of(this)[MonthMoneyViewModel::class.java]
        initListener()
        initBus()
        initDatePicker()
        // The label and the request use the same toTimeYM string, so the month shown always
        // matches the month fetched.
        txtTime.text = toTimeYM(viewModel.currentCalendar.timeInMillis)

        viewModel.getDetail(toTimeYM(viewModel.currentCalendar.timeInMillis))
    }

    private fun initDatePicker() {
        val datePickHandler = object: CustomDatePicker.ResultHandler{
            // Storing the pick in the view model first means the label, the request and the next
            // picker opening all use the new month.
            override fun handle(time: String, select: Calendar) {
                viewModel.currentCalendar = select
                txtTime.text = toTimeYM(viewModel.currentCalendar.timeInMillis)
                viewModel.getDetail(toTimeYM(viewModel.currentCalendar.timeInMillis))

            }
        }
        // The third argument is formatted once, from the calendar held when the picker is created,
        // so later picks do not change it.
        customDatePicker = CustomDatePicker(this,datePickHandler,
                                "2018-01-01 00:00",
                                txtTotal.toTimeYMDHM(viewModel.currentCalendar.timeInMillis))
        customDatePicker?.let {
            it.showSpecificTime(false)
            it.setIsLoop(false)
            it.showSpecificDay(false)
        }

    }

    private fun initBus() {
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        viewModel.liveDetailData.observe(this,object: Observer<UserCashDetailResult> {
            override fun onChanged(result: UserCashDetailResult?) {
                // A null result or null salaries list keeps the previous rows. The name, title and
                // total are still overwritten, and string templates print "null" for missing
                // values.
                result?.data?.salaries?.let { insertContent(it) }
                // The avatar is loaded only when result, data and headImage are all present.
                result?.data?.headImage?.let { ivAvatar.loadRoundPic(it,20) }
                txtName.text = result?.data?.coachName

                txtTitle2.text = "收入项目(时薪${result?.data?.hourlyWage}元)"
                txtTotal.text = "${result?.data?.total}"

            }
        })
    }

    private fun insertContent(dataList: List<UserCashDetailResult.ItemData>) {
        // Clearing first makes each result replace the rows instead of appending to them.
        llContainer.removeAllViews()
        dataList.forEachIndexed { index, data ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_cash, null)
            view.findViewById<TextView>(R.id.txtTitle).text = data.title
            view.findViewById<TextView>(R.id.txtTime).text = "${data.hour}"
            view.findViewById<TextView>(R.id.txtMoney).text = "${data.price}"
            // Rows alternate in colour. With three items, only the second (index 1) gets the tint,
            // and the first and third are white.
            if (index % 2 ==1) {
                view.setBackgroundColor(Color.parseColor("#1A67ABE8"))
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            llContainer.addView(view)
        }
    }

    private fun initListener() {
        txtTime.setOnClickListener {
            // The picker opens on the month currently held, so it reflects the last pick.
            customDatePicker?.show(txtTotal.toTimeYMD(viewModel.currentCalendar.timeInMillis), true)
        }
        ivBack.setOnClickListener {
            finish()
        }
    }
}
