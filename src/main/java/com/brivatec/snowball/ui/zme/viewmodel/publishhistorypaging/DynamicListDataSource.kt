/*
 * Loads a user's dynamic list page by page for the paging library, always for
 * UserDetailActivity.ACCOUNTID, using integer page numbers that start at 0 and go up by one. Each
 * request reports progress and errors through three LiveData fields. A failed request stores a
 * closure that repeats it, and retryAllFailed runs that closure once. Paging only moves forward.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class DynamicListDataSource :
    PageKeyedDataSource<Int, DynamicListResult.DynamicListData>() {

    // keep a function reference for the retry event
    private var retry: (() -> Any)? = null
    /**
     * Used by both the first load and later loads, while initialLoad tracks only the first page
     * and emptyState is set only by the first page's outcome.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * The stored retry is cleared before it runs, so a second call does nothing and a retry that
     * fails again stores a fresh closure of its own.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }


    /**
     * Left empty, so pages are never added in front of the first page.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Always asks for page 0 and ignores any key in params, then passes 1 as the next key, so
        // loadAfter goes on to request pages 1, 2, 3 and so on.
        SnowApp.instance.mDataRepository.getMyDynamic(0, UserDetailActivity.ACCOUNTID).subscribe({
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                it.data?.let { listData->
                    callback.onResult(listData, null, 1)
                    // Set after the page reaches the callback, so an empty first page shows EMPTY
                    // while still counting as a successful load.
                    if (listData.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                }

            } else {
                // Keeps the same params and callback, so a retry repeats this exact first load and
                // finishes the same initial callback.
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error(
                    "error code: ${it.code} " +
                            "error message: ${it.message}"
                )
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            }
        }, {
            // Handles errors thrown by the request itself, not replies with a bad code, and uses a
            // fixed text when the exception has no message.
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(it.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
            emptyState.postValue(EmptyState.ERROR)
        })
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)

        // params.key is the page number from the previous result, so page 1 returns with next key
        // 2, and so on.
        SnowApp.instance.mDataRepository.getMyDynamic(params.key, UserDetailActivity.ACCOUNTID).subscribe({
            if (it.code == 200) {
                retry = null
                it.data?.let { listData->
                    callback.onResult(listData, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)

            } else {
                // Captures this page's params, so a retry asks for the same page again and does
                // not move to the next one.
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(
                    NetworkState.error(
                        "error code: ${it.code} " +
                                "error message: ${it.message}"
                    )
                )
            }
        }, {
            retry = {
                loadAfter(params, callback)
            }
            networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
        })
    }
}
