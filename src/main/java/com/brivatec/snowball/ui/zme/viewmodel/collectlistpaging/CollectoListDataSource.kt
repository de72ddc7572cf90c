/*
 * Loads the collect list page by page from the app's data repository, keyed by page numbers that
 * start at 0. Each load posts LOADING and then LOADED or an error to networkState. The first load
 * also updates initialLoad and sets emptyState to EMPTY, FULL or ERROR. A failed load stores a
 * closure that repeats it, and retryAllFailed runs that closure and clears it.
 */
package com.brivatec.snowball.ui.zme.viewmodel.collectlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.EmptyState

class CollectoListDataSource : PageKeyedDataSource<Int, SnowData>() {
    /**
     * Holds the last failed load. Any successful load sets it back to null, so retryAllFailed then
     * does nothing.
     */
    private var retry: (() -> Any)? = null

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()


    /**
     * Clears retry before invoking it, so a retry that fails again can store a fresh closure
     * without it being wiped afterwards.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, SnowData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.getSnowCollectList(0)
            .subscribe(
                {
                    // Only code 200 counts as success. Any other code is handled like a failure
                    // and becomes retryable.
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)

                        val data = it.data
                        data?.let {
                            // The next key is 1 because page 0 was just loaded, and there is no
                            // previous key. If the data field is null, onResult is not called and
                            // emptyState is not posted.
                            callback.onResult(it, null, 1)
                            if (it.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }

                    } else {
                        retry = { loadInitial(params, callback) }

                        val error =
                            NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)

                        emptyState.postValue(EmptyState.ERROR)
                    }
                },
                {
                    retry = { loadInitial(params, callback) }

                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)

                    emptyState.postValue(EmptyState.ERROR)
                }
            )
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, SnowData>
    ) {
        networkState.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.getSnowCollectList(params.key)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null

                        val data = it.data

                        data?.let {
                            // The requested page plus one becomes the next key; for example,
                            // loading page 1 gives key 2.
                            callback.onResult(it, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = { loadAfter(params, callback) }


                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                },
                {
                    retry = { loadAfter(params, callback) }


                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                }
            )
    }

    /**
     * loadInitial passes a null previous key, so paging has no earlier page to request here.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, SnowData>
    ) {
    }
}
