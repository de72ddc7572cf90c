/*
 * Loads people search results page by page for the paging library. It sends the query in
 * SearchActivity.SEARCH_CONTENT to the data repository, using integer page keys that start at 0.
 * loadInitial fetches page 0 and passes 1 as the next key. loadAfter fetches params.key and passes
 * key+1, so pages run 0, 1, 2 and so on. Each load reports progress through networkState; the
 * first load also reports through initialLoad and emptyState. When a load fails, it stores a
 * closure that repeats that same call, and retryAllFailed runs that closure once.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.searchpeople

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchPeopleDataSource : PageKeyedDataSource<Int, PeopleListResult.PeopleData>() {

    /**
     * Holds the load call to repeat after the latest failure; a successful response, or a first
     * load with an empty query, sets it back to null.
     */
    private var retry: (() -> Any)? = null

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()

    /**
     * The field is cleared before the stored call runs, so the stored call can never run twice; if
     * the rerun fails, it stores a new closure of its own.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PeopleListResult.PeopleData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        // A null or empty query makes no request and reports a loaded, empty result.
        if (SearchActivity.SEARCH_CONTENT.isNullOrEmpty()){
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
        }else{
            SnowApp.instance.mDataRepository
                .getSearchPeople(0,"${SearchActivity.SEARCH_CONTENT}")
                .subscribe({
                    // Any response code other than 200 counts as a failure, even when the request
                    // itself succeeds.
                    if (it.code == 200) {
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        val items = it.data
                        // When the response has no data list, the states still read loaded but the
                        // callback gets no result.
                        items?.let {


                            if (items.isNullOrEmpty()) {
                                emptyState.postValue(EmptyState.EMPTY)
                            } else {
                                emptyState.postValue(EmptyState.FULL)
                            }
                            // The previous key is null because loadBefore loads nothing, and 1 is
                            // the key that the first loadAfter will request.
                            callback.onResult(
                                items, null, 1
                            )
                        }
                    }else{
                        // The closure captures the same params and callback, so a retried first
                        // load delivers its items to the request that is still waiting.
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                        emptyState.postValue(EmptyState.ERROR)
                    }
                },{
                    retry = {
                        loadInitial(params, callback)
                    }
                    val error = NetworkState.error(it.message ?: "unknown error")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                    emptyState.postValue(EmptyState.ERROR)
                })
        }
    }



    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleListResult.PeopleData>) {

        networkState.postValue(NetworkState.LOADING)
        SnowApp.instance.mDataRepository.getSearchPeople(params.key,"${SearchActivity.SEARCH_CONTENT}")
            .subscribe(
                {
                    if (it.code == 200) {
                        retry = null
                        val items = it.data
                        // Passes key+1 as the next key; for example, after page 3 loads, the next
                        // request is for page 4.
                        items?.let {listData->
                            callback.onResult(listData,params.key+1)
                        }
                        networkState.postValue(NetworkState.LOADED)
                    }else{
                        retry = {
                            loadAfter(params,callback)
                        }
                        val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                        networkState.postValue(error)
                    }
                },{
                    retry = {
                        loadAfter(params,callback)
                    }
                    val error = NetworkState.error(it.message?:"unknown err")
                    networkState.postValue(error)
                }
            )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleListResult.PeopleData>) {
        // ignored, since we only ever append to our initial load
    }

}
