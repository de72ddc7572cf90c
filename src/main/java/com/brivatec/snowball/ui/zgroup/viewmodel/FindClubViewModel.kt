/*
 * Fetches the club list for a location and publishes it through clubData. A 200 code posts the
 * data. Any other code, or an error callback, posts null and then shows a message, so observers
 * must treat null as failure.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubListResult

class FindClubViewModel : ViewModel() {

    /**
     * A var, so an observer attached to a replaced instance stops receiving results.
     */
    var clubData = MutableLiveData<ClubListResult.ClubListDetailBean>()

    fun getClubList(location: String) {
        SnowApp.instance.mDataRepository.findClub(location)
            .subscribe({
                when (it.code) {
                    200 -> {
                        clubData.postValue(it.data)
                    }
                    else -> {
                        clubData.postValue(null)
                        // The server's own message is passed unchanged.
                        niceToast(it.message)
                    }
                }
            }, {
                clubData.postValue(null)
                niceToast(niceString(R.string.net_err_network))
            })
    }

}
