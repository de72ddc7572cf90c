/*
 * Requests equipDropListApi from the shared data repository and posts the response's data block to
 * liveEquipData when the code is 200. Other codes and stream errors only toast the message if
 * there is one, and leave liveEquipData unchanged.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.EquipAllResult

class EquipDropListViewModel : ViewModel() {

    val liveEquipData = MutableLiveData<EquipAllResult.Data>()
    fun equipAllApi() {
        SnowApp.getInstance().mDataRepository.equipDropListApi()
            .subscribe({
                if (it.code == 200) {
                    liveEquipData.postValue(it.data)
                } else {
                    it.message?.let { msg -> niceToast(msg) }
                }

            }, {
                it.message?.let { msg -> niceToast(msg) }
            })
    }

}
