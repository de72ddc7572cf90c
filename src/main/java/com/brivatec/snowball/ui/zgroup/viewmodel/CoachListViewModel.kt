/*
 * Drives a paged coach list keyed by a string plus three filter strings. Setting the key makes
 * repoResult build a new CoachListDataRepository listing from the stored filters. posts and the
 * three state LiveData switch to that listing's streams, and refresh and retry act on it.
 * getFilterData separately loads filter options into fileData.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ScreenCoachResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zgroup.viewmodel.coachListpaging.CoachListDataRepository

class CoachListViewModel : ViewModel() {

    /**
     * Read by the repoResult mapping when it builds a listing; only showSubreddit sets them.
     */
    private var mType:String = ""
    private var mSerach:String = ""
    private var mSreenCondition:String = ""

    private val subredditName = MutableLiveData<String>()
    /**
     * Every new key value builds a fresh listing, so earlier paging state is dropped rather than
     * reused.
     */
    private val repoResult: LiveData<Listing<SnowDetailResult.SiteCoachList.CoachInfo>> = Transformations.map(subredditName) {
        CoachListDataRepository(
            mType,
            mSerach,
            mSreenCondition
        ).createListing()
    }

    val posts: LiveData<PagedList<SnowDetailResult.SiteCoachList.CoachInfo>> = Transformations.switchMap(repoResult) { it.pagedList }

    /**
     * Search a subreddit with name [subreddit].
     * Returns true if a search is executed, false if the search keyword is the same.
     */
    fun showSubreddit(subreddit: String,type:String,serach:String,sreenCondition:String): Boolean {
        // A repeated key returns false before the filters are stored, so a call with the same key
        // but a new type keeps the old filters and nothing reloads.
        if (subredditName.value == subreddit) {
            return false
        }
        mType = type
        mSerach = serach
        mSreenCondition = sreenCondition

        // Assigned last because the mapping reads the filter fields when this value triggers it.
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing until a key has been set, since no listing exists before then.
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }

    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }

    val emtpryState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    val fileData = MutableLiveData<ScreenCoachResult>()
    fun getFilterData() {
        SnowApp.instance.mDataRepository.getSxCoach().subscribe(
            {
                // Only code 200 publishes the result; other codes and request failures just show a
                // toast.
                if (it.code == 200) {
                    fileData.postValue(it)
                } else {
                    niceToast(it.message)
                }
            },
            {
                niceToast(niceString(R.string.net_err_network))
            })
    }

}
