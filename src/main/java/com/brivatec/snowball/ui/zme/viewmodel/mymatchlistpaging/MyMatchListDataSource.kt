/*
 * Loads the match list page by page for the paging library, fetching numbered pages from the app's
 * data repository and reporting progress through three LiveData streams. loadInitial requests page
 * 0 and passes page key 1 forward, and each loadAfter requests its key and passes key plus one
 * forward, so the list only grows at its end. Each failure stores a closure that repeats the same
 * load with the same params and callback, retryAllFailed runs it, and each success clears it.
 * initialLoad tracks only the first page, networkState tracks every load, and emptyState is set
 * from the first page alone.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mymatchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState

class MyMatchListDataSource: PageKeyedDataSource<Int, MatchData>() {
    /**
     * Holds the load that last failed, or null after a success or once retryAllFailed has taken
     * it; only one pending retry is kept, so a later failure replaces an earlier one.
     */
    private var retry: (() -> Any)? = null

    /**
     * Posted by every load, first page and later pages alike, so observers see the state of
     * whichever load posted last.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Set to EMPTY or FULL from the size of the first page, or to ERROR when that page fails;
     * later pages never change it.
     */
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        // The slot is cleared before invoking because the repeated load may fail again and store a
        // new retry; clearing it afterwards could wipe that new one.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        val mDataRepository = SnowApp.instance.mDataRepository
        // Page 0 is requested here whatever initial key params carries.
        mDataRepository.getMyMatchListByPage(0)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        val matchList = it.data
                        if (matchList != null) {
                            // Previous key is null and next key is 1, so after page 0 the next
                            // loadAfter asks for page 1.
                            callback.onResult(matchList, null, 1)
                            if (matchList.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    } else {
                        // A non-200 response counts as a failure; capturing the same params and
                        // callback lets retryAllFailed repeat this exact load.
                        retry = { loadInitial(params, callback) }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                        emptyState.postValue(EmptyState.ERROR)
                    }
                },
                {
                    retry = {loadInitial(params, callback)}
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                    emptyState.postValue(EmptyState.ERROR)
                }
            )

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {
        networkState.postValue(NetworkState.LOADING)
        val mDataRepository = SnowApp.instance.mDataRepository
        mDataRepository.getMyMatchListByPage(params.key)
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        val matchList = it.data
                        if (matchList != null) {
                            // The next key is this key plus one, so loading page 3 hands key 4 to
                            // the following loadAfter.
                            callback.onResult(matchList, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = { loadAfter(params, callback) }
                        networkState.postValue(
                            NetworkState.error(
                                "error code: ${it.code} error message: ${it.message}"
                            )
                        )
                    }
                },
                {
                    retry = {loadAfter(params, callback)}
                    networkState.postValue(
                        NetworkState.error(
                            it.message ?: "unknown err"
                        )
                    )
                }
            )
    }

    /**
     * loadInitial passes a null previous key, so no earlier page is requested.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {
        // do nothing
    }

}
