/*
 * Fetches the match ranking on each getDataRankResultMatch call and posts a code-200 result into
 * matchbean. Other codes toast the server message, and a failed request toasts the network error
 * string.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MatchRankBean

class RankingViewModel : ViewModel() {
    val matchbean = MutableLiveData<MatchRankBean>()

    fun getDataRankResultMatch() {
        SnowApp.instance.mDataRepository.getMatchRank()
            .subscribe({
                if (it.code == 200) {
                    // postValue accepts calls from any thread.
                    matchbean.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
