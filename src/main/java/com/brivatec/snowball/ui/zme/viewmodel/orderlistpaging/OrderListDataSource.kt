/*
 * Loads a paged list of orders for one status type from the app's data repository, one page number
 * at a time, for the Paging library. loadInitial fetches page 0 and loadAfter fetches each later
 * page. Both post loading, loaded or error states to LiveData that observers watch, and the first
 * load also reports whether the list is empty. Any failed load, whether a non-200 code or a stream
 * error, stores a closure that repeats that same load, and retryAllFailed runs it once.
 */
package com.brivatec.snowball.ui.zme.viewmodel.orderlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.ui.paging.EmptyState

class OrderListDataSource(val type: Int) : PageKeyedDataSource<Int, OrderListResult.OrderData>() {
    /**
     * Holds the closure that repeats the last failed load with its original params and callback,
     * and is set back to null after any successful load.
     */
    private var retry: (() -> Any)? = null
    /**
     * Tracks every load, both the first page and appended pages, while initialLoad tracks only the
     * first page.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial sets this: EMPTY when zero orders come back, FULL otherwise, and ERROR on
     * either kind of failure.
     */
    val emptyState = MutableLiveData<EmptyState>()


    fun retryAllFailed() {
        // The field is cleared before the closure runs, so a repeated load that fails again can
        // store a new closure, and a second call can't rerun the same retry.
        val prevRetry = retry
        retry = null

        prevRetry?.let {
            (prevRetry)()
        }
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, OrderListResult.OrderData>
    ) {
        // postValue hands values to the main thread, so these updates work from whatever thread
        // the subscription calls back on.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // A non-200 code in the response body counts as a failure even though the stream itself
        // succeeded.
        SnowApp.instance.mDataRepository.getOrderList(page = 0, orderStatte = type)
            .subscribe(
                { if (it.code != 200) {
                        retry = {
                            loadInitial(params, callback)
                        }
                        NetworkState.error("error code: ${it.code} error message: ${it.message}").let {
                            networkState.postValue(it)
                            initialLoad.postValue(it)
                        }
                     emptyState.postValue(EmptyState.ERROR)
                } else {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    // The first page has no previous key and passes key 1 to the first loadAfter.
                    it.data?.let { movie ->
                        callback.onResult(movie, null, 1)
                        if (movie.isEmpty())
                            emptyState.postValue(EmptyState.EMPTY)
                         else
                            emptyState.postValue(EmptyState.FULL)

                    }
                } },
                {

                    retry = {
                        loadInitial(params, callback)
                    }

                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                    emptyState.postValue(EmptyState.ERROR)
                }
                )

    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, OrderListResult.OrderData>) {
        networkState.postValue(NetworkState.LOADING)

        // A load with key k asks for page k and, on success, passes k + 1 as the next key, so
        // after page 0 the loads go 1, 2, 3.
        SnowApp.instance.mDataRepository.getOrderList(page = params.key, orderStatte = type)
            .subscribe(
                {
                    // Only networkState changes here, so initialLoad and emptyState keep
                    // describing the first page.
                    if (it.code != 200) {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    } else {
                        retry = null
                        it.data?.let { movie ->
                            callback.onResult(movie,  params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } },
                {

                retry = {
                    loadAfter(params, callback)
                }
                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                }
            )
    }

    // Only appending pages is supported.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, OrderListResult.OrderData>) {

    }
}
