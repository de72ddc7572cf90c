/*
 * Submits a picture URL for a similar-image query and posts the whole result to pictureData when
 * its code is 200. Other codes and request errors show a toast instead.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PictureSimilarResult

class PictureSimilarViewModel : ViewModel() {

    /**
     * Observers get only successful responses; failures leave its value unchanged.
     */
    val pictureData =
        MutableLiveData<PictureSimilarResult>()
    /*
    * 查询相似图片*/
    fun commitPicture(url: String) {
        SnowApp.getInstance().mDataRepository.commitPictureSimilar(url)
            .subscribe({
                if (it?.code == 200) {
                    pictureData.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }
}
