/*
 * Loads three rank lists from the repository: all people, all people at one site, and all clubs.
 * Each method tags a code 200 result with the dayType it was asked for. It then posts the result
 * on its event bus key instead of holding it in LiveData, so any observer of that key receives it.
 * Other codes and request errors show a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast

class RankDetailsViewModel : ViewModel() {

    /**
     * Results reach screens only through LiveEventBus keys "allpeople", "allsnowpeople" and
     * "allclub"; observers must use the same strings. Request failures show a toast.
     */
    @SuppressLint("CheckResult")
    fun getAllPeopleList(dayType: String, time: String) {
        SnowApp.instance.mDataRepository.getAlPeopleRankList(dayType, time)
            .subscribe(
                {
                    if (it.code == 200) {
                        // Every dayType shares one bus key, so this tag lets an observer tell
                        // which dayType request a result answers, even if replies to several
                        // requests arrive out of order.
                        it.type = dayType
                        LiveEventBus.get().with("allpeople").postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    // Uses the throwable's string form when it has no message, as the other two
                    // methods do.
                    niceToast(it.message ?: it.toString())
                }
            )
    }

    @SuppressLint("CheckResult")
    fun getSnowAllPeople(dayType: String, siteId: String, time: String) {
        SnowApp.instance.mDataRepository.getAlPeopleSnowList(dayType, siteId, time)
            .subscribe(
                {
                    if (it.code == 200) {
                        it.type = dayType
                        LiveEventBus.get().with("allsnowpeople").postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    niceToast(it.message ?: it.toString())
                }
            )
    }

    @SuppressLint("CheckResult")
    fun getAllClubList(dayType: String, time: String) {
        SnowApp.instance.mDataRepository.getAllClubRankList(dayType, time)
            .subscribe(
                {
                    if (it.code == 200) {
                        it.type = dayType
                        LiveEventBus.get().with("allclub").postValue(it)
                    } else
                        niceToast(it.message)
                },
                {
                    niceToast(it.message ?: it.toString())
                }
            )
    }
}
