/*
 * Loads matches for the Paging library one page at a time, keyed by page number. loadInitial
 * fetches page 0 and hands over 1 as the next key, and each loadAfter fetches params.key and hands
 * over key + 1, so pages run 0, 1, 2. Progress is posted to networkState, and the first load is
 * also posted to initialLoad and emptyState. On a non-200 code or a thrown error, the failed call
 * is stored in retry for retryAllFailed to re-run. Paging only goes forward.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.matchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState

class MatchListDataSource : PageKeyedDataSource<Int, MatchData>() {
    // Last failed load, re-run by retryAllFailed()
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        // The stored retry is cleared before it runs. A retry that fails again can then store a
        // new retry without it being wiped afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MatchData>
    ) {
        // postValue is used because loads may run off the main thread.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getMatchListByPage(0)
            .subscribe({
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // When data is null, onResult is not called and emptyState keeps its
                        // previous value.
                        it.data?.let {
                            // The previous key is null because there are no earlier pages. The
                            // next key 1 makes the first loadAfter ask for page 1.
                            callback.onResult(it, null, 1)
                            if (it.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    } else {
                        // Capturing params and callback lets the retry repeat the same load.
                        retry = {
                            loadInitial(params, callback)
                        }
                        // Only the initial load posts ERROR to emptyState. Failures in later pages
                        // leave it unchanged.
                        emptyState.postValue(EmptyState.ERROR)
                        val error = NetworkState.error(
                            "error code: ${it.code} error message: ${it.message}"
                        )
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                },
                {
                    retry = {
                        loadInitial(params, callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                })
    }

    /**
     * Left empty because pages are never prepended.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getMatchListByPage(params.key)
            .subscribe({
                    if (it.code == 200) {
                        retry = null
                        it.data?.let {
                            // For example, with key 2 this delivers page 2 and passes 3 as the
                            // next key. When data is null, the page is not delivered.
                            callback.onResult(it, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                },
                {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                })
    }
}
