/*
 * Sends device-add and distance-option requests through the app-wide data repository and reports
 * the results through LiveData. Each call subscribes to the stream that the repository returns. A
 * response with code 200 is posted to the matching LiveData. Any other code, or an error in the
 * stream, shows the message it carries as a toast and posts nothing.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class EquipSelectViewModel : ViewModel() {

    /**
     * 添加设备
     */
    val liveAddData = MutableLiveData<Boolean>()
    /**
     * The five strings go to the repository in this order. liveAddData only ever receives true, so
     * observers learn of a failure only through the toast.
     */
    fun equipAddApi(brandId:String,equipmentId:String,alias:String,equipmentColour:String,schedule:String){
        SnowApp.instance.mDataRepository.equipAdd(
            brandId,
            equipmentId,
            alias,
            equipmentColour,
            schedule
        )
            .subscribe(Consumer {
                if (it.code==200){
                    liveAddData.postValue(true)
                }else{
                    it.message?.let { message -> niceToast(message) }
                }
            }, Consumer {
                // A throwable with no message shows no toast, so the failure passes without any
                // sign.
                it.message?.let { message -> niceToast(message) }
            })
    }


    val liveDistanceData = MutableLiveData<List<Int>>()
    var distanceList:ArrayList<Int> = arrayListOf()
    var distanceSelect:Int = 0

    /**
     * 设置选项
     */
    fun distanceOptionApi(){
        SnowApp.instance.mDataRepository.distanceOption()
            .subscribe(Consumer {
                when(it.code){
                    200->{
                        liveDistanceData.postValue(it.data)
                    }
                    else->{
                        it.message?.let { message -> niceToast(message) }
                    }
                }
            }, Consumer {
                it.message?.let { message -> niceToast(message) }
            })
    }

}
