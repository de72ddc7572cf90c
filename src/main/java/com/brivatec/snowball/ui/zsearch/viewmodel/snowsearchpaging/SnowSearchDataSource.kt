/*
 * Fetches search results, one page at a time, for the text held in SearchActivity.SEARCH_CONTENT,
 * using integer page keys that start at 0. Each load reports its progress through LiveData:
 * networkState for every load, initialLoad only for the first page, and emptyState for whether the
 * first page had any rows. A failed load stores a closure that repeats the same call, and
 * retryAllFailed runs it once. Paging only goes forward; loadBefore does nothing because the first
 * page gives no previous key.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.snowsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SnowSearchDataSource(): PageKeyedDataSource<Int, SnowData>() {
    val networkState = MutableLiveData<NetworkState>()

    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Holds the most recent failed load. Any failure sets it and any success clears it, so it only
     * ever replays the latest failure.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        val prevRetry = retry
        // It is cleared before being invoked. A retry that fails again installs its own fresh
        // closure, and one that succeeds leaves nothing behind.
        retry = null
        prevRetry?.also {
            it.invoke()
        }
    }


    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SnowData>) {
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SnowData>,
    ) {
        // postValue is used rather than setValue so these updates can come from whatever thread
        // the subscription calls back on.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // Nothing to search for: report an empty result without a request
        if (SearchActivity.SEARCH_CONTENT.isNullOrEmpty()) {
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
            return
        }
        SnowApp.instance.mDataRepository.searchSnow(0, SearchActivity.SEARCH_CONTENT!!)
            .subscribe({ root ->
                if (root.code == 200) {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    if (root.data != null) {
                        // A null previous key stops backward loads, and the next key of 1 makes
                        // loadAfter ask for page 1 next.
                        callback.onResult(root.data, null, 1)
                        if (root.data.size != 0) {
                            emptyState.postValue(EmptyState.FULL)
                        }else{
                            emptyState.postValue(EmptyState.EMPTY)
                        }
                    }
                } else {
                    // The closure captures these same params and callback, so a retry repeats this
                    // exact first-page request.
                    retry = {
                        loadInitial(params, callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error("error code: ${root.code} " +
                            "error message: ${root.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            }, { throwable ->
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error(throwable.message?:"unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SnowData>) {
        networkState.postValue(NetworkState.LOADING)
        // The search text is read again on every call, so later pages use whatever SEARCH_CONTENT
        // holds at that moment.
        SnowApp.instance.mDataRepository.searchSnow(params.key, SearchActivity.SEARCH_CONTENT!!).subscribe({ root ->
            if (root.code == 200) {
                retry = null
                if (root.data != null) {
                    // The next key is the current key plus one: page 1 yields key 2, then 3, and
                    // so on.
                    callback.onResult(root.data, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            } else {
                retry = {
                    loadAfter(params, callback)
                }
                // Only networkState changes here; initialLoad and emptyState describe the first
                // page alone.
                networkState.postValue(NetworkState.error("error code: ${root.code} " +
                        "error message: ${root.message}"))
            }
        }, { throwable ->
            retry = {
                loadAfter(params, callback)
            }
            networkState.postValue(NetworkState.error(throwable.message ?: "unknown err"))
        })
    }
}
