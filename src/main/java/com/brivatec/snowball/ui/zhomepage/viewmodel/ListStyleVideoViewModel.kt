/*
 * Builds a paged list of videos for a name and a video class. Setting subredditName makes
 * repoResult create a new ListStyleVideoRepository listing. posts, networkState, refreshState and
 * emtpryState switch to that listing's own LiveData. refresh and retry forward to the current
 * listing's callbacks.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhomepage.viewmodel.liststylevideopaging.ListStyleVideoRepository

class ListStyleVideoViewModel : ViewModel() {
    private var videoClass=""

    private val subredditName = MutableLiveData<String>()

    /**
     * The map reads the videoClass field when it runs, so it uses the class that showSubreddit
     * stored before changing the name.
     */
    private val repoResult: LiveData<Listing<ListStyleVideoData.ListStyleVideo>> = Transformations.map(subredditName) {
        ListStyleVideoRepository(videoClass).createListing()
    }

    /**
     * switchMap drops the previous listing's source, so observers only see the latest listing.
     */
    val posts: LiveData<PagedList<ListStyleVideoData.ListStyleVideo>> = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    val emtpryState: LiveData<EmptyState> =Transformations.switchMap(repoResult){it.emptyState}

    /**
     * If the name equals the current one, nothing changes and the call returns false. For example,
     * passing the same name with a new class keeps the old list and the old class.
     */
    fun showSubreddit(subreddit: String,mVideoClass:String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        // This must come before the name is set, because setting the name makes the map run.
        this.videoClass=mVideoClass
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing while repoResult holds no listing.
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
