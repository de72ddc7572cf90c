/*
 * Loads a friend list from the network in pages keyed by an integer, starting at page 0 and
 * appending page key + 1 after each success, with no loading before the first page. Both load
 * methods post LOADING and then LOADED or an error to networkState, and the first load also
 * reports to initialLoad. On a non-200 code or a stream error, the method stores a lambda that
 * repeats the same call with the same params and callback, so retryAllFailed can replay it. A
 * success clears that lambda.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData

class PeopleSelectDataSource : PageKeyedDataSource<Int, PeopleData>() {
    //保存上次失败请求的重试操作
    private var retry: (() -> Any)? = null
    //加载状态的LiveData
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial posts here, so this tracks the first page separately from later pages.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    //重试上次失败的请求
    fun retryAllFailed() {
        // Clearing before invoking means a second call made while the replay is in flight finds
        // nothing to run. A replay that fails again stores a fresh lambda.
        val prevRetry = retry
        retry = null
        prevRetry?.also {
            it.invoke()
        }
    }

    //其中 LoadInitialParams<（Int）是页面索引的类型  PeopleData 是每一条的数据内容实体类型
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PeopleData>
    ) {
        //设置加载状态
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        //加载第一页的数据
        SnowApp.instance.mDataRepository.friendList(0)
            .subscribe({
                // Any code other than 200 counts as a failure even though the request itself
                // completed.
                if (it.code == 200) {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    // The previous key is null and the next key is 1, so the first loadAfter asks
                    // for page 1. The requested key in params is not used, so this always fetches
                    // page 0.
                    it.data?.let { it1 -> it1.list?.let { it2 -> callback.onResult(it2, null, 1) } }
                } else {
                    //重试加载的代码逻辑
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

    //加载下一页  第一个是请求参数包含页面索引和分页键大小  后面是拿到数据后回调
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleData>
    ) {
        //设置加载状态
        networkState.postValue(NetworkState.LOADING)
        //请求网络
        SnowApp.instance.mDataRepository.friendList(params.key)
            .subscribe({
                if (it.code == 200) {
                    retry = null
                    // For example, after page 3 loads, the next key passed back is 4.
                    it.data?.let { it1 -> it1.list?.let { it2 -> callback.onResult(it2, params.key + 1) } }
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    //重试加载的代码逻辑
                    retry = { loadAfter(params, callback) }
                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                }
            }, {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * Left empty because loadInitial passes a null previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleData>
    ) {
// ignored, since we only ever append to our initial load
    }
}
