/*
 * Shows a form for requesting a make-up attendance punch for one day and one morning or afternoon
 * slot. The slot's data arrives through companion fields that `start` sets before launching.
 * `onCreate` builds the view model, wires the input and button listeners, registers observers,
 * fills the header texts, then asks for this month's counts. When the counts arrive, `isSendOk` is
 * cleared if nothing remains. The save button checks the reason text and that flag before calling
 * `requestApi`, and any emitted request result shows a toast and closes the screen.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toHM
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.SignFixRequestViewModel
import com.brivatec.snowball.ui.viewmodel.SignViewModel
import kotlinx.android.synthetic.main.activity_sign_fix_request.*
import java.util.Calendar

class SignFixRequestActivity : BaseActivity() {

    companion object {
        /**
         * Static state shared between `start` and the new instance; `initContent` dereferences
         * `calendar` with `!!`, so `start` must have run in this process before the activity is
         * created.
         */
        var calendar: Calendar? = null
        var APM: Int = SignViewModel.STATE_AM
        var oTime: Long = 0
        var time: Long = 0
        /**
         * The arguments are stored in the companion rather than in the Intent, so only the
         * Intent's target class is sent.
         */
        fun start(context: Context, type: Int, mCalendar: Calendar, mTime: Long, mOTime: Long) {
            calendar = mCalendar
            APM = type
            time = mTime
            oTime = mOTime
            context.startActivity(Intent(context, SignFixRequestActivity::class.java))
        }
    }

    private lateinit var viewModel: SignFixRequestViewModel
    override fun getLayoutId(): Int = R.layout.activity_sign_fix_request
    override fun initLoading(): View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SignFixRequestViewModel::class.java)
        initListener()
        initBus()
        initContent()
        // Called after `initBus` has registered the observers, so the count result reaches the
        // `liveNumsData` observer.
        viewModel.getFixNums()
    }

    private fun initContent() {
        // Header line: the date, the weekday text, the user's `permanentSite` with a group label,
        // the morning or afternoon label chosen by `APM`, then the time of day from `time`.
        txtTime.text = StringBuilder()
                .append(txtTime.toTimeYMD(calendar?.timeInMillis ?: 0))
                .append(' ')
                .append(getCalendarWeekNum("星期", calendar!!))
                .append(',')
                .append(SnowApp.instance.mDataRepository.user?.permanentSite)
                .append("考勤组,")
                .append(if (APM == SignViewModel.STATE_AM) "上午" else "下午")
                .append(txtTime.toHM(time))

        // Second line repeats the date with the same `time`.
        txtTime2.text = StringBuilder()
                .append(txtTime2.toTimeYMD(calendar?.timeInMillis ?: 0))
                .append(' ')
                .append(txtTime2.toHM(time))
    }

    /**
     * 获取日历文字 , 星期几
     */
    fun getCalendarWeekNum(preStr: String, calendar: Calendar): String {
        // Returns `preStr` followed by one weekday character. For a Calendar set to a Wednesday,
        // it takes the `Calendar.WEDNESDAY` branch and yields the prefix plus the Wednesday
        // character. If no branch matches, the result stays empty.
        var strWeek = ""
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        when (dayOfWeek) {
            Calendar.MONDAY -> strWeek = "${preStr}一"
            Calendar.TUESDAY -> strWeek = "${preStr}二"
            Calendar.WEDNESDAY -> strWeek = "${preStr}三"
            Calendar.THURSDAY -> strWeek = "${preStr}四"
            Calendar.FRIDAY -> strWeek = "${preStr}五"
            Calendar.SATURDAY -> strWeek = "${preStr}六"
            Calendar.SUNDAY -> strWeek = "${preStr}日"
        }
        return strWeek
    }

    private fun initBus() {
        // The payload is ignored; any emitted value is treated as success.
        viewModel.liveRequestData.observe(this, Observer {
            niceToast("申请成功")
            finish()
        })

        viewModel.liveNumsData.observe(this, Observer {
            it.let {
                // Remaining is `patchCardNum - totalCount`. For example, 3 allowed with 3 used
                // gives 0, so sending is blocked and the label shows 0 left. Both fields are
                // unwrapped with `!!`, and this observer only ever clears `isSendOk`.
                if (it.patchCardNum!! - it.totalCount!! <= 0) {
                    viewModel.isSendOk = false
                }
                txtNums.text = "本月已申请 ${it.totalCount} 次补卡 ，剩余 ${it.patchCardNum!! - it.totalCount!!} 次"
            }

        })
    }

    private fun initListener() {
        editInput.addTextChangedListener(object : TextWatcher {
            // Caps the reason at 30 characters. Longer text is cut and written back with
            // `setText`, which runs this watcher again on the 30-character text. The cursor is
            // then moved to the end.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (s.isNotEmpty()) {
                        if (it.length > 30) {
                            editInput.setText(s.subSequence(0, 30).toString())
                            editInput.setSelection(30)
                            txtTip.text = "30/30字"
                            return@afterTextChanged
                        } else {
                            txtTip.text = "${s.length}/30字"
                        }
                    } else {
                        txtTip.text = "0/30字"
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        txtRecord.setOnClickListener {
            SignFixRecordActivity.start(this)
        }
        ivBack.setOnClickListener {
            finish()
        }
        txtSave.setOnClickListener {
            // The reason is checked before the monthly quota, so an empty reason gets its own
            // message even when no requests remain. Text made only of spaces passes this check.
            if (editInput.text.isNullOrEmpty()) {
                niceToast("请填写补卡理由")
            } else {
                if (!viewModel.isSendOk) {
                    niceToast("本月补卡次数已用完")
                } else {
                    // Sends the selected date string, `APM` and `oTime` as strings, the reason,
                    // and a fixed final argument.
                    viewModel.requestApi(txtTime.toTimeYMD(calendar?.timeInMillis
                            ?: 0), APM.toString(), oTime.toString(), editInput.text.toString(), "未知")
                }
            }
        }
    }

}
