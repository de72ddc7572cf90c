/*
 * Wraps three equipment requests to the data repository. Each one posts its result to its own
 * LiveData on a 200 code, and otherwise shows a toast with the server or exception message when
 * one exists. equipSelfApi and equipSingleApi both carry EquipSelfResult lists but feed separate
 * fields, so a screen can observe the user's own list and the per-type list independently.
 * equipSwitchApi reports success by posting the alias it sent.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.EquipSelfResult
import com.brivatec.snowball.net.netdata.StatusResult

class TrajectoryEquipViewModel : ViewModel() {
    var currentSelectType  = 0
    /**
     * Nullable: a 200 response with no data posts null here.
     */
    val liveEquipData = MutableLiveData<List<EquipSelfResult.EquipSelfData>?>()
    val listSingleData = MutableLiveData<List<EquipSelfResult.EquipSelfData>?>()
    val liveSwitchData = MutableLiveData<String>()

    fun equipSelfApi() {
        SnowApp.instance.mDataRepository.equipSelf()
            .subscribe(
                { result: EquipSelfResult ->
                    if(result.code==200){

                        liveEquipData.postValue(result.data)

                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )
    }
    fun equipSingleApi(type: String) {
        SnowApp.instance.mDataRepository.equipIndexList(type)
            .subscribe(
                { result: EquipSelfResult ->
                    if(result.code==200){

                        listSingleData.postValue(result.data)

                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )
    }


    /**
     * The request carries only alias, and on success the posted value is that alias as passed in,
     * not anything read from the response.
     */
    fun equipSwitchApi(equipmentId: Int,alias:String){
        SnowApp.instance.mDataRepository.equipSwitch(alias)
            .subscribe(
                { result: StatusResult ->
                    if(result.code==200){
                        liveSwitchData.postValue(alias)
                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )
    }

}
