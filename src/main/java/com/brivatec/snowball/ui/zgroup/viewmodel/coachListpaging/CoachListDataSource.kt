/*
 * Loads the site's coaches for the paged list built by CoachListDataRepository. Each load reports
 * its progress on networkState. The first page also reports on initialLoad and decides emptyState.
 * A failed load stores itself in retry so that retryAllFailed can repeat it, and a success clears
 * retry. Only forward paging is done.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.coachListpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zgroup.fragment.CoachListFragment

/**
 * Pages of the site's coaches, keyed by page number from 0. The other filters are read from
 * CoachListFragment's companion, as CoachListSearchController does.
 */
class CoachListDataSource(
    val type: String,
    val search: String,
    val screenCondition: String
) : PageKeyedDataSource<Int, SnowDetailResult.SiteCoachList.CoachInfo>() {

    /**
     * The last failed load, or null when the most recent load succeeded.
     */
    var retry: (() -> Any)? = null

    /**
     * retry is cleared before the call. That way a repeated load that fails again can store a new
     * retry without it being erased afterwards.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Page, type, search and screenCondition come from this source. The site and the four screen
     * filters are read at request time, so each page uses whatever the fragment's companion holds
     * at that moment.
     */
    private fun request(page: Int) = SnowApp.instance.mDataRepository.getCoachList(page, CoachListFragment.siteId, type, search,
        CoachListFragment.oneScreen, CoachListFragment.coachLv, CoachListFragment.servicePop, CoachListFragment.sex, screenCondition)

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SnowDetailResult.SiteCoachList.CoachInfo>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The first page is always 0, whatever key the list passes. Any result code other than 200
        // counts as a failure, even when a body came back.
        request(0).subscribe({ result ->
            if (result.code != 200) {
                retry = { loadInitial(params, callback) }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error("error code: ${result.code} error message: ${result.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
            } else {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                // emptyState is set only here from the first page, so an empty later page does not
                // change it.
                emptyState.postValue(if (result.data.isEmpty()) EmptyState.EMPTY else EmptyState.FULL)
                // There is no previous key, and the next key is 1. Each successful loadAfter then
                // passes key + 1, for example 2 after page 1.
                callback.onResult(result.data, null, 1)
            }
        }, { throwable ->
            retry = { loadInitial(params, callback) }
            emptyState.postValue(EmptyState.ERROR)
            val error = NetworkState.error(throwable.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        })
    }

    /**
     * Later pages update only networkState; initialLoad and emptyState keep the first page's
     * values.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SnowDetailResult.SiteCoachList.CoachInfo>) {
        networkState.postValue(NetworkState.LOADING)
        request(params.key).subscribe({ result ->
            if (result.code != 200) {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error("error code: ${result.code} error message: ${result.message}"))
            } else {
                retry = null
                callback.onResult(result.data, params.key + 1)
                networkState.postValue(NetworkState.LOADED)
            }
        }, { throwable ->
            retry = { loadAfter(params, callback) }
            networkState.postValue(NetworkState.error(throwable.message ?: "unknown err"))
        })
    }

    /**
     * The initial load passes null as its previous key, so no page before 0 is ever requested.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SnowDetailResult.SiteCoachList.CoachInfo>) {
    }
}
