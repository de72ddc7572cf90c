/*
 * Builds a paged people list from FriendAllRepository with argument 3 and exposes its pages and
 * load states as LiveData. Each new name creates a fresh listing, and every public stream switches
 * to whichever listing is current. refresh and retry act on that listing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging.FriendAllRepository

class FansEditViewModel :ViewModel(){

    private val subredditName = MutableLiveData<String>()
    /**
     * The name's value is unused here; each change only triggers a new repository and listing.
     */
    private val repoResult = Transformations.map(subredditName) {
        FriendAllRepository(3).createListing()
    }
    val posts: LiveData<PagedList<PeopleListResult.PeopleData>> =
        Transformations.switchMap(repoResult) { it -> it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) {
        it.networkState
    }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) {
        it.refreshState
    }

    fun showSubreddit(subreddit: String): Boolean {
        // Repeating the current name returns false and keeps the existing listing.
        if (subredditName.value == subreddit) {
            return false
        }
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
