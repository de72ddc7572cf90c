/*
 * Loads the medal list for a type and posts the whole response to medalList. On any failure it
 * posts null and shows a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MedalListResult

class MyMedalV2ViewModel : ViewModel() {

    val medalList = MutableLiveData<MedalListResult?>()

    fun getMedalList(type: String) {
        SnowApp.instance.mDataRepository.medalList(type)
            .subscribe(
                {
                    // Posting null on failure replaces any earlier list, so observers see the
                    // failure instead of the last successful result.
                    if (it.code == 200)
                        medalList.postValue(it)
                    else {
                        medalList.postValue(null)
                        niceToast(it.message)
                    }
                },
                {
                    // For a stream error the toast uses a fixed network-error string resource, not
                    // the throwable's message.
                    medalList.postValue(null)
                    niceToast(niceString(R.string.net_err_network))
                })
    }

}
