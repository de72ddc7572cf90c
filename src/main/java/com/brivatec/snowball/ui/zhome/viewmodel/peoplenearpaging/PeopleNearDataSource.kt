/*
 * Loads pages of nearby people from the app's data repository, using the page index as key,
 * starting at 0. It reads the age, sex and hobby filters from PeopleNearFragment each time a
 * request is made. The paging library calls loadInitial once and then loadAfter, using the keys
 * passed back through the callbacks. networkState follows every load, while initialLoad and
 * emptyState follow only the first page. When a load fails, it stores a closure that repeats that
 * same load, and retryAllFailed runs it.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment

/**
 * Mainly is where we fetch data from api
 */
class PeopleNearDataSource : PageKeyedDataSource<Int, PeopleListResult.PeopleData>() {
    // keep a function reference for the retry event
    private var retry: (() -> Any)? = null
    //Network state
    val networkState = MutableLiveData<NetworkState>()
    //initial load state
    val initialLoad = MutableLiveData<NetworkState>()
    //Empty state
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Clears the stored closure before invoking it, so a retried load that fails again can store a
     * fresh one; calling this with no stored failure does nothing.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    /**
     * Left empty because loadInitial hands back a null previous key, so the list only grows
     * forward.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleListResult.PeopleData>
    ) {
    }

    /**
     * Always asks for page 0 whatever key params carries. On code 200 it hands the list to the
     * callback with next key 1, and it records EMPTY or FULL depending on the list size.
     */
    @SuppressLint("CheckResult")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PeopleListResult.PeopleData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getPeopleNearByPage(
            0,
            PeopleNearFragment.beginAge,
            PeopleNearFragment.endAge,
            PeopleNearFragment.sex,
            PeopleNearFragment.hobby
        ).subscribe({
            // Any code other than 200 is treated as a failure even though the request itself
            // completed.
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                it.data?.let { list ->
                    if (list.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                    // A null previous key means no earlier pages exist, and key 1 makes the first
                    // loadAfter fetch page 1.
                    callback.onResult(list, null, 1)
                }
            } else {
                // Captures the same params and callback, so a retry repeats exactly this initial
                // load and delivers to the same callback.
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                val error =
                    NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        }, {
            // Reached when the stream itself errors; the throwable's message may be null, hence
            // the fallback text.
            retry = {
                loadInitial(params, callback)
            }
            emptyState.postValue(EmptyState.ERROR)
            val error = NetworkState.error(it.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        })
    }

    /**
     * params.key is the page index; on success the next key is key + 1, so a call for page 1 leads
     * to a later call for page 2.
     */
    @SuppressLint("CheckResult")
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleListResult.PeopleData>
    ) {
        // Only networkState changes here; initialLoad keeps its first-page value, so refreshState
        // reflects the first page only.
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getPeopleNearByPage(
            params.key,PeopleNearFragment.beginAge,
            PeopleNearFragment.endAge,
            PeopleNearFragment.sex,
            PeopleNearFragment.hobby
        ).subscribe({
            if (it.code == 200) {
                retry = null
                it.data?.let { list ->
                    callback.onResult(list, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            } else {
                // Repeats this page with the same key and callback when retried.
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(
                    NetworkState.error("error code: ${it.code} error message: ${it.message}")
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
