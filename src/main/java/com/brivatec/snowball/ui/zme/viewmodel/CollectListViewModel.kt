/*
 * Drives a paged list of SnowData. Setting a key through showSubreddit builds a fresh Listing from
 * CollectListRepository, and posts, refreshState and emptyState switch to that Listing's streams.
 * retry and refresh forward to the current Listing's callbacks and do nothing until a key has been
 * set.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.collectlistpaging.CollectListRepository

class CollectListViewModel() : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    /**
     * Each new key builds a new repository and Listing; the key's value is not passed into it.
     */
    private val repoResult: LiveData<Listing<SnowData>> = Transformations.map(subredditName) {
        CollectListRepository().createListing()
    }
    val posts: LiveData<PagedList<SnowData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String): Boolean {
        // Giving the same key again returns false and keeps the current Listing, so the list is
        // not rebuilt.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }
}
