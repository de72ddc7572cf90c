/*
 * Loads a club's photo list page by page, with the page index as the key. loadInitial fetches page
 * 0 and hands on key 1, and loadAfter fetches params.key and hands on key + 1. loadBefore loads
 * nothing, so pages are only appended. Load progress goes out through three LiveData fields. A
 * failed load keeps a closure that retryAllFailed can run once to repeat that same request.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zgroup.fragment.ClubPhotoListFragment

class ClubDetailPhotoDataSource(var time: String) :
    PageKeyedDataSource<Int, PhotoDetailsResult.PhotoDetailBean>() {
    /**
     * Holds a closure that repeats the last failed load with its original params and callback. Any
     * successful response sets it back to null.
     */
    private var retry: (() -> Any)? = null
    fun retryAllFailed() {
        // The field is cleared before the old closure runs, so a retry that fails again can store
        // a new closure without it being wiped. Each stored closure runs at most once.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    val networkState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial posts to this field, so it tracks just the first page and not later
     * appends.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Only loadInitial sets EMPTY, FULL or ERROR here; loadAfter never changes it.
     */
    val emptyState = MutableLiveData<EmptyState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PhotoDetailsResult.PhotoDetailBean>
    ) {
        // update network states.
        // we also provide an initial load state to the listeners so that the UI can know when the
        // very first list is loaded.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // The page index is hardcoded to 0, whatever params asks for, and the club comes from
        // ClubPhotoListFragment.clubId.
        val request =
            SnowApp.instance.mDataRepository.getClubDetailPhotoList(0,ClubPhotoListFragment.clubId,time)
        request.subscribe({ it ->
                //如果请求成功
                if (it.code == 200) {
                    //消除重试代码块的引用
                    retry = null
                    //切换到LOADED状态
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    //添加到列表
                    val items = it.data
                    items?.let {
                        //第二个参数是上一页的key，第三个参数是下一页的key
                        callback.onResult(items, null, 1)

                        //判断列表是否为空
                        if (it.isEmpty()) {
                            //切换到EMPTY
                            emptyState.postValue(EmptyState.EMPTY)
                        }else {
                            //取消加载警告状态
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                }else{
                    // A response with a code other than 200 counts as a failure, just like a
                    // thrown error.
                    retry = {
                        loadInitial(params, callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    //切换到ERROR
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    // publish the error
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            },
            {
                // keep a retry block for later
                // publish the error
                retry = {
                    loadInitial(params, callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                // Uses a fixed text when the throwable has no message.
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PhotoDetailsResult.PhotoDetailBean>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getClubDetailPhotoList(params.key,ClubPhotoListFragment.clubId,time)
            .subscribe({
                if (it.code == 200) {
                    retry = null

                    val items = it.data
                    items?.let {
                        // The next key is always params.key + 1, so once page 1 is loaded the
                        // following request asks for page 2.
                        callback.onResult(items, params.key + 1)
                    }
                    // publish the network state
                    networkState.postValue(NetworkState.LOADED)
                }else{
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(
                        NetworkState.error(
                            "error code: ${it.code} error message: ${it.message}"
                        )
                    )
                }

            }, {
                // keep a retry block for later
                retry = {
                    loadAfter(params, callback)
                }
                // publish the error
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * Returning without calling the callback means nothing is ever prepended.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PhotoDetailsResult.PhotoDetailBean>
    ) {
        // only appending pages is supported
    }
}
