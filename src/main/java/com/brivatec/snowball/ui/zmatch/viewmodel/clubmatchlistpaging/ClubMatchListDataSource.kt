/*
 * Loads a club's match list page by page from the data repository, keyed by page number from 0 and
 * appending forward only. Each load posts LOADING and then LOADED or an error to networkState. The
 * first load also drives initialLoad and emptyState, so the UI can tell an empty, full or failed
 * first page apart. On failure a load stores a closure that repeats the same request, and
 * retryAllFailed runs it once. Every state update goes through postValue from inside the subscribe
 * callbacks.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.clubmatchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState

class ClubMatchListDataSource(val clubId: String) :
    PageKeyedDataSource<Int, MatchData>() {

    val networkState = MutableLiveData<NetworkState>()

    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Holds the last failed load as a closure, or null once a load succeeds; only the most recent
     * failure is kept.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        // Cleared before running, so a retry that fails again installs its own closure rather than
        // being lost or run twice.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The first page is always requested as page 0, whatever initial key params carries.
        SnowApp.instance.mDataRepository.clubMatchList(clubId,0)
            .subscribe({
                when (it.code) {
                    // server code for an empty list
                    30099 -> {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        emptyState.postValue(EmptyState.EMPTY)
                    }
                    200 -> {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        val data = it.data
                        if (data != null) {
                            // There is no previous key because loadBefore does nothing; next key 1
                            // makes loadAfter fetch page 1.
                            callback.onResult(data, null, 1)
                            if (data.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    }
                    else -> {
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                        emptyState.postValue(EmptyState.ERROR)
                    }
                }
            }, {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error(it.message?:"unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            })
    }

    /**
     * Only networkState reports progress here; initialLoad and emptyState stay as the first page
     * left them.
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.clubMatchList(clubId,params.key)
            .subscribe({
                if (it.code == 200) {
                    retry = null
                    val data = it.data
                    if (data != null) {
                        // Next key is this page plus one, e.g. page 1 yields key 2; if data is
                        // null the callback is not called.
                        callback.onResult(data, params.key + 1)
                    }
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                }
            }, {
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(it.message?:"unknown err"))
            }
            )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {
        // ignored, since we only ever append to our initial load
    }
}
