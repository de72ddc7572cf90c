/*
 * Turns each new value of subredditName into a fresh Listing from MatrixStyleVideoRepository. It
 * exposes that Listing's paged list, refresh state and empty state through switchMap, so observers
 * always follow the newest listing. The name itself is never passed to the repository; only a
 * change in the name triggers a new listing.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhomepage.viewmodel.matrixstylevideopaging.MatrixStyleVideoRepository

/**
 * Video grid of MatrixStyleVideoFragment, paged by MatrixStyleVideoRepository.
 */
class MatrixStyleVideoViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    private val repoResult: LiveData<Listing<ListStyleVideoData.ListStyleVideo>> = Transformations.map(subredditName) {
        MatrixStyleVideoRepository().createListing()
    }

    val posts: LiveData<PagedList<ListStyleVideoData.ListStyleVideo>> = Transformations.switchMap(repoResult) { it.pagedList }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    val emtpryState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String): Boolean {
        // Repeating the current name returns false and builds nothing, so calling
        // showSubreddit("a") twice makes a single listing.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Before any listing exists, repoResult holds null and this does nothing.
        repoResult.value?.refresh?.invoke()
    }
}
