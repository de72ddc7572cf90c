/*
 * Loads a cash detail listing for a time string supplied by the caller and publishes the whole
 * result on code 200, showing a fixed error toast otherwise.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserCashDetailResult
import io.reactivex.functions.Consumer
import java.util.Calendar

class MonthMoneyViewModel : ViewModel() {
    /**
     * Starts at the current moment when the view model is created; getDetail never reads it and
     * sends its time argument exactly as given.
     */
    var currentCalendar = Calendar.getInstance()
    // 资金明细
    val liveDetailData = MutableLiveData<UserCashDetailResult>()

    fun getDetail(time: String) {
        SnowApp.instance.mDataRepository.getUserCashDetail(time)
            .subscribe(Consumer<UserCashDetailResult> {
                if (it.code == 200) {
                    liveDetailData.postValue(it)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer<Throwable> {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
