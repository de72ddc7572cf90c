/*
 * Loads search results for the paging library, reading the query from
 * SearchActivity.SEARCH_CONTENT, with integer page keys that start at 0 and grow by one. Each load
 * posts LOADING first, then LOADED or an error to networkState; the first page also reports to
 * initialLoad and sets emptyState. When a load fails, a closure that repeats the same call with
 * the same params and callback is kept in retry, and retryAllFailed runs it. Only forward paging
 * is done.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.searchactpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchActDataSource : PageKeyedDataSource<Int, MatchData>() {

    //用于重试
    private var retry: (() -> Any?)? = null
    /**
     * retry is cleared before the call, so a second call does nothing while the repeated load is
     * running, and a new failure can store a fresh closure.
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
     * @param params 第一页key为1,params中为0
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // A blank query skips the network: both states end as LOADED and the list is marked EMPTY,
        // but callback.onResult is never called for this source.
        if (SearchActivity.SEARCH_CONTENT.isNullOrEmpty()) {
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
            return
        }
        SnowApp.instance.mDataRepository.getActionList(0, SearchActivity.SEARCH_CONTENT!!).subscribe({
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)

                val data = it.data
                // If the response has no data, the callback is not called and emptyState keeps its
                // earlier value.
                if (data != null) {
                    // Previous key null means loadBefore is never asked for. Next key 1 makes
                    // loadAfter fetch page 1, then 2, and so on.
                    callback.onResult(data, null, 1)
                    if (data.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                }
            } else {
                // Any response code other than 200 counts as a failure, even if the request itself
                // arrived.
                retry = { loadInitial(params, callback) }
                NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    .also { netWorkState ->
                        networkState.postValue(netWorkState)
                        initialLoad.postValue(netWorkState)
                    }
                emptyState.postValue(EmptyState.ERROR)
            }
        }, {
            retry = { loadInitial(params, callback) }
            NetworkState.error(it.message ?: "unknown error").also { netWorkState ->
                networkState.postValue(netWorkState)
                initialLoad.postValue(netWorkState)
            }
            emptyState.postValue(EmptyState.ERROR)
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getActionList(
            params.key,
            SearchActivity.SEARCH_CONTENT!!
        ).subscribe({
            if (it.code == 200) {
                retry = null
                val data = it.data
                if (data != null) {
                    // For example, a page fetched with key 3 hands on 4 as the key for the
                    // following load.
                    callback.onResult(data, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            } else {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
            }
        }, {
            retry = { loadAfter(params, callback) }
            networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
        })
    }

    /**
     * The initial load passes null as the previous key, so no earlier pages exist to load here.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {
        // do nothing
    }
}
