/*
 * Loads an equipment list for one `type` page by page from the app's data repository, using
 * integer page keys that start at 0 and grow by one per page. Each load publishes its progress
 * through `networkState`. The first load also publishes through `initialLoad` and `emptyState`. A
 * failed load, whether it threw or returned a code other than 200, stores a closure in `retry`
 * that repeats that exact call. `retryAllFailed` runs that closure once. `loadBefore` does
 * nothing, so the list only grows forward from page 0.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.equiplistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.ui.paging.EmptyState

class EquipListDataSource(val type: Int) : PageKeyedDataSource<Int, EquipListResult.EquipListData>() {
    /**
     * Holds the most recent failed load. Every successful load sets it back to null, so a stale
     * retry cannot repeat work that has since succeeded.
     */
    var retry: (() -> Any)? = null

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * The closure is read and cleared before it runs. If the repeated load fails again, it stores
     * a new closure, and if it succeeds, `retry` stays null.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, EquipListResult.EquipListData>
    ) {
        // `postValue` is used throughout, so observers get these states later on the main thread
        // rather than at once.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The first page is always page 0, whatever `params` asks for.
        SnowApp.instance.mDataRepository.getEquipList(type, 0)
                .subscribe(
                        {
                            // A response with a code other than 200 is treated as a failure. It
                            // marks the empty state as ERROR and sends the same error to both
                            // state streams.
                            if (it.code != 200) {
                                retry = {
                                    loadInitial(params, callback)
                                }
                                emptyState.postValue(EmptyState.ERROR)
                                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                                networkState.postValue(error)
                                initialLoad.postValue(error)
                            } else {
                                retry = null
                                networkState.postValue(NetworkState.LOADED)
                                initialLoad.postValue(NetworkState.LOADED)
                                // Page 0 is passed with no previous key and a next key of 1, so
                                // the first `loadAfter` requests page 1.
                                it.data?.let { it1 ->
                                    callback.onResult(it1, null, 1)
                                    // Only the first page decides between EMPTY and FULL.
                                    if (it1.isEmpty()) {
                                        emptyState.postValue(EmptyState.EMPTY)
                                    } else {
                                        emptyState.postValue(EmptyState.FULL)
                                    }
                                }
                            }

                        },
                        {
                            // This branch handles a thrown error, as opposed to a bad response
                            // code. The error message defaults when the throwable has none.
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

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, EquipListResult.EquipListData>
    ) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, EquipListResult.EquipListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getEquipList(type, params.key)
                .subscribe(
                        {
                            // Failures here update only `networkState`, so `initialLoad` and
                            // `emptyState` keep describing the first page.
                            if (it.code != 200) {
                                retry = {
                                    loadAfter(params, callback)
                                }
                                networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                            } else {
                                retry = null
                                // The next key is this key plus one, so after page 3 the next
                                // request is for page 4.
                                it.data?.let { it1 -> callback.onResult(it1, params.key + 1) }
                                networkState.postValue(NetworkState.LOADED)
                            }

                        },
                        {
                            retry = {
                                loadAfter(params, callback)
                            }
                            networkState.postValue(NetworkState.error(it.message ?: "unknown err"))

                        }
                )
    }
}
