/*
 * Loads equipment list entries page by page through the data repository's equipBrandList call,
 * with an integer page index as the key. loadInitial asks for page 0 and gives the paging library
 * 1 as the next key; loadAfter asks for params.key and gives params.key + 1. Every load reports
 * its progress through networkState, while initialLoad and emptyState are set only by the
 * first-page load. Each failure stores the failed call in retry for retryAllFailed to run again,
 * and a 200 response clears it.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.equipsunlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.EquipSunListResult
import com.brivatec.snowball.ui.paging.EmptyState

class EquipSunListDataSource(
    val brandId: String,
    val type: Int
) : PageKeyedDataSource<Int, EquipSunListResult.EquipSunListData>() {

    // keep a function reference for the retry event
    private var retry: (() -> Any)? = null


    /**
     * Retry callback
     */
    fun retryAllFailed() {
        // The stored call is cleared before it runs, so a new retry stored by a load that fails
        // again is not overwritten here.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }
    /**
     * Set by both loadInitial and loadAfter, so it follows whichever load ran last.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Set only by loadInitial, so it reflects the first page alone and can drive a refresh
     * indicator.
     */
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Set only by loadInitial: ERROR on any failure, and EMPTY or FULL from the size of the first
     * page.
     */
    val emptyState = MutableLiveData<EmptyState>()


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, EquipSunListResult.EquipSunListData>
    ) {
        // postValue can be called from any thread and hands the value to the main thread.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.equipBrandList(brandId, type, 0/*initial page index*/)
            .subscribe({
                val code = it?.code
                // A response without a code gets the same error handling as a non-200 code, and
                // the subscriber then returns early.
                if (code == null) {
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    // The lambda keeps the original params and callback, so a retried load
                    // delivers its page to the same paging callback.
                    retry = {
                        loadInitial(params, callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                    return@subscribe
                }

                when (code) {
                    // Only code 200 counts as success. The previous key is null and the next key
                    // is 1, so later pages can only be appended after page 0.
                    200 -> {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // A null data field is taken as an empty first page.
                        (it.data ?: emptyList()).let { data ->
                            callback.onResult(data, null, 1)
                            // An empty first page, including one with null data, posts EMPTY
                            // instead of FULL.
                            if (data.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    }
                    else -> {
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        retry = {
                            loadInitial(params, callback)
                        }
                        emptyState.postValue(EmptyState.ERROR)
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                }
            }, {
                // Failures in the stream itself, rather than a non-200 code, arrive here, and the
                // throwable's message is used when there is one.
                val error = NetworkState.error(it.message ?: "unknown error")
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, EquipSunListResult.EquipSunListData>
    ) {
        // Only networkState changes here, so initialLoad and emptyState keep the values from the
        // first page.
        networkState.postValue(NetworkState.LOADING)
        // The key is the page index, for example key 2 requests page 2 and passes 3 as the next
        // key.
        SnowApp.instance.mDataRepository.equipBrandList(brandId, type, params.key)
            .subscribe({
                val code = it?.code
                if (code == null) {
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(error)
                    return@subscribe
                }

                when (code) {
                    200 -> {
                        retry = null
                        it.data?.let { data ->
                            callback.onResult(data, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    }
                    else -> {
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(error)
                    }
                }
            }, {
                val error = NetworkState.error(it.message ?: "unknown err")

                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(error)
            })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, EquipSunListResult.EquipSunListData>
    ) {
        // ignored, since we only ever append to our initial load
    }
}
