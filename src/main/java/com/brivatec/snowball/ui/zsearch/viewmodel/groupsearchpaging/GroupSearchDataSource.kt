/*
 * Loads group search results for the query held in SearchActivity.SEARCH_CONTENT as one initial
 * page from the data repository, and reports progress through three LiveData streams. loadInitial
 * posts LOADING, then either ends at once with an empty state for a blank query or subscribes to
 * searchGroup. Success hands the list to the paging callback, while a failed response or error
 * stores a retry closure. retryAllFailed runs and clears that closure, so a retry re-enters
 * loadInitial with the same params and callback.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.groupsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

import io.reactivex.functions.Consumer

class GroupSearchDataSource : PageKeyedDataSource<Int, GroupData>() {


    val networkState = MutableLiveData<NetworkState>()
    /**
     * Mirrors networkState but only for the first load; the repository exposes it as refreshState.
     */
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Set only after a failed load; success or a blank query clears it.
     */
    private var retry: (() -> Any)? = null
    fun retryAllFailed() {

        val prevRetry = retry

        // Cleared before invoking, so a retry that fails again can store its own new closure
        // without it being wiped afterward.
        retry = null

        prevRetry?.invoke()

    }

    override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, GroupData>
    ) {
        // postValue works from any thread, which matters because the subscription callbacks below
        // may not run on the main thread.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // A null or empty query makes no network call and reports EMPTY.
        if (SearchActivity.SEARCH_CONTENT.isNullOrEmpty()) {
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
            return
        }
        SnowApp.instance.mDataRepository.searchGroup(SearchActivity.SEARCH_CONTENT!!).subscribe(Consumer {
            // Any code other than 200 counts as failure even though the request completed, and
            // takes the retry path.
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                it.data?.let { list ->
                    callback.onResult(list.all!!, null, 1)
                    if (list.all?.isEmpty()!!) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                }
            } else {
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        }, Consumer {
            retry = {
                loadInitial(params, callback)
            }
            emptyState.postValue(EmptyState.ERROR)
            val error = NetworkState.error(it.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        })
    }

    override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, GroupData>
    ) {
    }

    override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, GroupData>
    ) {
    }
}
