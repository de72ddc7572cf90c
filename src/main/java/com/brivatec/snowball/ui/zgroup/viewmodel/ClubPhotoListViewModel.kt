/*
 * Serves a paged list of club photos with its network, refresh and empty states. showSubreddit
 * sets the club id, then the name, and the name change builds a new repository listing. The public
 * fields switch to that listing's streams, and refresh and retry call into it.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.ui.zgroup.viewmodel.snowlistpaging.ClubDetailPhotoListRepository

class ClubPhotoListViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()
    var clubId = ""
    /**
     * Reads clubId when the name changes, which is why showSubreddit assigns clubId before setting
     * the name.
     */
    private val repoResult = Transformations.map(subredditName) {
        ClubDetailPhotoListRepository(clubId).createListing()
    }

    val posts: LiveData<PagedList<ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String, clubId: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        this.clubId = clubId
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
