/*
 * Submits a coach payment order through the data repository with the fields passed in. When the
 * reply code is 200, it posts the reply's data on liveQuickData. Any other code toasts the server
 * message, and a stream error toasts the exception message, falling back to an empty string when
 * either message is null.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupJoinResult

class CheckOrderViewModel : ViewModel() {
    var payType = "weixin"
    val liveQuickData = MutableLiveData<GroupJoinResult.Data>()
    fun payCoach(
        coachId:String,
        payType:String,
        slId:String,
        friendUid:String,
        count:String,
        remarks:String,
        appointmentConfig:String
    ) {
        SnowApp.getInstance().mDataRepository.payCoachOrder(
            coachId ,payType,slId  ,friendUid ,count  ,remarks ,appointmentConfig
        ).subscribe({ it ->
            if (it.code == 200) {
                liveQuickData.postValue(it.data)
            } else {
                this.niceToast(it.message ?: "")
            }
        }, {
            this.niceToast(it.message ?: "")
        })
    }


}
