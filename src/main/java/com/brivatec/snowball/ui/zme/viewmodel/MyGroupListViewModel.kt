/*
 * Exposes a paged list of groups and its empty state to a screen. Setting a new key through
 * showSubreddit makes repoResult build a fresh MyGroupListRepository listing. posts and emptyState
 * then switch to that listing's streams. The key string is not passed to the repository; it only
 * triggers the rebuild. refresh and retry act on the current listing and do nothing while
 * repoResult holds no value.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.mygrouppaging.MyGroupListRepository

class MyGroupListViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    private val repoResult: LiveData<Listing<GroupData>> = Transformations.map(subredditName) {
        MyGroupListRepository().createListing()
    }

    val posts: LiveData<PagedList<GroupData>> =
            Transformations.switchMap(repoResult) { it.pagedList }

    val emptyState: LiveData<EmptyState> =
            Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Setting the same key again returns false and keeps the current listing. For example, calling
     * showSubreddit("a") twice builds only one listing.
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
        repoResult.value?.retry?.invoke()
    }

}
