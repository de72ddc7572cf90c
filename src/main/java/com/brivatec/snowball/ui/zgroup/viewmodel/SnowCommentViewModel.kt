/*
 * Submits a site review through the repository's siteFeed call, sending content, type, grade,
 * image URL and optional order and feed ids, then signals success as true on liveCommentData. A
 * non-200 code shows the generic error string and a stream error shows the network error string,
 * both read from resources through niceContext. The server's own message is never shown.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

class SnowCommentViewModel : ViewModel() {
    val liveCommentData = MutableLiveData<Boolean>()

    fun addSnowComment(
        content: String,
        type: Int,
        siteId: String,
        grade: String,
        imgUrl: String,
        orderId: String? = null,
        feedId: String? = null
    ) {
        SnowApp.instance.mDataRepository.siteFeed(
            content,
            type,
            siteId,
            grade,
            imgUrl,
            orderId,
            feedId
        )
            .subscribe({
                if (it.code == 200) {
                    // Always posts true, so an observer sees every successful submission as an
                    // event rather than reading any data from it.
                    liveCommentData.postValue(true)
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }
            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            }
            )
    }
}
