/*
 * Feeds action-notice entries of one type from the data repository into the Paging library, with
 * integer page keys that start at 0 and go up by one per page. Each load posts LOADING and then
 * either LOADED or an error to networkState. The first load also drives initialLoad and
 * emptyState. Any failed load, whether a non-200 code or a thrown error, stores a closure that
 * repeats the same call, which retryAllFailed runs.
 */
package com.brivatec.snowball.ui.zme.viewmodel.actionnoticepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import io.reactivex.functions.Consumer

class ActionNoticeDataSource(
    val type: Int
) :
    PageKeyedDataSource<Int, MatchData>() {
    /**
     * Holds at most one pending retry: each success clears it and each failure overwrites it, so
     * only the latest failed load gets rerun.
     */
    private var retry: (() -> Any?)? = null

    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before invoking, so if the rerun fails again, its new closure is not wiped out
        // afterwards.
        retry = null
        if (prevRetry != null) {
            prevRetry.invoke()
        }
    }

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        //此处offset应为0
        SnowApp.instance.mDataRepository.actionNotice(0, type)
            .subscribe(Consumer {
                // Only code 200 counts as success; any other code is reported as an error that
                // carries the code and the message.
                if (it.code ==200){
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    it.data?.let { it1 ->
                        callback.onResult(it1, null, 1)
                        if (it1.isEmpty()) {
                            emptyState.postValue(EmptyState.EMPTY)
                        } else {
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                }else{
                    // Captures the original params and callback, so a retried load hands its
                    // results to the same Paging callback.
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error =
                        NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    networkState.postValue(
                        error
                    )
                    initialLoad.postValue(error)
                    emptyState.postValue(
                        EmptyState.ERROR
                    )
                }

            }, Consumer {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            })

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the page number: for example, key 1 fetches page 1, and on success the
        // next key becomes 2.
        SnowApp.instance.mDataRepository.actionNotice(params.key, type)
            .subscribe(Consumer {
                if (it.code ==200){
                    retry = null
                    it.data?.let {result ->
                        callback.onResult(result, params.key + 1)
                    }
                    networkState.postValue(NetworkState.LOADED)
                }else{
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(
                        NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    )
                }

            }, Consumer {
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * Left empty because loading always starts at page 0, so there is never an earlier page to
     * fetch.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, MatchData>
    ) {
    }
}
