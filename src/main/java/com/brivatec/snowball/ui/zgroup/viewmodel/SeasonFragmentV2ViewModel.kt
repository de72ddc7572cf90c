/*
 * Fetches club rank data for the given dayTape and posts code-200 responses to clubMember. Other
 * codes toast the server message, and nothing is posted.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubAllRankResult

class SeasonFragmentV2ViewModel : ViewModel() {

    val clubMember = MutableLiveData<ClubAllRankResult>()

    fun getRankData(dayTape: String) {
        // On a stream error the toast shows the throwable's message, or its toString when the
        // message is null.
        SnowApp.instance.mDataRepository.getClubAllRank(dayTape).subscribe({ res ->
            if (res.code != null && res.code == 200) {
                clubMember.postValue(res)
            } else {
                niceToast(res.message)
            }

        }, { niceToast(it.message ?: it.toString()) })
    }

}
