/*
 * Loads system notices page by page for the Paging library, keyed by page index. The initial load
 * requests page 0 and passes 1 as the next key; each later load requests params.key and passes key
 * + 1. Results come from an Rx subscribe on the app's data repository, and only code 200 counts as
 * success. Outcomes are posted to three LiveData streams the UI observes, and each failure stores
 * a closure that retryAllFailed replays. Nothing is loaded before the first page.
 */
package com.brivatec.snowball.ui.zme.viewmodel.systemnoticepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.ui.paging.EmptyState

class SystemNoticeDataSource : PageKeyedDataSource<Int, SystemNoticeResult.SystemNoticeData>() {

    //持有请求重试函数，一般是上一次请求失败
    private var retry: (() -> Unit)? = null

    /**
     * Paged List.网络状态
     * 通知前端列表，网络状态已更新（分页请求）
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * Paged List.刷新、首次加载
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Paged List.初始数据加载状态
     */
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * 请求失败重试
     */
    fun retryAllFailed() {
        // Clearing retry before invoking lets the replayed load store a fresh closure if it fails
        // again, and keeps the old closure from running twice.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    /**
     * 首次加载
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SystemNoticeResult.SystemNoticeData>
    ) {
        //通知前端列表正在加载
        networkState.postValue(NetworkState.LOADING)
        // initialLoad tracks only the first page, while networkState tracks every page.
        initialLoad.postValue(NetworkState.LOADING)
        SnowApp.getInstance().mDataRepository
            .systemNotice(0).subscribe({
                //获取请求结果码
                //请求成功
                if (it.code == 200) {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    // Null as the previous key means there is no page before the first. With null
                    // data, neither the callback nor emptyState is updated, and only the LOADED
                    // states are posted.
                    it.data?.let { data ->
                        callback.onResult(data, null, 1)
                        //判断数据是否为空，通知内容
                        if (data.isEmpty()) {
                            emptyState.postValue(EmptyState.EMPTY)
                        } else {
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                } else {
                    // Captures the same params and callback, so a retry repeats this exact initial
                    // request.
                    retry = {
                        loadInitial(params, callback)
                    }
                    //通知内容
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            }, {
                // The error callback covers failures raised by the stream itself, such as network
                // exceptions, and handles them like a non-200 code.
                retry = {
                    loadInitial(params, callback)
                }
                //通知内容
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }

    /**
     * 滑动到底部时调用，上拉加载下一页
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SystemNoticeResult.SystemNoticeData>
    ) {
        //通知前端列表正在加载
        networkState.postValue(NetworkState.LOADING)
        SnowApp.getInstance().mDataRepository
            .systemNotice(params.key).subscribe({
                val code = it.code
                // For example, key 3 requests page 3 and passes 4 as the next key.
                if (code == 200) {
                    //请求成功
                    retry = null
                    //通过回调传给Paged List(可以大概理解成一张表)
                    it.data?.let { data ->
                        callback.onResult(data, params.key + 1)
                    }
                    //通知前端列表已加载完成
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    // Keeps this page's params, so a retry asks for the same page again.
                    retry = {
                        loadAfter(params, callback)
                    }
                    //通知前端列表网络错误
                    networkState.postValue(NetworkState.error(("error code: ${code} error message: ${it.message}")))
                }
            }, {
                retry = {
                    loadAfter(params, callback)
                }
                //通知前端列表网络错误
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * 滑动到顶部时调用
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SystemNoticeResult.SystemNoticeData>
    ) {

    }
}
