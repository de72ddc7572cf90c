/*
 * Loads lottery history page by page from the app's data repository into the Paging library, and
 * reports load progress, errors and whether the first page was empty through three LiveData
 * fields. loadInitial always fetches page 0 and passes on 1 as the next key, while loadAfter
 * fetches params.key and passes on key + 1. loadBefore does nothing, so the list only grows
 * forward. A failed load stores a closure that repeats the same call, and retryAllFailed runs that
 * closure once.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel.lotteryhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.LotteryHistoryResult
import com.brivatec.snowball.ui.paging.EmptyState

class LotteryHistoryDataSource :
    PageKeyedDataSource<Int, LotteryHistoryResult.LotteryHistoryData>() {
    /**
     * Holds the last failed load so it can be run again; any 200 response sets it back to null.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        // The field is cleared before the closure is invoked, so a rerun that fails again stores
        // its own fresh retry and the old one is not kept.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, LotteryHistoryResult.LotteryHistoryData>
    ) {

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // Page 0 is requested whatever key params carries; the repository also sets initialLoadKey
        // to 0.
        SnowApp.instance.mDataRepository.lotteryHistory(0)
            .subscribe({

                // Only code 200 counts as success; any other code is handled like a failed
                // request, except that it reports the code and message.
                when (it.code) {
                    200 -> {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        val data = it.data
                        // A 200 response with null data never calls the callback and never posts
                        // emptyState, though LOADED has already been posted. On success the
                        // previous key is null, so there are no earlier pages, and the next page
                        // is 1.
                        data?.let { data ->
                            callback.onResult(data, null, 1)
                            if (data.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }

                        }

                    }
                    else -> {
                        // Keeps the same params and callback, so a retry completes the original
                        // initial load.
                        retry = { loadInitial(params, callback) }
                        emptyState.postValue(EmptyState.ERROR)
                        val error =
                            NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)


                    }
                }


            }, {

                retry = { loadInitial(params, callback) }

                emptyState.postValue(EmptyState.ERROR)

                // A Throwable's message can be null, so a fallback text is used.
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })


    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, LotteryHistoryResult.LotteryHistoryData>
    ) {

        // Only networkState is updated here, so initialLoad keeps showing the state of the first
        // page.
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.lotteryHistory(params.key)
            .subscribe({
                when (it.code) {
                    200 -> {
                        retry = null
                        val data = it.data
                        // For example, key 1 gives next key 2. If data is null the callback is
                        // skipped, but LOADED is still posted.
                        data?.let { data ->
                            callback.onResult(data, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    }
                    else -> {

                        retry = { loadAfter(params, callback) }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                }


            }, {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))

            })

    }

    /**
     * Left empty, so no pages before page 0 are ever requested.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, LotteryHistoryResult.LotteryHistoryData>
    ) {

    }
}
