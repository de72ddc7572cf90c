/*
 * Loads numbered pages of coach comments from the app's data repository for a forward-only paged
 * list. The initial load asks for page 0 and hands on next key 1. Each later load asks for its key
 * and hands on key + 1. Outcomes go to networkState for every load and to initialLoad for the
 * first only. A failed load stores a closure in retry that repeats it with the same params and
 * callback. A successful first page is also posted to the "CoachComment" event bus channel.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.coachcommentspaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.CoachCommentScreenResult

class CoachCommentsDataSource(
    val coachId: String,
    val label: String
) : PageKeyedDataSource<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>() {

    /**
     * Holds the last failed load, and is reset to null after any successful response.
     */
    var retry: (() -> Any)? = null

    /**
     * Clearing before invoking lets a retried load that fails again store its own closure. With no
     * pending failure this does nothing.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // postValue is used because it delivers to observers on the main thread whatever thread
        // the subscription callbacks run on.
        SnowApp.instance.mDataRepository.goCoachCommentList(0, coachId, label)
            .subscribe(
                { result ->
                    if (result.code != 200) {
                        // Any code other than 200 is handled as a failure even though the request
                        // itself completed.
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${result.code} error message: ${result.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    } else {
                        LiveEventBus.get()
                            .with("CoachComment").postValue(result)

                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // onResult runs only when data and commentList are both non-null. A null
                        // previous key rules out loading before this page, and key 1 feeds the
                        // first loadAfter.
                        result.data?.commentList?.let { callback.onResult(it, null, 1) }

                    }
                }, { throwable ->
                    // keep a function reference for the retry event
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error = NetworkState.error(throwable.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                })

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>) {
        networkState.postValue(NetworkState.LOADING)
        // The key comes from the previous callback. After the initial load it is 1, then 2, and so
        // on.
        SnowApp.instance.mDataRepository.goCoachCommentList(params.key, coachId,label)
                .subscribe(
                        { result ->
                            if (result.code != 200) {
                                // keep a function reference for the retry event
                                retry = {
                                    loadAfter(params, callback)
                                }
                                networkState.postValue(NetworkState.error("error code: ${result.code} error message: ${result.message}"))
                            } else {
                                retry = null
                                // The next key is the current one plus one, e.g. key 3 hands on 4.
                                result.data?.commentList?.let { callback.onResult(it, params.key + 1) }
                                networkState.postValue(NetworkState.LOADED)
                            }
                        }, { throwable ->
                    retry = {
                        loadAfter(params, callback)
                    }
                    // A throwable with a null message falls back to a fixed text.
                    networkState.postValue(NetworkState.error(throwable.message ?: "unknown err"))
                })

    }

    /**
     * Left empty, so the callback is never called and no pages before the first are loaded.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>) {
    }
}
