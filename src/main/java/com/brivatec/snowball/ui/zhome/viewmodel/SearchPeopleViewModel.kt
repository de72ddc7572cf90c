/*
 * Exposes a paged listing from SearchPeopleRepository as LiveData, built when showSubreddit
 * receives a new key. The four public streams switch to whichever listing is current, and refresh
 * and retry forward to it.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.zhome.viewmodel.searchpeople.SearchPeopleRepository

class SearchPeopleViewModel() : ViewModel() {
    /**
     * live data
     */
    private val subredditName: MutableLiveData<String> = MutableLiveData()
    /**
     * Each new key creates a fresh repository and listing, so earlier listings stop feeding the
     * public streams.
     */
    private val repoResult = Transformations.map(subredditName) {
        SearchPeopleRepository().createListing()
    }

    val posts = Transformations.switchMap(repoResult) { it -> it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it -> it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it -> it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it -> it.emptyState }

    /**
     * 展示数据，首次
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    /**
     * Refreshes the whole data and fetches it from scratch.
     */
    fun refresh() {
        // Does nothing while no listing exists, that is, before a key has been set and observed.
        repoResult.value?.refresh?.invoke()
    }

    /**
     * Retries any failed requests.
     */
    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
