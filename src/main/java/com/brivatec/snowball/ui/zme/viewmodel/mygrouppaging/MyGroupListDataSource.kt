/*
 * Pages GroupData from groupMyList, asking for page 0 first and then each later page by its
 * number. Every request reports its progress through networkState, and through initialLoad for the
 * first page as well. A failed request stores a closure in retry, so retryAllFailed can send the
 * same load again with its original params and callback.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mygrouppaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.EmptyState
import io.reactivex.functions.Consumer

class MyGroupListDataSource : PageKeyedDataSource<Int, GroupData>(){

    /**
     * Holds the last failed load and is cleared on success, so it only ever points at a request
     * that has not yet succeeded.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Set only by loadInitial: EMPTY or FULL from the size of the first page, and ERROR on any
     * failure of that page.
     */
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before the call, so a retry that fails again leaves a new closure rather than
        // the one being run.
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, GroupData>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The first page is always requested as 0 here, whatever key is in params.
        SnowApp.instance.mDataRepository.groupMyList(0).subscribe(Consumer {
            if (it.code != 200) {
                retry = { loadInitial(params, callback) }
                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            } else {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                it.data?.let {
                    // A null previous key tells the pager that nothing comes before the first
                    // page, so loadBefore is never asked for data. The next key is 1.
                    callback.onResult(it, null, 1)
                    if(it.isEmpty()){emptyState.postValue(EmptyState.EMPTY)}else{emptyState.postValue(EmptyState.FULL)}
                }
            }
        }, Consumer{
            retry = { loadInitial(params, callback) }
            val error = NetworkState.error("${it.message ?: "unknown error"}")
            networkState.postValue(error)
            initialLoad.postValue(error)
            emptyState.postValue(EmptyState.ERROR)
        })
    }
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, GroupData>) {

    }
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, GroupData>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next key from the page before, so the requests go 1, 2, 3 after
        // loadInitial.
        SnowApp.instance.mDataRepository.groupMyList(params.key).subscribe(Consumer {
            if (it.code != 200) {
                retry = { loadAfter(params, callback) }
                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
            } else {
                retry = null
                it.data?.let {
                    // The next key is the current key plus one; after page 1 loads, the pager asks
                    // for page 2.
                    callback.onResult(it, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            }
        },
            Consumer{
                retry = { loadAfter(params, callback) }
                val error = NetworkState.error("${it.message?:"unknown err"}")
                networkState.postValue(error)
            })
    }
}
