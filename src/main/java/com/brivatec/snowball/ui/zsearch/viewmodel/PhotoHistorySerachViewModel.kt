/*
 * Loads and clears the photo search history through the app repository and exposes the results in
 * two LiveData fields. Each call posts the whole response only when its code is 200. Otherwise, or
 * on a request error, it shows the message as a toast and posts nothing.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.net.netdata.StatusResult

class PhotoHistorySerachViewModel : ViewModel() {

    val photoData =
        MutableLiveData<PictureHistoryListResult>()

    /**
     * Receives the clear-history response, so observers can react once clearing succeeds.
     */
    val clean = MutableLiveData<StatusResult>()

    fun photoDetailhistory() {
        SnowApp.getInstance().mDataRepository.photoDetailhistory()
            .subscribe({
                if (it?.code == 200) {
                    photoData.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }

     fun cleanDetail() {
         SnowApp.getInstance().mDataRepository.cleanPhotoDetailhistory()
             .subscribe({
                 if (it?.code == 200) {
                     clean.postValue(it)
                 } else {
                     niceToast(it.message)
                 }
             }, {
                 niceToast(it.message)
             })
    }
}
