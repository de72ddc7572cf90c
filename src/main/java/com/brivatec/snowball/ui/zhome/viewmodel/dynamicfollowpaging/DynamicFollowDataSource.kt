/*
 * Loads the followed-dynamics list page by page from the data repository, requesting page 0 first
 * and then numbering pages upward. Each load posts LOADING and then LOADED or an error to
 * networkState. The first load also reports to initialLoad and sets emptyState. When a response
 * code is not 200 or the request throws, the failed load is kept in retry, so retryAllFailed can
 * run it again with the same params and callback.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicfollowpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState

class DynamicFollowDataSource :
    PageKeyedDataSource<Int, DynamicListResult.DynamicListData>() {

    /**
     * Receives the state of every load, while initialLoad receives only the state of the first
     * page.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState: MutableLiveData<EmptyState> =
        MutableLiveData()

    // 重试的调用
    private var retry: (() -> Any)? = null

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Always asks for page 0, whatever params holds. The next key of 1 makes loadAfter request
        // page 1, then 2, and so on.
        SnowApp.instance.mDataRepository.getDynamicsFollowByPage(0).subscribe({
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                // If a 200 response carries null data, onResult is not called and emptyState is
                // not posted.
                it.data?.let{ data ->
                    if (data.isEmpty()) {
                        emptyState.postValue(EmptyState.EMPTY)
                    } else {
                        emptyState.postValue(EmptyState.FULL)
                    }
                    // A null previous key tells paging there is nothing before the first page.
                    callback.onResult(data, null, 1)
                }
            } else {
                // The lambda captures the same params and callback, so a retry repeats exactly
                // this request.
                retry = { loadInitial(params, callback) }
                val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        }, {
            retry = { loadInitial(params, callback) }
            val error = NetworkState.error(it.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        })
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getDynamicsFollowByPage(params.key).subscribe({
            if (it.code == 200) {
                retry = null
                // The next key is the current key plus one. For example, key 1 loads page 1 and
                // passes key 2 on.
                it.data?.let { data ->
                    callback.onResult(data, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
            } else {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
            }
        }, {
            retry = { loadAfter(params, callback) }
            networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
        })
    }

    /**
     * Left empty because pages only grow forward from page 0.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
    }

    /**
     * 使失败的请求重试
     */
    fun retryAllFailed() {
        // Clearing retry before invoking means that, if the repeated load fails again, the retry
        // it stores is kept and not wiped afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }
}
