/*
 * Loads the current user's published dynamic list from the app repository page by page, using
 * integer page keys that start at 0. Each load posts LOADING and then either LOADED or an error to
 * networkState. The initial load also updates initialLoad and emptyState. When a response has a
 * non-200 code or the request throws, the failed load is kept as a closure, and retryAllFailed
 * runs it once. Only forward paging happens.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState

class PublishHistoryDataSource:PageKeyedDataSource<Int, DynamicListResult.DynamicListData>(){
    /**
     * Holds the last failed load. Each successful load sets it back to null.
     */
    private var retry:(()->Any)?=null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        // The closure is taken and cleared before it is invoked. A retry that fails again
        // therefore leaves its own new closure in place instead of having it wiped afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()

    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, DynamicListResult.DynamicListData>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        val accountId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()

        SnowApp.instance.mDataRepository.getMyDynamic( 0,accountId).subscribe({ result ->
            if (result.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                result.data?.let {
                    // Page 0 was requested, so the next key is 1. The previous key is null, which
                    // tells paging there is nothing before this page.
                    callback.onResult(it,null,1)
                    // onResult and emptyState are both reached only when data is non-null. A 200
                    // response with null data calls neither of them.
                    if (it.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    }else{
                        emptyState.postValue(EmptyState.FULL)
                    }
                }

            } else {
                // The same params and callback are captured, so a retry asks for the same first
                // page again.
                retry = {loadInitial(params,callback)}
                val error = NetworkState.error("error code: ${result.code} error message: ${result.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            }
        }, { throwable ->
            retry = {loadInitial(params,callback)}
            val error = NetworkState.error(throwable.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
            emptyState.postValue(EmptyState.ERROR)
        })

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, DynamicListResult.DynamicListData>) {
        networkState.postValue(NetworkState.LOADING)
        val accountId = SnowApp.instance.mDataRepository.getUser()?.accountId.toString()
        SnowApp.instance.mDataRepository.getMyDynamic( params.key,accountId).subscribe({ result ->


            if (result.code == 200) {
                retry = null
                result.data?.let {
                    // The next key is one more than the current one. For example, loading key 1
                    // sets the next key to 2.
                    callback.onResult(it,params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            } else {
                // The same params are captured, so a retry asks for the same page again.
                retry = {loadAfter(params, callback)}
                networkState.postValue(NetworkState.error("error code: ${result.code} error message: ${result.message}"))
            }
        }, { throwable ->
            retry = {loadAfter(params, callback)}
            networkState.postValue(NetworkState.error(throwable.message?:"unknown err"))
        })

    }

    /**
     * This never calls back, so no page before the first is ever loaded.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, DynamicListResult.DynamicListData>) {

    }
}
