/*
 * Fetches labels and sends postLaHei, postJubao and videoDelete requests through the shared data
 * repository. Each request subscribes with a success handler that checks for code 200 and an error
 * handler that shows the network error text. On 200, results reach the UI through LiveData. Any
 * other code shows the generic error text, not the server's message.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.VideoLabelResult

class HomePageTagViewModel : ViewModel() {
    /**
     * Gets the whole response rather than just its data, so observers also see the code and
     * message.
     */
    val labelResult = MutableLiveData<VideoLabelResult>()
    /**
     * Only ever posted as true, so observers learn of a success by being notified, not from the
     * value itself.
     */
    val liveLaheiDataVideo = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()

    fun getLabel() {
        SnowApp.getInstance().mDataRepository.getLabel().subscribe({ it ->
            if (it.code == 200) {
                labelResult.postValue(it)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun postLaHei(accountId: String) {
        SnowApp.getInstance().mDataRepository.postLaHei(accountId).subscribe({it ->
            if (it.code == 200) {
                liveLaheiDataVideo.postValue(true)
                // The LiveData post needs only code 200, but the toast also needs a non-null
                // message. A 200 response without a message updates the LiveData with no toast.
                if (it.message != null) {
                    niceToast("拉黑成功")
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun postJubao(uid: String, des: String, feedId: String? = null) {
        SnowApp.getInstance().mDataRepository.postJubao(uid, des, feedId).subscribe({ it ->
            // A 200 response with a message counts as success
            if (it.code == 200) {
                if (it.message != null) {
                    niceToast("举报成功")
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun videoDelete(feedId: String) {
        SnowApp.getInstance().mDataRepository.videoDelete(feedId.toString()).subscribe({ it ->
            if (it.code == 200) {
                // Carries no feedId, so the caller must track which item it asked to delete.
                liveDeleteData.postValue(true)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }
}
