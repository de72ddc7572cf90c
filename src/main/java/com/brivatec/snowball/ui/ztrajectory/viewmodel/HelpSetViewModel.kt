/*
 * Loads and saves the SOS help settings through the app-wide data repository. getSosInfo posts the
 * returned data to liveInfoData, and setSosInfo posts true to liveSetData. Both post only when the
 * response code is 200. Any other code, or an error in the stream, shows the message as a toast
 * instead.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.mina.data.SosInfoResult

import io.reactivex.functions.Consumer

class HelpSetViewModel : ViewModel() {

    val liveInfoData = MutableLiveData<SosInfoResult.Data>()

    /**
     * 获取信息
     */
    fun getSosInfo(){
        SnowApp.instance.mDataRepository.getSosInfo()
            .subscribe(Consumer {
                when(it.code){
                    200->{
                        liveInfoData.postValue(it.data)
                    }
                    else->{
                        it.message?.let { message -> niceToast(message) }
                    }
                }
            }, Consumer {
                // A throwable with no message shows no toast.
                it.message?.let { message -> niceToast(message) }
            })
    }

    val liveSetData = MutableLiveData<Boolean>()
    /**
     * The seven arguments go to the repository in the same order. A failed save leaves liveSetData
     * unchanged, so observers see only successful saves.
     */
    fun setSosInfo(rescueTeam:Int,club:Int,friends:Int,friendList:String,sosPerson:Int,sosName:String,sosPhone:String){
        SnowApp.instance.mDataRepository.setSosInfo(
            rescueTeam,
            club,
            friends,
            friendList,
            sosPerson,
            sosName,
            sosPhone
        )
            .subscribe(Consumer {
                if (it.code==200){
                    liveSetData.postValue(true)
                }else{
                    it.message?.let { message -> niceToast(message) }
                }
            }, Consumer {
                it.message?.let { message -> niceToast(message) }
            })
    }

}
