/*
 * Paged match list for one club. showSubreddit stores the club id and a name, and the name change
 * builds a ClubMatchListRepository listing whose pagedList and emptyState feed posts and
 * emptyState.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zmatch.viewmodel.clubmatchlistpaging.ClubMatchListRepository

class ClubMatchListViewModel : ViewModel() {
    private var clubId = ""
    private val subredditName = MutableLiveData<String>()
    private val repoResult: LiveData<Listing<MatchData>> = Transformations.map(subredditName) {
        ClubMatchListRepository(clubId).createListing()
    }

    val posts: LiveData<PagedList<MatchData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String, clubId: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        // Set before the name because the map lambda reads clubId when the new name arrives. A new
        // clubId with an unchanged name is not stored.
        this.clubId = clubId
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // A no-op until a listing has been built.
        repoResult.value?.refresh?.invoke()
    }
}
