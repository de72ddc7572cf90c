/*
 * Turns a requested name into a paged listing and exposes its pages as posts. Setting
 * subredditName maps to a new Listing built by DynamicListRepository, and switchMap re-points
 * posts to that listing's pagedList. Any earlier listing's pages are then dropped.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging.DynamicListRepository

class UserDetailDynamicListViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()

    private val repoResult: LiveData<Listing<DynamicListResult.DynamicListData>> = Transformations.map(subredditName) {
        // The name value itself is not passed on. Each distinct value only triggers a fresh
        // repository and listing.
        DynamicListRepository().createListing()
    }

    val posts: LiveData<PagedList<DynamicListResult.DynamicListData>> = Transformations.switchMap(repoResult) { it.pagedList }!!

    fun showSubreddit(subreddit: String): Boolean {
        // A duplicate name leaves the current listing in place and returns false.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun retry() {
        // This does nothing when no listing exists yet, because repoResult.value is null until
        // showSubreddit has set a name.
        repoResult?.value?.retry?.invoke()
    }
}
