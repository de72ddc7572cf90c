/*
 * Loads a feed's comments one page at a time for the paging library, starting at page key 0 and
 * asking for the next key after each page. Each page comes from the app's data repository. Every
 * load reports through the networkState LiveData; the first load also reports through initialLoad
 * and emptyState. A failed load keeps a closure in retry that repeats the same call with the same
 * params and callback. retryAllFailed runs that closure from outside.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicdetailpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.ui.paging.EmptyState

class DynamicDetailDataSource(
    private val feedId: String,
    private val creator: String
) :
        PageKeyedDataSource<Int, CommentResult.CommentData>() {


    /**
     * Set only when a load fails, and reset to null when a load returns code 200, so it always
     * holds the most recent failed request.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()


    /**
     * Clears the field before invoking, so a retry that fails again stores its own fresh closure
     * and one that succeeds leaves it null.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CommentResult.CommentData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Page 0 is requested here; the next key passed on is 1, so loadAfter then asks for 1, 2,
        // 3 and so on.
        SnowApp.instance.mDataRepository.getCommentByPage(feedId, creator, 0)
                .subscribe({
                    // 在列表前插入两个空数据
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // When data is null, no result reaches the callback and emptyState keeps
                        // its previous value.
                        it.data?.let { data ->
                            val list = data as ArrayList<CommentResult.CommentData>
                            list.add(0, CommentResult.CommentData())
                            list.add(1, CommentResult.CommentData())
                            // A null previous key means loadBefore is never used; 1 becomes the
                            // key of the first loadAfter.
                            callback.onResult(list, null, 1)
                            // The two placeholders always make up two items, so a size of 2 means
                            // the server sent no comments. For example, 3 comments give a size of
                            // 5 and post FULL.
                            if (list.size == 2) {
                                emptyState.postValue(EmptyState.EMPTY)
                            }else{
                                emptyState.postValue(EmptyState.FULL)
                            }
                        }
                    } else {
                        // A non-200 reply counts as a failure just like a thrown error.
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                }, { throwable ->
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error = NetworkState.error(throwable.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CommentResult.CommentData>) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository
                .getCommentByPage(feedId, creator, params.key)
                .subscribe({
                    if (it.code == 200) {
                        retry = null
                        // A null page is skipped without calling the callback, yet LOADED is still
                        // posted.
                        it.data?.let { childList ->
                            callback.onResult(childList, params.key + 1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = { loadAfter(params, callback) }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    }
                }, { throwable ->
                    retry = { loadAfter(params, callback) }
                    networkState.postValue(NetworkState.error(throwable.message ?: "unknown err"))
                })

    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CommentResult.CommentData>) {
        // ignored, since we only ever append to our initial load
    }
}
