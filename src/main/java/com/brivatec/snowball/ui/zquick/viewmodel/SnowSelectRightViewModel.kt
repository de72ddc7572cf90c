/*
 * Exposes a paged list of SnowData and its load states, building a new listing whenever a new name
 * is set. Each setting of the name maps to a fresh SnowSelectRepository listing, and each public
 * LiveData switches to the matching field of the current listing, so observers follow the newest
 * one.
 */
package com.brivatec.snowball.ui.zquick.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zquick.viewmodel.snowselectpaging.SnowSelectRepository

class SnowSelectRightViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    private val repoResult: LiveData<Listing<SnowData>> = Transformations.map(subredditName) {
        SnowSelectRepository().createListing()
    }

    val posts: LiveData<PagedList<SnowData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String): Boolean {
        // An equal name returns false and keeps the current listing, because setting the value
        // again would build a new one.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing until a listing has been built, since repoResult has no value before then.
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult.value
        listing?.retry?.invoke()
    }
}
