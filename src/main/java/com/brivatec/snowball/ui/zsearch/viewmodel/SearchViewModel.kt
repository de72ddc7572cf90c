/*
 * Fetches the hot tag list for a given type and publishes it through liveTagData, which the UI
 * observes.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.HotResult

class SearchViewModel : ViewModel() {
    val liveTagData = MutableLiveData<List<HotResult.HotData>>()

    fun getTagList(type: Int) {
        SnowApp.instance.mDataRepository.getHotList(type)
            .subscribe({
                if (it.code == 200) {
                    // postValue allows delivery from a background thread, and a 200 reply without
                    // data yields an empty list, so observers never get null.
                    liveTagData.postValue(it.data ?: listOf())
                } else {
                    // On any other code liveTagData keeps its old value, and only a server
                    // message, if there is one, is toasted.
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
