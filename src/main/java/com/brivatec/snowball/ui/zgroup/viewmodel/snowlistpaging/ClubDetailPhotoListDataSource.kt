/*
 * Pages a club's photo list from the app's data repository for the Paging library. The first load
 * fetches page 0, and each later load fetches the key it was given and hands on key plus one.
 * Every load reports progress through the LiveData fields. A failed load stores a lambda that
 * repeats the same call, and retryAllFailed runs it. A positive photo count is also posted on the
 * "picCount" event bus channel.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.snowlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.ui.paging.EmptyState

class ClubDetailPhotoListDataSource(val clubId: String) : PageKeyedDataSource<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>() {

    /**
     * networkState follows every load, but initialLoad and emptyState are only posted from
     * loadInitial.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * Holds the last failed load, or null after a success; each new failure overwrites it.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        val prevRetry = retry
        // The field is cleared before the call: if the rerun failed and set retry synchronously,
        // clearing it afterwards would erase the new retry.
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        //加载初始数据的代码
        SnowApp.instance.mDataRepository.getClubPhotoList(0, clubId)
                .subscribe({
                    // Any reply code other than 200 is handled like a thrown error, with a stored
                    // retry and the ERROR state.
                    if (it.code != 200) {
                        retry = { loadInitial(params, callback) }
                        emptyState.postValue(EmptyState.ERROR)
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    } else {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)

                        // EMPTY or FULL is chosen from the first page alone; later pages never
                        // change emptyState.
                        it.data.picList?.let { datas->
                            if (datas.isEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }

                            // Page 0 has no previous key, and 1 is the key that the first
                            // loadAfter will request.
                            callback.onResult(datas, null, 1)
                        }
                        if (it.data.picCount!! > 0 ){
                            // The array carries 0 and the count, and is posted only when the count
                            // is above zero.
                            LiveEventBus.get().with("picCount").postValue(arrayOf(0, it.data.picCount))
                        }
                    }
                },{
                    retry = { loadInitial(params, callback) }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                })
    }

    /**
     * Left empty, so the list only grows forward from page 0.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>) {
        //required but ignored
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>) {
        networkState.postValue(NetworkState.LOADING)
        //加载下一页数据的代码
        SnowApp.instance.mDataRepository.getClubPhotoList(params.key, clubId)
                .subscribe({
                    if (it.code != 200) {
                        retry = { loadAfter(params, callback) }
                        networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                    } else {
                        retry = null
                        // For example, a load with key 3 fetches page 3 and hands 4 on to the next
                        // loadAfter.
                        it.data.picList?.let { datas ->
                            callback.onResult(datas, params.key + 1)
                        }

                        networkState.postValue(NetworkState.LOADED)

                        if (it.data.picCount!! > 0 ){
                            LiveEventBus.get().with("picCount").postValue(arrayOf(0, it.data.picCount))
                        }
                    }
                },{
                    // Only networkState reports this failure; emptyState keeps the value from the
                    // initial load.
                    retry = { loadAfter(params, callback) }
                    networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
                })
    }
}
