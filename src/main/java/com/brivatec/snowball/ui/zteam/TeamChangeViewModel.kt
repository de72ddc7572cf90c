/*
 * Calls the repository's team transfer and reports the outcome. A response code of 200 posts true
 * to changeLiveData, which the activity observes. Any other code toasts the server's message, and
 * an error toasts a network string.
 */
package com.brivatec.snowball.ui.zteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class TeamChangeViewModel : ViewModel() {
    val changeLiveData = MutableLiveData<Boolean>()
    fun changeTeamApi(teamId: String, leaderUid: String) {
        SnowApp.getInstance().mDataRepository.teamTransfer(teamId, leaderUid)
            .subscribe(Consumer {
                if (it.code == 200) {
                    // postValue works from any thread, so this is correct whichever thread the
                    // subscription delivers on.
                    changeLiveData.postValue(true)
                } else {
                    niceToast(it.message)
                }

            }, Consumer {
                niceToast(niceString(R.string.net_err_network))
            })
    }
}
