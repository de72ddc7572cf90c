/*
 * Loads paged search results for one video class from the app's data repository, using the search
 * text held statically by SearchActivity and integer page keys starting at 0. Each load posts
 * LOADING and then LOADED or an error to LiveData fields the UI observes; the first load also
 * updates initialLoad and emptyState. A failed load stores a closure that repeats the same
 * request, and retryAllFailed runs it once. Pages are only appended, never prepended.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.searchvideopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

/**
 * 说明: 搜索视频分页PageKeyedDataSource对象
 */
class SearchVideoDataSource(
        //视频分类
        val videoClass: String
) : PageKeyedDataSource<Int, ListStyleVideoData.ListStyleVideo>() {


    /**
     * Holds the most recent failed request with its original params and callback; any response
     * with code 200 sets it back to null, so a later retry then does nothing.
     */
    private var retry: (() -> Any)? = null


    val networkState = MutableLiveData<NetworkState>()

    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()


    fun retryAllFailed() {
        // The field is cleared before the call so that a retry which fails again can install its
        // own closure without it being wiped afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.let { it() }
    }


    override fun loadInitial(
            params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ListStyleVideoData.ListStyleVideo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // With no search text, no request is made and callback.onResult is never called; the list
        // is only marked empty.
        if (SearchActivity.SEARCH_CONTENT.isNullOrEmpty()) {
            //搜索词为空
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
        } else {
            SnowApp.instance.mDataRepository
                    .getLandscapeVideoList(0, videoClass, SearchActivity.SEARCH_CONTENT.toString())
                    .subscribe({
                        if (it.code == 200){
                            retry = null
                            networkState.postValue(NetworkState.LOADED)
                            initialLoad.postValue(NetworkState.LOADED)
                            // When data is null, onResult and emptyState are both skipped even
                            // though the states already say LOADED.
                            it.data?.run {
                                // The next page key is 1 because this request asked for page 0;
                                // previous key null means nothing is loaded before this page.
                                callback.onResult(this, null, 1)
                                if (this.isEmpty()) emptyState.postValue(EmptyState.EMPTY)
                                else emptyState.postValue(EmptyState.FULL)
                            }
                        }else {
                            // Captures the same params and callback, so a retry delivers its
                            // result into the same pending initial load.
                            retry = {
                                loadInitial(params, callback)
                            }
                            val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                            networkState.postValue(error)
                            initialLoad.postValue(error)
                        }
                    }, {
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error(it.message ?: "unknown error")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    })
        }
    }


    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ListStyleVideoData.ListStyleVideo>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the page number, e.g. key 1 requests page 1 and a successful response
        // hands key 2 to the next loadAfter.
        SnowApp.instance.mDataRepository.getLandscapeVideoList(params.key, videoClass, SearchActivity.SEARCH_CONTENT.toString())
                .subscribe({
                    if (it.code == 200) {
                        retry = null
                        it.data?.run { callback.onResult(this, params.key + 1) }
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
     * Never needed, since loadInitial passes null as the previous page key.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ListStyleVideoData.ListStyleVideo>) {

    }

}
