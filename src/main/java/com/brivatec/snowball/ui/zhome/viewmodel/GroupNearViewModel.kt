/*
 * Drives a paged list of nearby groups, plus a separate fetch of group filter options. Setting a
 * new name in subredditName makes repoResult build a fresh Listing from GroupNearRepository. The
 * public streams then follow that listing's paged list and states. refresh and retry call the
 * current listing's own callbacks.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.net.data.GroupPopResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhome.viewmodel.groupnearpaging.GroupNearRepository

class GroupNearViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()

    /**
     * The name only triggers the rebuild, since createListing takes no arguments. Each change
     * replaces the previous listing along with its loaded pages.
     */
    private val repoResult: LiveData<Listing<GroupData>> = Transformations.map(subredditName) {
        GroupNearRepository().createListing()
    }

    /**
     * switchMap drops the old listing's streams, so observers see only the current listing.
     */
    val posts = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Switches to the given subreddit, which creates a new listing
     *
     * @param subreddit name of the subreddit to show
     * @return true if subreddit is not the current list, false if subreddit is already displayed
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (this.subredditName.value == subreddit) {
            return false
        }
        this.subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing while repoResult has no value. That lasts until a name is set and one of
        // the derived streams is being observed.
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

    /**
     * 可远近 筛选
     */
    val liveFilterData = MutableLiveData<HashMap<String, List<GroupPopResult.GroupPopItem>>>()
    fun getFilterData() {
        SnowApp.getInstance().mDataRepository.filterGroup
            .subscribe({
                // A null code fails the comparison and is handled like any other error code.
                if (it.code?.toInt() == 200) {
                    liveFilterData.postValue(it.data)
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },
                {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }
}
