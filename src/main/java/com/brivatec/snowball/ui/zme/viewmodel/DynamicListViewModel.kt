/*
 * Backs a paged list of DynamicListData. Each new key given to showSubreddit creates a Listing
 * from DynamicListRepository, and posts and emptyState follow that Listing. No refresh-state
 * stream is exposed. retry and refresh call into the current Listing and do nothing before the
 * first key is set.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging.DynamicListRepository

class DynamicListViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    private val repoResult: LiveData<Listing<DynamicListResult.DynamicListData>> = Transformations.map(subredditName) {
        DynamicListRepository().createListing()
    }
    val posts: LiveData<PagedList<DynamicListResult.DynamicListData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Returns true only when the key changed and a new Listing was built; the same key twice keeps
     * the existing list.
     */
    fun showSubreddit(subreddit: String): Boolean {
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

    /**
     * Calls the Listing's refresh callback; a null Listing or a null callback skips the call.
     */
    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }
}
