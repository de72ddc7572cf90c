/*
 * Supplies pages of the nearby dynamic list to the Paging library, fetched from the app repository
 * by page number starting at 0. loadInitial and loadAfter each post LOADING, subscribe to the
 * repository call, and on code 200 hand the data to the callback along with the next page number.
 * Otherwise they post an error and store a closure that repeats the failed load. networkState
 * follows every load, while initialLoad and emptyState follow only the first one.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicnearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData
import com.brivatec.snowball.ui.paging.EmptyState

class DynamicNearDataSource : PageKeyedDataSource<Int, DynamicListData>() {

    /**
     * Holds the last failed load with its original params and callback, and is cleared by any
     * response with code 200.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before invoking, so a second call cannot rerun the same load; a retry that fails
        // again stores a fresh closure.
        retry = null
        prevRetry?.invoke()
    }

    /**
     * Reflects whichever load ran most recently, whether initial or a later page.
     */
    val networkState = MutableLiveData<NetworkState>()

    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Always asks for page 0, ignoring params, so the key handed to the next load is 1.
        SnowApp.getInstance().mDataRepository.getNearDynamic(0)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // If data is null, no result is delivered and emptyState keeps its
                        // previous value.
                        it.data?.let { it1 ->
                            callback.onResult(it1, null, 1)
                            if (it1.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    } else {
                        // Repeats the whole initial load with the same params and callback.
                        retry = {
                            loadInitial(params, callback)
                        }
                        emptyState.postValue(EmptyState.ERROR)
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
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
                }
            )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.getInstance().mDataRepository.getNearDynamic(params.key)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        // The next key is the current key plus one, so page 1 yields next key 2.
                        it.data?.let { it1 -> callback.onResult(it1, params.key + 1) }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        val error =
                            NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                    }

                },
                {
                    retry = {
                        loadAfter(params, callback)
                    }
                    val error = NetworkState.error(it.message ?: "unknown err")
                    networkState.postValue(error)
                }
            )
    }

    /**
     * Paging only moves forward, because loadInitial passes a null previous key, which stops the
     * library from calling this method.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListData>
    ) {


    }
}
