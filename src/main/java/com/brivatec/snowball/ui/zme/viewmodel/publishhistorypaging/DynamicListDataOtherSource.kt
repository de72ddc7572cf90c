/*
 * Pages a list of dynamic items for one other user from the repository, keyed by page number from
 * 0. loadInitial fetches page 0 and loadAfter each later page, both via getDynamicXCJLB with
 * otherId and type. Results go to the paging callback, while the LiveData fields report loading,
 * errors and whether the first page was empty. A failed load stores itself in retry so
 * retryAllFailed can replay it.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState

class DynamicListDataOtherSource(val type: String, val otherId: String) :
    PageKeyedDataSource<Int, DynamicListResult.DynamicListData>() {

    /**
     * Holds the last failed load with its original arguments; each success sets it to null, so at
     * most one retry is pending.
     */
    private var retry: (() -> Any?)? = null
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Follows only the first page, while networkState also covers every later page.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()

    @SuppressLint("CheckResult")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Page 0 is requested first; a code other than 200 counts as failure even when the call
        // itself succeeds.
        SnowApp.instance.mDataRepository.getDynamicXCJLB(0, otherId, type).subscribe({
            if (it.code == 200) {
                retry = null

                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)

                it.data?.let { it1 ->
                    callback.onResult(it1, null, 1)
                    if (it1.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                }
            } else {
                // Captures params and callback so a retry delivers into the same paging callback.
                this.retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            }
        }, {
            this.retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(it.message?:"unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
            emptyState.postValue(EmptyState.ERROR)
        })

    }

    @SuppressLint("CheckResult")
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getDynamicXCJLB(params.key, otherId, type).subscribe({
            if (it.code == 200) {
                retry = null
                // The next key is the current one plus one, so page 1 leads to page 2.
                it.data?.let { it1 -> callback.onResult(it1, params.key + 1) }
                networkState.postValue(NetworkState.LOADED)
            } else {
                this.retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
            }
        }, {
            this.retry = {
                loadAfter(params, callback)
            }
            networkState.postValue(NetworkState.error(it.message?:"unknown err"))
        })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
    }


    /**
     * There is no sync on the state because paging will always call loadInitial first then wait
     * for it to return some success value before calling loadAfter, and loadBefore is not supported.
     */
    fun retryAllFailed() {
        // Clearing before invoking lets the replayed load store a fresh retry if it fails again.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }
}
