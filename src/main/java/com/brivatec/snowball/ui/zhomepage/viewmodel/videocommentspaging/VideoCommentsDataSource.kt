/*
 * Loads a video's comments page by page for the paging library. loadInitial fetches page 0,
 * loadAfter fetches the key it is handed, and each success passes the next page number on. Three
 * LiveData fields report general loading, first-page loading and emptiness. A failed load leaves a
 * retry closure that retryAllFailed runs once.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.videocommentspaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.VideoCommentsReplyResult.VideoCommentsData
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.paging.EmptyState

import io.reactivex.functions.Consumer

class VideoCommentsDataSource(private val videoId: String) : PageKeyedDataSource<Int, VideoCommentsData>() {
    /**
     * Holds the call that last failed, capturing its params and callback. It is set on every error
     * path and cleared on every success, so it only replays the latest failure.
     */
    private var retry: (() -> Any)? = null

    /**
     * Updated by both load methods, while initialLoad below is updated only by loadInitial.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    fun retryAllFailed() {
        // The field is cleared before invoking, so a retry that fails again can store its own
        // fresh closure instead of having it wiped afterwards.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    //首次调用
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, VideoCommentsData>) {
        // postValue is used because results arrive in subscribe callbacks, which may run off the
        // main thread; posted values are delivered later on the main thread.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The video id is the one this source was created for.
        SnowApp.instance.mDataRepository.getVideoComments(videoId, 0)
                .subscribe(Consumer {
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)

                        val commentsDataList=it.data

                        // commentsDataList is the same list object as it.data, so inserting a
                        // blank item at position 0 also changes what is handed to the callback
                        // below.
                        commentsDataList?.add(0,VideoCommentsData())

                        it.data?.let {
                            // A null previous key means loadBefore is never requested. Next key 1
                            // makes the first loadAfter ask for page 1 after page 0.
                            callback.onResult(it,null,1)


                            if (it.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }


                        }
                    } else {
                        // Captures the original params and callback so that a retry repeats this
                        // same initial load.
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                }, Consumer {
                    // Transport or parsing failures arrive here rather than as a non-200 code, and
                    // they get the same retry and error reporting.
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                })
    }

    //下一页
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, VideoCommentsData>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the page number produced by the previous result, for example 1 after the
        // initial load.
        SnowApp.instance.mDataRepository.getVideoComments(videoId, params.key)
                .subscribe(Consumer {
                    if (it.code == 200) {
                        retry = null
                        it.data?.let {
                            // Advances the key by one, so page 1 yields next key 2, page 2 yields
                            // 3, and so on.
                            callback.onResult(it,params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                }, Consumer {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                })
    }

    //上一页
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, VideoCommentsData>) {
        // ignored, since we only ever append to our initial load
    }
}
