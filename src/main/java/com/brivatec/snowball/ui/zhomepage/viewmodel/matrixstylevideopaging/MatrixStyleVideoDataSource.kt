/*
 * Loads videos page by page through getVerticalScreenVideoList, with the page number as the key:
 * the first request asks for page 0 and each page names the next. Each request posts its progress
 * to the LiveData fields below, and a failed request leaves a retry lambda for retryAllFailed to
 * replay.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.matrixstylevideopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState

class MatrixStyleVideoDataSource : PageKeyedDataSource<Int, ListStyleVideoData.ListStyleVideo>() {


    /**
     * Holds the load to repeat after the last failure; each failure overwrites it, and each
     * response with code 200 sets it back to null.
     */
    var retry: (() -> Any)? = null
    /**
     * Both initial and later page loads post here, while only the first page updates initialLoad.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Only the first page sets this: EMPTY if it has no items, FULL otherwise, ERROR on failure.
     */
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Clears retry before invoking the saved lambda, so a repeated failure stores a fresh lambda;
     * with nothing saved this does nothing.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }

    /**
     * Always requests page 0. The result passes null as the previous key, so no earlier page
     * exists, and 1 as the next key.
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.getVerticalScreenVideoList(0)
            .subscribe(
                {
                    // A code other than 200 counts as failure even though the request completed.
                    if (it.code == 200){
                        // clear retry since last request succeeded
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        it.data?.let { data ->
                            callback.onResult(data, null, 1)
                            if (data.isEmpty()){
                                emptyState.postValue(EmptyState.EMPTY)
                            }else{
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    }else{
                        retry = {
                            loadInitial(params, callback)
                        }
                        emptyState.postValue(EmptyState.ERROR)
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }

                }, {
                    retry = {
                        loadInitial(params, callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
        // set network value to loading.
        networkState.postValue(NetworkState.LOADING)
        // Page N returns N + 1 as the next key, so page 1 is followed by 2.
        SnowApp.instance.mDataRepository.getVerticalScreenVideoList(params.key)
            .subscribe({
                if (it.code == 200){
                    retry = null
                    it.data?.let { data ->
                        callback.onResult(data, params.key + 1)
                    }
                    networkState.postValue(NetworkState.LOADED)
                }else{
                    // set retry to the lambda
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                }
            }, {
                // set retry to the lambda
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(
                    NetworkState.error(it.message ?: "unknown err"))
            })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {

    }



}
