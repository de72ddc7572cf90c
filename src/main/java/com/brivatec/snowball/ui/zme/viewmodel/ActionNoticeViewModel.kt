/*
 * Exposes a paged MatchData list and its empty state. Each new name given to showSubreddit builds
 * a fresh ActionNoticeRepository listing, and posts and emptyState then follow that listing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.actionnoticepaging.ActionNoticeRepository

class ActionNoticeViewModel : ViewModel() {
    private var type = 0
    private val subredditName = MutableLiveData<String>()
    private val repoResult: LiveData<Listing<MatchData>> = Transformations.map(subredditName) {
        ActionNoticeRepository(type).createListing()
    }

    val posts: LiveData<PagedList<MatchData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String, mType: Int): Boolean {
        // A repeated name returns false and keeps the old listing, even if mType differs.
        if (subredditName.value == subreddit) {
            return false
        }
        // Set before the name, since the map lambda reads type when it builds the repository and
        // ignores the name itself.
        this.type = mType
        subredditName.value = subreddit
        return true
    }

    fun retry() {
        repoResult.value?.retry?.invoke()
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }
}
