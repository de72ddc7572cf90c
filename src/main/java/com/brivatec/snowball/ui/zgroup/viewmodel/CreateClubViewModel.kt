/*
 * Sends club creation and club detail requests through the app's data repository and publishes
 * successful responses into LiveData for observers. Any non-200 code or failed request only shows
 * a toast.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.CreateClubResult

class CreateClubViewModel : ViewModel() {
    var clubResult = MutableLiveData<CreateClubResult>()
    val clubDetail = MutableLiveData<ClubDetailResult>()

    fun createClub(photoHead: String, clubName: String, detail: String, city: String, clubId: String) {
        SnowApp.instance.mDataRepository.createClub(photoHead, clubName, detail, city,clubId)
            .subscribe({
                when (it.code) {
                    200 -> {
                        clubResult.postValue(it)
                        // On success, broadcasts true on the refresh_user_info channel so
                        // listeners elsewhere can reload user data.
                        LiveEventBus.get().with("refresh_user_info").postValue(true)
                        niceToast(it.message)
                    }
                    else -> {
                        niceToast(it.message)
                    }
                }
            },{
                // Falls back to the throwable's toString when it has no message.
                niceToast(it.message ?: it.toString())
            })
    }
    fun getClubDetail(clubId:String){
        SnowApp.instance.mDataRepository.getClubDetail(clubId)
            .subscribe({
                when(it.code){
                    200->{
                        // postValue lets the subscription callback deliver the result from a
                        // background thread.
                        clubDetail.postValue(it)
                    }
                    else->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message ?: it.toString())
            })
    }
}
