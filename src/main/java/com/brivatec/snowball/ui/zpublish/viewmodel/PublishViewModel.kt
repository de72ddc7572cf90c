/*
 * Holds the publish screen's state and sends uploads through the app-wide data repository.
 * refreshLiveData builds up the chosen media paths, and postPublishApi sends a post in one
 * request. uploadVideo chains a file upload into uploadVideoFinal. Every request sets
 * liveLoadingData to true first and back to false on each success, error-code and failure path.
 * livePublishData reports whether the whole publish succeeded. Non-200 codes and thrown errors
 * show the response or exception message as a toast when one exists.
 */
package com.brivatec.snowball.ui.zpublish.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PublishResult
import com.brivatec.snowball.net.data.VideoResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.functions.Consumer

class PublishViewModel : ViewModel() {
    val liveData: MutableLiveData<List<String>> = MutableLiveData<List<String>>()
    var isPhoto = false
    /**
     * Appends list to the current value inside a new ArrayList, so observers get a fresh list. For
     * example, current [a, b] plus [c] posts [a, b, c]. A null current value posts just a copy of
     * list.
     */
    fun refreshLiveData(list : List<String>) {
        val arrayList =ArrayList<String>()
        liveData.value?.let { arrayList.addAll(it) }
        arrayList.addAll(list)
        liveData.postValue(arrayList)
    }
    val liveLoadingData = MutableLiveData<Boolean>()
    val livePublishData = MutableLiveData<Boolean>()
    fun postPublishApi(content: String, imgUrl: String, voiderUrl: String, address: String, secret: String,aatePeo:String,visible:String,invisible:String,thrume:String) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.postDynamic(content, imgUrl, voiderUrl, address, secret,aatePeo,visible, invisible,thrume).subscribe(Consumer<PublishResult> {
            liveLoadingData.postValue(false)
            if (it.code == 200) {
                livePublishData.postValue(true)
                niceToast("发布成功")
            } else {
                livePublishData.postValue(false)
                it.message?.let { it1 -> niceContext().niceToast(it1) }
            }
        }, Consumer<Throwable> {
            liveLoadingData.postValue(false)
            livePublishData.postValue(false)
            it.message?.let { it1 -> niceContext().niceToast(it1) }
        })
    }

     fun uploadVideo(file: String, title: String, videoClass: String) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.uploadVideoApi(file).subscribe(Consumer<VideoResult> {
            if (it.code == 200) {
                // On success the loading flag stays true here, and uploadVideoFinal clears it when
                // the second request ends.
                uploadVideoFinal(it.data, title, videoClass)
            } else {
                liveLoadingData.postValue(false)
                livePublishData.postValue(false)
                it.message?.let { it1 -> niceContext().niceToast(it1) }
            }
        }, Consumer<Throwable> {
            liveLoadingData.postValue(false)
            livePublishData.postValue(false)
            it.message?.let { it1 -> niceContext().niceToast(it1) }
        })
    }


    /**
     * Registers the uploaded file with the fileName, url and spare4 returned by the first step,
     * together with the caller's title and videoClass.
     */
    private fun uploadVideoFinal(data: VideoResult.Data?, title: String, videoClass: String) {
        SnowApp.instance.mDataRepository.uploadVideoFinalApi(
            title,
            "0",
            videoClass,
            "1",
            data!!.fileName,
            data.url,
            data.spare4
        ).subscribe(Consumer<StatusResult> {
            if (it.code == 200) {
                liveLoadingData.postValue(false)
                livePublishData.postValue(true)
                niceToast("发布成功，等待审核")
            } else {
                liveLoadingData.postValue(false)
                livePublishData.postValue(false)
                it.message?.let { it1 -> niceContext().niceToast(it1) }
            }
        },Consumer<Throwable> {
            liveLoadingData.postValue(false)
            livePublishData.postValue(false)
            it.message?.let { it1 -> niceContext().niceToast(it1) }
        })
    }
}
