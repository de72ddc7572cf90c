/*
 * Supplies pages of MatchData for a paged list. Each time a page is requested, it picks either a
 * filtered request or a plain site-scoped request from static state on ActionListFragment.
 * loadInitial fetches page 0 and hands back 1 as the next key; loadAfter fetches the key it is
 * given and hands back key + 1, so pages are requested in the order 0, 1, 2 and onward. Load
 * progress and failures are published through three LiveData fields that observers watch. A failed
 * load leaves behind a closure that retryAllFailed can run again.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.actionlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zmatch.fragment.ActionListFragment

/**
 * Pages the action list by page number, loading the filtered list while filtering is active.
 */
class ActionListDataSource() : PageKeyedDataSource<Int, MatchData>() {

    // keep a function reference for the retry event
    private var retry: (() -> Any)? = null

    /**
     * Clears the stored closure before running it. That lets the repeated load store its own
     * closure if it fails again, and makes a second call do nothing while no failure is pending.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    /**
     * Tracks every load, first page and later pages alike: LOADING when a request starts, then
     * LOADED or an error.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Tracks only the first page, so a UI can tell an initial load apart from loading more at the
     * end of the list.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Posted as EMPTY or FULL only from a successful first page. A failed first page posts ERROR;
     * later pages never change it.
     */
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Requests page 0 and reports the first page with no previous key and 1 as the next key. A
     * null previous key tells the paging library there are no earlier pages to ask for.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, MatchData>) {

        // postValue lets the later updates come from whatever thread the subscription delivers on,
        // not only the main thread.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // The filter fields are read from the fragment's static state when this request starts;
        // the data source keeps no copy of them.
        if (ActionListFragment.isFiltering) {

            SnowApp.instance.mDataRepository.getFilterListAct(ActionListFragment.state, ActionListFragment.areas,
                    ActionListFragment.type, ActionListFragment.time, 0)
                    .subscribe(
                            {
                                // Only code 200 counts as success. Any other code becomes an error
                                // state even though the request itself completed.
                                if (it.code == 200) {
                                    // A success ends any pending retry, so retryAllFailed does
                                    // nothing afterwards.
                                    retry = null
                                    networkState.postValue(NetworkState.LOADED)
                                    initialLoad.postValue(NetworkState.LOADED)

                                    (it.data ?: mutableListOf<MatchData>()).let {
                                        // placeholder header entry at the top of the list
                                        it.add(0, MatchData())
                                        callback.onResult(it, null, 1)
                                        // The placeholder was added first, so a size of 1 means
                                        // the server returned no items. For example, 3 returned
                                        // items give a list of 4 and FULL, while 0 give a list of
                                        // 1 and EMPTY.
                                        if (it.size==1){
                                            emptyState.postValue(EmptyState.EMPTY)
                                        }else{
                                            emptyState.postValue(EmptyState.FULL)
                                        }
                                    }

                                } else {
                                    // The closure captures the same params and callback, so a
                                    // retry repeats this exact first-page request and delivers
                                    // into the same callback.
                                    retry = {
                                        loadInitial(params, callback)
                                    }
                                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                                    networkState.postValue(error)
                                    initialLoad.postValue(error)
                                    emptyState.postValue(EmptyState.ERROR)
                                }
                            },
                            {
                                retry = {
                                    loadInitial(params, callback)
                                }
                                // A thrown error with no message falls back to a fixed text, so
                                // the error state always carries some message.
                                val error = NetworkState.error(it.message ?: "unknown error")
                                networkState.postValue(error)
                                initialLoad.postValue(error)
                                emptyState.postValue(EmptyState.ERROR)
                            }
                    )
        } else {

            // Same handling as the filtered branch, but the request is scoped by the fragment's
            // siteid, with an empty string passed when it is null.
            SnowApp.instance.mDataRepository.getActionList(0, "", ActionListFragment.siteid ?: "")
                    .subscribe(
                            {
                                if (it.code == 200) {
                                    retry = null
                                    networkState.postValue(NetworkState.LOADED)
                                    initialLoad.postValue(NetworkState.LOADED)
                                    (it.data ?: mutableListOf<MatchData>()).let {
                                        // placeholder header entry at the top of the list
                                        it.add(0, MatchData())
                                        callback.onResult(it, null, 1)
                                        if (it.size==1){
                                            emptyState.postValue(EmptyState.EMPTY)
                                        }else{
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
    }

    /**
     * Left empty: the first page is reported with a null previous key, so the list only grows
     * forward.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {
    }

    /**
     * Fetches the page named by params.key and reports key + 1 as the next key. For example, the
     * key 1 passed back by loadInitial fetches page 1 and hands on 2. Unlike loadInitial, it adds
     * no placeholder entry and touches neither initialLoad nor emptyState.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MatchData>) {

        // Only networkState moves to LOADING here, so a first-page indicator bound to initialLoad
        // stays as it was.
        networkState.postValue(NetworkState.LOADING)
        if (ActionListFragment.isFiltering) {
            SnowApp.instance.mDataRepository.getFilterListAct(ActionListFragment.state, ActionListFragment.areas,
                    ActionListFragment.type, ActionListFragment.time, params.key)
                    .subscribe(
                            {
                                if (it.code == 200) {
                                    retry = null
                                    // Only a non-null data list is passed to the callback with the
                                    // next key; LOADED is posted in either case.
                                    it.data?.let {
                                        callback.onResult(it, params.key + 1)
                                    }
                                    networkState.postValue(NetworkState.LOADED)
                                } else {
                                    // A retry repeats this same page with its original key and
                                    // callback, so the page order is kept.
                                    retry = {
                                        loadAfter(params, callback)
                                    }
                                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                                }
                            },
                            {
                                retry = {
                                    loadAfter(params, callback)
                                }
                                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                            }
                    )
        } else {
            // The plain branch of the same paging: the page number comes from params.key, and the
            // request is scoped by siteid.
            SnowApp.instance.mDataRepository.getActionList(params.key, "", ActionListFragment.siteid ?: "")
                    .subscribe(
                            {
                                if (it.code == 200) {
                                    retry = null
                                    it.data?.let {
                                        callback.onResult(it, params.key + 1)
                                    }
                                    networkState.postValue(NetworkState.LOADED)

                                } else {
                                    retry = {
                                        loadAfter(params, callback)
                                    }
                                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))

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

}
