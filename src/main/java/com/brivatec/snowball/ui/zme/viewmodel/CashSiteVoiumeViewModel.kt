/*
 * Loads cash site volume for a given range string and publishes successful results to an
 * observable holder; failures and non-200 codes only show a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashVolumeResult

class CashSiteVoiumeViewModel : ViewModel(){
    private var cashVolume = MutableLiveData<CashVolumeResult>()

    /**
     * Hands out the same mutable instance, so callers observe the results posted by
     * cashVolumeList.
     */
    fun getCashVolume(): MutableLiveData<CashVolumeResult> {
        return  cashVolume
    }

    fun cashVolumeList(ranges:String){
        SnowApp.instance.mDataRepository.getCashSiteVolume(ranges).subscribe({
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
