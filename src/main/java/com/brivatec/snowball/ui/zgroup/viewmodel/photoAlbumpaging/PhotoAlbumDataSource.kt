/*
 * Pages photo results from the data repository's findPhoto query, using integer page keys that
 * start at 0 and the time and location filters held on FindPhotoFragment. loadInitial and
 * loadAfter each post LOADING and then LOADED or an error to networkState; loadInitial reports the
 * same to initialLoad. When a load fails, it stores a closure that repeats the same call, and
 * retryAllFailed runs that closure. Each successful page also posts an array of 1 and the total
 * count to the "count" event bus channel. Pages are only appended, since loadBefore does nothing.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zgroup.fragment.FindPhotoFragment

class PhotoAlbumDataSource :
    PageKeyedDataSource<Int, PhotoData.PhotoListDetailBean.PhotoListDetail>() {

    /**
     * Holds the most recent failed load. A success sets it back to null, so retryAllFailed repeats
     * only a load that has not succeeded since.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        // The closure is cleared before it runs, so a retry that fails again stores its own new
        // closure instead of keeping the old one.
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    val networkState = MutableLiveData<NetworkState>()

    /**
     * Reports only the first page's state, while networkState also covers each later page.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PhotoData.PhotoListDetailBean.PhotoListDetail>
    ) {

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        SnowApp.getInstance()
            .mDataRepository
            .findPhoto(0, FindPhotoFragment.sxtime,FindPhotoFragment.sxlocation)
            .subscribe({
                // A response whose code is not 200 is treated like a failed request, so it stores
                // a retry and posts an error.
                if (it.code == 200) {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    if(it.data.photoList!=null){
                        // The next key is 1, so the first loadAfter asks for page 1 after the
                        // initial page 0.
                        callback.onResult(it.data.photoList, null, 1)
                    }
                    LiveEventBus.get().with("count").postValue(arrayOf(1,it.data.count))
                    // A null or zero-length photoList gives size 0 and so EMPTY; any item at all
                    // gives FULL.
                    emptyState.postValue( if((it.data.photoList?.size?:0)==0) EmptyState.EMPTY else EmptyState.FULL)
                } else {
                    retry = { this.loadInitial(params, callback) }
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            }, {
                retry = { this.loadInitial(params, callback) }
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)

            })

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PhotoData.PhotoListDetailBean.PhotoListDetail>
    ) {
        networkState.postValue(NetworkState.LOADING)
        SnowApp.getInstance()
            .mDataRepository
            .findPhoto(params.key,FindPhotoFragment.sxtime, FindPhotoFragment.sxlocation)
            .subscribe({
                if (it.code == 200) {
                    retry = null
                    // The key moves up by one per page; for example, after page 3 loads, the next
                    // request uses key 4.
                    it.data?.let { it1 -> callback.onResult(it1.photoList, params.key + 1) }
                    networkState.postValue(NetworkState.LOADED)
                    LiveEventBus.get().with("count").postValue(arrayOf(1,it.data.count))
                } else {
                    retry = { this.loadAfter(params, callback) }
                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                }
            }, {
                retry = { this.loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(it.message?:"unknown err"))
            })

    }

    /**
     * Left empty because paging only moves forward from key 0, and there is no earlier page to
     * load.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PhotoData.PhotoListDetailBean.PhotoListDetail>
    ) {
    }
}
