/*
 * Exposes a paged challenge list and a separate hot-challenge list to the UI. Setting a string in
 * subredditName makes repoResult build a new Listing, and posts, networkState and refreshState
 * switch to that Listing's LiveData. refresh and retry act on the current Listing, so they do
 * nothing until showSubreddit has set a value and a Listing exists. getTopData fetches on its own
 * and posts successful results to liveTopData.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.ztrajectory.viewmodel.trajectorychallengepaging.TrajectoryChallengeRepository

class ChallengeListViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    /**
     * The string's value is not passed to the repository; each change only builds a fresh Listing.
     */
    private val repoResult: LiveData<Listing<ChallengeListTopResult.ChallengeData>> = Transformations.map(subredditName) {
        TrajectoryChallengeRepository().createListing()
    }


    val posts: LiveData<PagedList<ChallengeListTopResult.ChallengeData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }

    /**
     * Search a subreddit
     * @return true if a new search is triggered, false otherwise.
     */
    fun showSubreddit(subreddit: String): Boolean {
        // Repeating the current string returns false and keeps the existing Listing instead of
        // reloading.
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


    val liveTopData = MutableLiveData<List<ChallengeListTopResult.ChallengeData>>()
    fun getTopData() {
        SnowApp.instance.mDataRepository
            .getChallengeHot()
            .subscribe({
                it ->
                if (it.code == 200) {
                    liveTopData.postValue(it.data as List<ChallengeListTopResult.ChallengeData>?)
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

}
