/*
 * Loads pages of list-style videos for one video class from the app's data repository and reports
 * progress through LiveData. The first load asks for page key 0 and gives the paging library key 1
 * as the next key, and each later load asks for its key and passes key+1 onward. networkState and
 * initialLoad carry progress, and emptyState tells whether the first page was empty or failed. A
 * failed load stores a closure that repeats the same call, which retryAllFailed runs once and
 * clears.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.liststylevideopaging

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState

/**
 * 自增key放置变量
 */
class ListStyleVideoDataSource(
    val videoClass: String
) : PageKeyedDataSource<Int, ListStyleVideoData.ListStyleVideo>() {

    /**
     * Reflects every load, both the first page and each appended page.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Holds only the most recent failed load and is reset to null by any successful response.
     */
    private var retry: (() -> Any)? = null
    /**
     * Set only by loadInitial, so it tracks the first page (and each refresh) separately from
     * appended pages.
     */
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Set only by loadInitial: EMPTY or FULL after a successful first page, ERROR after a failed
     * one.
     */
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * The closure is copied and cleared before it runs, so a closure stored by the repeated call,
     * if it fails again, is not wiped out afterwards.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    @SuppressLint("CheckResult")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
        // postValue lets these LiveData values be set from any thread the paging library loads on.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.getLandscapeVideoList(0, videoClass,"null")
            .subscribe({
                // Only code 200 counts as success, and every other code is handled as an error.
                when(it.code){
                    200 -> {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        it.data?.let {
                            // The previous key is null because there is nothing before page 0, and
                            // the next key is 1, so loadAfter will then ask for 1, 2, 3 and so on.
                            callback.onResult(it, null, 1)
                            if (it.isEmpty()){
                                emptyState.postValue(EmptyState.EMPTY)
                            }else{
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    }
                    else -> {
                        // The retry closure reuses the same params and callback, so the paging
                        // library receives the result as if the first attempt had succeeded.
                        retry = {
                            loadInitial(params, callback)
                        }
                        emptyState.postValue(EmptyState.ERROR)
                        // Builds a message from the server code and message, for example "error
                        // code: 500 error message: ..." for code 500.
                        val error = NetworkState.error(
                            "error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                }
            }, {
                // Failures of the request stream itself end here, and a null throwable message
                // becomes "unknown error".
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }

    @SuppressLint("CheckResult")
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
        // Appended pages update only networkState, leaving initialLoad and emptyState as the first
        // page left them.
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository
            .getLandscapeVideoList(params.key, videoClass,"null")
            .subscribe({
                when(it.code){
                    200 -> {
                        retry = null
                        it.data?.let {
                            // The next key is one past the current one, for example key 3 hands on
                            // key 4.
                            callback.onResult(it, params.key+1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    }
                    else -> {
                        retry = {
                            loadAfter(params,callback)
                        }
                        networkState.postValue(
                            NetworkState.error(
                                "error code: ${it.code} error message: ${it.message}"
                            )
                        )
                    }
                }
            }, {
                retry = {
                    loadAfter(params,callback)
                }

                networkState.postValue(
                    NetworkState.error(
                        it.message ?: "unknown err"
                    )
                )
            })
    }

    /**
     * Nothing is requested here, so the list only grows at its end.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
    }
}
