/*
 * Fetches cash volume by type and posts the result to the public cashVolume holder only when the
 * code is 200; a null or other code, or a request error, shows a toast instead.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashVolumeResult

class CashVolumeV2ViewModel : ViewModel(){
    val cashVolume = MutableLiveData<CashVolumeResult>()

    fun cashVolumeList(type:String){
        SnowApp.instance.mDataRepository.getCashVolume(type).subscribe({
            if (it.code == null || it.code != 200) {
                niceToast(it.message)
            } else {
                cashVolume.postValue(it)
            }
        }, { t: Throwable? ->
            niceToast(t?.message)
        })
    }
}
