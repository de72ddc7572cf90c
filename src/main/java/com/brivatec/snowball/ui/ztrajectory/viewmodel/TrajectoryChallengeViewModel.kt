/*
 * Exposes a paged challenge list and a hot-challenge list as LiveData for the UI. Giving a new
 * name to showSubreddit builds a new repository listing. The switchMap fields then follow that
 * listing's paged list and states, and refresh and retry act on whichever listing is current.
 * getTopData runs on its own and posts the hot list on each call.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.ztrajectory.viewmodel.trajectorychallengepaging.TrajectoryChallengeRepository

import java.util.ArrayList

class TrajectoryChallengeViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    /**
     * The name itself is never passed on; any new value only triggers a fresh listing, and the
     * switchMap fields move over to it.
     */
    private val repoResult = Transformations.map(subredditName) {
        TrajectoryChallengeRepository().createListing()
    }
    val posts = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }
    val liveTopData = MutableLiveData<ArrayList<ChallengeListTopResult.ChallengeData>>()


    /**
     * Returns false and keeps the current listing when the name is unchanged, so asking for the
     * same name twice does not reload the list.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }


    /**
     * Results post only when the response code is 200; other codes are dropped silently, and only
     * thrown errors reach the toast.
     */
    fun getTopData() {
        SnowApp.instance.mDataRepository.getChallengeHot()
            .subscribe({
                if (it.code == 200) {
                    liveTopData.postValue(it.data as ArrayList<ChallengeListTopResult.ChallengeData>?)
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

}
