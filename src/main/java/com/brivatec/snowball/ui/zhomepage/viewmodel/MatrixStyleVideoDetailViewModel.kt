/*
 * Loads the details of one small video and sends like and cancel-like requests through the app's
 * data repository. Each request publishes to its own MutableLiveData, and only when the response
 * code is 200. Any other code toasts the response message, and a failed request toasts the error's
 * message.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.functions.Consumer

class MatrixStyleVideoDetailViewModel : ViewModel() {
    /**
     * Observers of these three fields only ever receive successful responses. A failure posts
     * nothing, so the previous value stays.
     */
    var videodetail=MutableLiveData<ListVideoDetailResult>()
    var giveLike=MutableLiveData<StatusResult>()
    var cancelLike=MutableLiveData<StatusResult>()

    /**
     * If the code is not 200 or the request errors, a message is toasted and videodetail is left
     * unchanged.
     */
    fun getVideoDetail(videoId:String){
       SnowApp.instance.mDataRepository.getSmallVideoDetail(videoId)
               .subscribe(Consumer {
                   if(it.code==200){
                       // postValue can be called from any thread, and no observing thread is
                       // chosen here.
                       videodetail.postValue(it)
                   }else{
                       niceToast(it.message)
                   }
               },Consumer {
                   niceToast(it.message)
               })
    }

    /**
     * A non-200 code is toasted. A failed request toasts the error's message, like
     * getVideoDetail.
     */
    fun giveLike(id:String){
        SnowApp.instance.mDataRepository.giveLikeSmallVideo(id)
                .subscribe(Consumer {
                    if(it.code==200){
                        // This targets the giveLike property, which shares its name with this
                        // method.
                        giveLike.postValue(it)
                    }else{
                        niceToast(it.message)
                    }
                },Consumer {
                    niceToast(it.message)
                })
    }

    /**
     * Same pattern as giveLike, but a success posts to cancelLike, so observers can tell the two
     * outcomes apart.
     */
    fun cancelLike(id:String){
        SnowApp.instance.mDataRepository.cancelLikeSmallVideo(id)
                .subscribe(Consumer {
                    if(it.code==200){
                        cancelLike.postValue(it)
                    }else{
                        niceToast(it.message)
                    }
                },Consumer {
                    niceToast(it.message)
                })

    }
}
