/*
 * Sends block, report, video-delete and dynamic-delete requests through the app repository.
 * Blocking and both deletes signal success by posting true to their own LiveData, while reporting
 * only shows toasts. Non-200 codes and request errors surface only as toasts of the server or
 * error message.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.netdata.StatusResult

class SearchActivityViewModel : ViewModel() {
    //拉黑
    val liveLaheiDataVideo = MutableLiveData<Boolean>()
    /**
     * The success toast is fixed text, but it appears only when the response carries a non-null
     * message; true is posted either way.
     */
    fun postLaHei(accountId: String) {
        SnowApp.getInstance().mDataRepository.postLaHei(accountId)
                .subscribe({
                    if (it.code == 200) {
                        liveLaheiDataVideo.postValue(true)
                        it.message?.let {
                            niceToast("拉黑成功")
                        }
                    } else {
                        it.message?.let { niceToast(it) }
                    }
                }, {
                    it.message?.let { niceToast(it) }
                })
    }

    //举报
    fun postJubao(uid: String, des: String, feedId: String? = null) {
        // feedId is forwarded as given, including null when the caller omits it.
        SnowApp.getInstance().mDataRepository.postJubao(uid, des, feedId)
                .subscribe({
                    // Only a 200 response with a message shows the success
                    // toast; any other code shows the server's message. Nothing is posted.
                    if (it.code == 200) it.message?.let {
                        niceToast("举报成功")

                    } else it.message?.let { niceToast(it) }
                }, {
                    it.message?.let { niceToast(it) }
                })
    }

    //视频删除
    val liveDeleteData = MutableLiveData<Boolean>()
    /**
     * Posting true rather than the response means observers learn only that a deletion succeeded,
     * not which feed was removed.
     */
    fun videoDelete(feedId: String) {
        SnowApp.getInstance().mDataRepository.videoDelete(feedId.toString())
                .subscribe({
                    if (it.code == 200) {
                        liveDeleteData.postValue(true)
                    } else {
                        it.message?.let { niceToast(it) }
                    }
                }, {
                    it.message?.let { niceToast(it) }
                })
    }

    //动态删除
    val liveDynamicDeleteData = MutableLiveData<Boolean>()
    /**
     * Mirrors videoDelete but calls the dynamic endpoint and reports through
     * liveDynamicDeleteData.
     */
    fun dynamicDelete(feedId: String) {
        SnowApp.getInstance()
                .mDataRepository.dynamicDelete(feedId.toString())
                .subscribe({
                    if (it.code == 200) {
                        liveDynamicDeleteData.postValue(true)
                    } else {
                        it.message?.let { niceToast(it) }
                    }
                }, {
                    it.message?.let { niceToast(it) }
                })
    }
}
