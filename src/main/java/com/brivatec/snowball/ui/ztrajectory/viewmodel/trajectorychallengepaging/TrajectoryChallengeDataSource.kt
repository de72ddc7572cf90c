/*
 * Loads challenge items page by page from the app's data repository for a paged list. It reports
 * progress through three LiveData fields: networkState for every load, initialLoad for the first
 * page only, and emptyState for the list as a whole. loadInitial asks for page 0, puts a blank
 * ChallengeData item at the top, and passes 1 as the next key. loadAfter asks for params.key and
 * passes params.key + 1. A failed load stores a retry lambda, and retryAllFailed clears it and
 * runs it once.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.trajectorychallengepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.paging.EmptyState

class TrajectoryChallengeDataSource :
    PageKeyedDataSource<Int, ChallengeListTopResult.ChallengeData>() {
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Becomes ERROR on any failed first page, EMPTY when the first page has no server items, and
     * FULL otherwise; later pages never change it.
     */
    val emptyState = MutableLiveData<EmptyState>()
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ChallengeListTopResult.ChallengeData>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getChallengeAll(0)
            .subscribe({
                // A reply that arrives but has a code other than 200 counts as a failure, the same
                // as an exception in the error branch.
                if (it.code != 200) {
                    // Captures the same params and callback, so retrying answers the paging
                    // library's original request.
                    retry = { loadInitial(params, callback) }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error("error code: ${it.code} " +
                            "error message: ${it.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                } else {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
//  call back for the first paging data,添加首位数据
                    val data = it.data
                    if (data != null) {
                        // The blank item at index 0 is the list's first row, so it counts in the
                        // size check below: an empty server list becomes size 1 and gives EMPTY.
                        data.add(0, ChallengeListTopResult.ChallengeData())
                        // The previous key is null because loadBefore loads nothing; the next key
                        // 1 is the page after page 0.
                        callback.onResult(data, null, 1)
                        if (data.size <= 1) {
                            emptyState.postValue(EmptyState.EMPTY)
                        } else {
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                }
            }, {
                retry = { loadInitial(params, callback) }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }

    /**
     * Holds the last failed load and goes back to null after a successful one.
     */
    private var retry: (() -> Any)? = null

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ChallengeListTopResult.ChallengeData>) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getChallengeAll(params.key)
            .subscribe({
                if (it.code != 200) {
                    retry = { loadAfter(params, callback) }
                    networkState.postValue(
                        NetworkState.error(
                            "error code: ${it.code} " +
                                    "error message: ${it.message}"
                        )
                    )
                } else {
                    retry = null
//  call back for the next paging data
                    it.data?.also {
                        // The next key is one past the current page, so key 1 leads to key 2.
                        callback.onResult(it, params.key + 1)
                    }
                    networkState.postValue(NetworkState.LOADED)
                }
            }, {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * Left empty because the initial load starts at page 0 and passes no previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ChallengeListTopResult.ChallengeData>) {
    }

    /**
     * 清除retry并重新执行上次失败的请求
     */
    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before the call, so the same failed load cannot run twice; if the retried load
        // fails again, it stores a fresh lambda.
        retry = null
        prevRetry?.invoke()
    }
}
