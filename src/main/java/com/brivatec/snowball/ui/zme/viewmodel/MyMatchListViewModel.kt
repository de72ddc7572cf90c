/*
 * Exposes a paged list of matches and its empty state to a screen. A new key from showSubreddit
 * makes repoResult build a fresh MyMatchListRepository listing, and posts and emptyState switch to
 * its streams. The key itself is not passed on. retry and refresh invoke the current listing's
 * callbacks and do nothing until repoResult holds a listing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.mymatchlistpaging.MyMatchListRepository

class MyMatchListViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    private val repoResult: LiveData<Listing<MatchData>> = Transformations.map(subredditName) {
        MyMatchListRepository().createListing()
    }

    val posts: LiveData<PagedList<MatchData>> =
            Transformations.switchMap(repoResult) { it.pagedList }

    val emptyState: LiveData<EmptyState> =
            Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Returns false without rebuilding when the key equals the current one. A different key
     * replaces the listing and returns true.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun retry() {
        repoResult?.value?.retry?.invoke()
    }

    fun refresh() {
        repoResult?.value?.refresh?.invoke()
    }

}
