/*
 * Builds a paged list from ActionListRepository and exposes its items, network, refresh and empty
 * states. Setting a new name through showSubreddit builds a fresh listing, and each exposed stream
 * switches to it.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.zmatch.viewmodel.actionlistpaging.ActionListRepository

class GroupCourseListViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    private val repoResult =
        map(subredditName) {
            // The repository takes no arguments, so every listing is built the same way.
            ActionListRepository().createListing()
        }

    val posts = switchMap(repoResult) { it.pagedList }!!
    val networkState = switchMap(repoResult) { it.networkState }!!
    val refreshState = switchMap(repoResult) { it.refreshState }!!
    val emptyState = switchMap(repoResult) { it.emptyState }!!

    /**
     * Returns false and builds nothing when the name equals the current one.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Null before the first listing exists, and then refresh does nothing.
        val listing = repoResult?.value
        listing?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
