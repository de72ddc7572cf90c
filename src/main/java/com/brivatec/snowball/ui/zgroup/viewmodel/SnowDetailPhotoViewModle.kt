/*
 * Fetches the list of snow seasons and posts the whole result to snowSeasonList on a 200 code.
 * Other codes and stream errors show their message as a toast. The repository is reached through
 * SnowApp.mInstance rather than SnowApp.instance.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SeasonDataResult

class SnowDetailPhotoViewModle:ViewModel() {
    var snowSeasonList = MutableLiveData<SeasonDataResult>()
    fun getSnowSeasonList(){
        SnowApp.mInstance.mDataRepository.getSnowSeasonList()
            .subscribe({
                when(it.code){
                    200->{
                        snowSeasonList.postValue(it)
                    }
                    else ->{
                        niceToast(it.message)
                    }
                }
            }, {
                niceToast(it.message)
            })
    }
}
