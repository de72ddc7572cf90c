/*
 * Loads SnowData pages from the data repository by integer page key, starting at 0 and moving to
 * key plus one after each page, and never loads backwards. Every load reports its progress through
 * networkState, and the first page also reports through initialLoad and emptyState. postValue lets
 * the subscription callbacks set these from any thread. A failed load stores a closure that
 * repeats it with the same params and callback, and retryAllFailed clears that closure and runs
 * it.
 */
package com.brivatec.snowball.ui.zquick.viewmodel.snowselectpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.EmptyState

class SnowSelectDataSource : PageKeyedDataSource<Int, SnowData>() {

    /**
     * Holds the last failed load as a closure, and every successful response sets it back to null,
     * so at most one load waits for a retry.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        // Cleared before invoking, so that if the repeated load fails again, the new closure it
        // stores is not wiped out afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    val networkState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial writes this, so it reflects the first page alone, while networkState also
     * covers later pages.
     */
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SnowData>) {

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getSnowList(0)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)

                        val items = it.data
                        if (items != null) {
                            // Passes no previous key and a next key of 1, so the first loadAfter
                            // asks for page 1 right after page 0. A 200 response with null data
                            // calls no callback and leaves emptyState unchanged.
                            callback.onResult(items, null, 1)
                            if (items.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    } else {
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                        // ERROR is posted for any failed first page, both non-200 codes and thrown
                        // errors.
                        emptyState.postValue(EmptyState.ERROR)
                    }
                },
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


    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SnowData>) {
        //ignored, since we only ever append to our initial load
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SnowData>) {
        //set network value to loading.
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getSnowList(params.key)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        val items = it.data
                        // For key 3 the next key is 4. Null data skips onResult, so this page gets
                        // no result while networkState still turns LOADED.
                        items?.let { it1 -> callback.onResult(it1, params.key + 1) }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        //let UI know error occurred
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                },
                {
                    //keep a function for future retry
                    retry = {
                        loadAfter(params, callback)
                    }
                    //let the UI know that there's an error
                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                }
            )
    }
}
