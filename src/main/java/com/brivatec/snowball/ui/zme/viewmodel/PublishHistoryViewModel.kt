/*
 * Shows a paged publish history list together with an empty-state signal. Setting a new name
 * through showSubreddit makes repoResult build a fresh listing, and posts and emptyState then
 * switch over to that listing's LiveData. retry and refresh act on the current listing and do
 * nothing before the first showSubreddit.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging.PublishHistoryRepository

class PublishHistoryViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()

    private val repoResult = Transformations.map(subredditName) {
        // The name itself is not passed on, so each new name only triggers a fresh, identical
        // repository listing.
        PublishHistoryRepository().createListing()
    }

    val posts: LiveData<PagedList<DynamicListResult.DynamicListData>> =
        Transformations.switchMap(repoResult) { it.pagedList }
    val emptyState: LiveData<EmptyState> =
        Transformations.switchMap(repoResult) { it.emptyState }


    /**
     * Switches to a subreddit
     *
     * @param subreddit subreddit to show
     * @return false if the subreddit is already shown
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

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }
}
