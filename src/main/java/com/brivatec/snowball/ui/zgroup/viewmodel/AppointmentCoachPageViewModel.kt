/*
 * Fetches appointment details for a coach and time range through the app-wide data repository and
 * publishes successful replies on apppointmentInfo. A reply is posted only when its code is 200.
 * Any other code, or an error from the stream, shows a toast instead, so observers receive nothing
 * on failure.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult

class AppointmentCoachPageViewModel : ViewModel(){
    var payType = "weixin"
    val apppointmentInfo = MutableLiveData<AppointmentReadyCoachResult>()
    fun getAppoinmentDateInfo(
        coachId:String,
        startTime:String,
        endTime:String
    ) {
        SnowApp.getInstance().mDataRepository.getAppointmentcoachInfo(
            coachId,
            startTime,
            endTime
        ).subscribe({
                it ->
                if (it.code==200) {
                    // postValue accepts the result from whatever thread the subscription delivers
                    // on and hands it to observers on the main thread.
                    apppointmentInfo.postValue(it)
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }



}
