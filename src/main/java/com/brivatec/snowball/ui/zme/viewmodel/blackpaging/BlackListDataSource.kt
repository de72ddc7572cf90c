/*
 * Loads a paged list of PeopleData for one type through blackAll, using page numbers as keys. The
 * paging library calls loadInitial once and then loadAfter with each next key. Both methods report
 * progress on networkState, and loadInitial also reports on initialLoad and emptyState. A failed
 * request is stored in retry so that retryAllFailed can repeat it with the same params and
 * callback.
 */
package com.brivatec.snowball.ui.zme.viewmodel.blackpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState

class BlackListDataSource(val type: Int) : PageKeyedDataSource<Int, PeopleListResult.PeopleData>() {

    /**
     * Holds the last failed load with its captured params and callback, and is cleared after any
     * 200 response.
     */
    private var retry: (() -> Any)? = null


    val networkState = MutableLiveData<NetworkState>()

    val initialLoad = MutableLiveData<NetworkState>()

    val emptyState = MutableLiveData<EmptyState>()


    /**
     * Clears retry before invoking it, so a repeated failure can store a fresh retry and a second
     * call does nothing.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PeopleListResult.PeopleData>
    ) {

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)


        // Always requests page 0, whatever initial key the params carry.
        SnowApp.instance.mDataRepository.blackAll(
            0,
            type
        ).subscribe(
            {
                if (it.code == 200) {
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    // Null data leaves the callback uncalled. The previous key is null, so no
                    // earlier page exists, and the next key is 1, so the first loadAfter asks for
                    // page 1.
                    it.data?.let { listModel ->
                        callback.onResult(listModel, null, 1)
                        // Only the first page decides emptiness: an empty first page marks the
                        // whole list empty.
                        if (listModel.isEmpty()) {
                            emptyState.postValue(EmptyState.EMPTY)
                        } else {
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                } else {
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error = NetworkState.error("error code: ${it?.code} error message: ${it?.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                    emptyState.postValue(EmptyState.ERROR)
                }
            },
            {
                // A thrown error is handled like a non-200 code, and the throwable's message is
                // used when it has one.
                retry = {
                    loadInitial(params, callback)
                }


                val error = NetworkState.error(it.message ?: "unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
                emptyState.postValue(EmptyState.ERROR)
            }
        )


    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleListResult.PeopleData>
    ) {

        networkState.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.blackAll(
            params.key,
            type
        ).subscribe(
            {
                if (it.code == 200) {
                    retry = null
                    // The next key is the current key plus one, so page 1 yields key 2. LOADED is
                    // posted only after the page is delivered.
                    it.data?.let { data -> callback.onResult(data, params.key + 1) }
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error("error code: ${it?.code} error message: ${it?.message}"))
                }
            },
            {
                retry = {
                    loadAfter(params, callback)
                }

                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            }
        )
    }

    /**
     * Left empty because the initial page has no previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PeopleListResult.PeopleData>
    ) {
    }


}
