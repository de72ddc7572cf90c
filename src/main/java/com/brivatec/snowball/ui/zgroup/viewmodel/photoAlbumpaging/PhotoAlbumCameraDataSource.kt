/*
 * Loads pages of camera photo details from the repository's findCameraNew call, using page numbers
 * as keys starting at 0. Each call is filtered by the time and location values held statically on
 * PhotoAlbumFragment. Each load posts LOADING and then LOADED or an error to networkState, and the
 * first page also reports to initialLoad and emptyState. A failed load leaves a closure in retry
 * that repeats the same call, and successful loads post the total count on the "count" event
 * channel.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PhotoData.PhotoListDetailBean.PhotoListDetail
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zgroup.fragment.PhotoAlbumFragment

import io.reactivex.functions.Consumer

class PhotoAlbumCameraDataSource : PageKeyedDataSource<Int, PhotoListDetail>() {
    /**
     * Holds the last failed load, repeated with its original params and callback; any success sets
     * it back to null.
     */
    var retry:(() -> Any)? =null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    //状态
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Clears retry before invoking it, so a closure stored by the repeated load, if that load
     * fails again, is kept rather than wiped.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PhotoListDetail>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // Always requests page 0 and ignores the requested initial key.
        SnowApp.instance.mDataRepository.findCameraNew(0, PhotoAlbumFragment.sxtime, PhotoAlbumFragment.sxlocation).subscribe(Consumer
        {
            if (it.code == 200) {
                retry = null
                networkState.postValue(NetworkState.LOADED)
                initialLoad.postValue(NetworkState.LOADED)
                // The previous key is null, so paging never loads backward; the next key 1 makes
                // loadAfter ask for page 1.
                callback.onResult(it.data.photoList, null, 1)
                if(it.data.photoList.isEmpty()) {
                    emptyState.postValue(EmptyState.EMPTY)
                }else{
                    emptyState.postValue(EmptyState.FULL)
                }
                // Builds a two-element array: index 0 is always 0 and index 1 is the server's
                // count, so a count of 37 gives [0, 37].
                LiveEventBus.get().with("count").postValue(Array(2) { zero -> if (zero == 0) 0 else it.data.count })
            } else {
                retry = { loadInitial(params, callback) }
                emptyState.postValue(EmptyState.ERROR)
                val error =  NetworkState.error("error code: ${it.code} error message: ${it.message}")
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        }, Consumer {
            // Runs when the request itself fails rather than returning a non-200 code; the message
            // falls back to "unknown error".
            retry = { loadInitial(params, callback) }
            emptyState.postValue(EmptyState.ERROR)
            val error = NetworkState.error(it.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)

        })

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PhotoListDetail>) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.findCameraNew(params.key, PhotoAlbumFragment.sxtime, PhotoAlbumFragment.sxlocation).subscribe(Consumer {

            // On success the next key is the current page plus one, so page 1 leads to a request
            // for page 2.
            if (it.code == 200) {
                retry = null
                it.data.photoList?.let { data ->
                    callback.onResult(data, params.key + 1)
                }
                networkState.postValue(NetworkState.LOADED)
                LiveEventBus.get().with("count").postValue(Array(2) { zero -> if (zero == 0) 0 else it.data.count })
            } else {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
            }
        }, Consumer {
            retry = { loadAfter(params, callback) }
            networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
        })
    }

    /**
     * Left empty because loadInitial gives no previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PhotoListDetail>) {
    }
}
