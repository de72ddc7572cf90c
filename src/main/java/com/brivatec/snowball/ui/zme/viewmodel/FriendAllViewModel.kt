/*
 * Builds a paged people list from FriendAllRepository for a chosen type and exposes its pages,
 * load states and empty state as LiveData. A new name creates a fresh listing, and each public
 * stream switches to whichever listing is current. refresh and retry act on that listing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging.FriendAllRepository

class FriendAllViewModel :ViewModel(){

    /**
     * This is read only when a listing is created, so it must be set before the name changes.
     */
    private var type:Int = 0
    private val subredditName = MutableLiveData<String>()
    private val repoResult = Transformations.map(subredditName) {
        FriendAllRepository(type).createListing()
    }
    val posts: LiveData<PagedList<PeopleListResult.PeopleData>> =
        Transformations.switchMap(repoResult) { it -> it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) {
        it.networkState
    }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) {
        it.refreshState
    }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) {
        it.emptyState
    }

    fun showSubreddit(subreddit: String,mType: Int): Boolean {
        // The type is not compared: showSubreddit("a", 1) followed by showSubreddit("a", 2)
        // returns false and keeps the type-1 listing.
        if (subredditName.value == subreddit) {
            return false
        }
        type = mType
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        repoResult?.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
