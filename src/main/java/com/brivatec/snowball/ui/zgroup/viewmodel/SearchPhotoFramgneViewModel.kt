/*
 * Sends the search text to the data repository and posts the response to searchPhotoResult only
 * when the code is 200. A non-200 code or a stream error shows a generic error string from
 * resources, and the previous result stays in place.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SearchPhotoResult

class SearchPhotoFramgneViewModel : ViewModel() {
    val searchPhotoResult = MutableLiveData<SearchPhotoResult>()

    fun searchPhoto(content: String) {
        SnowApp.instance.mDataRepository.searchPhoto(content).subscribe(
            {
                if (it.code == 200) {
                    searchPhotoResult.postValue(it)
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },
            {
                // The throwable is ignored, so every stream error shows the same network-error
                // text.
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            }
        )
    }
}
