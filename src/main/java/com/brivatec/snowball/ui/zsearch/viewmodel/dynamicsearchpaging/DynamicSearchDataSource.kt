/*
 * Pages search results for the query held in SearchActivity.SEARCH_CONTENT from the app
 * repository, using integer page numbers as keys. loadInitial fetches page 0, and loadAfter
 * fetches the key it is given and hands key+1 on as the next key. Every load reports progress
 * through networkState; the first load also reports through initialLoad and emptyState. When a
 * load fails, the source stores a closure that repeats that same load, and retryAllFailed runs it
 * once.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.dynamicsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class DynamicSearchDataSource: PageKeyedDataSource<Int, DynamicListResult.DynamicListData>() {
    /**
     * Holds the last failed load as a closure; each successful load clears it, so a retry only
     * repeats a load that failed.
     */
    private var retry: (()-> Any)? = null
    val networkState =  MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()
    fun retryAllFailed() {
        // The field is cleared before the closure runs, so a repeated load that fails again can
        // store a fresh closure without the old one running twice.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it()
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // A null or empty query skips the network, reports EMPTY and leaves no retry, since there
        // is nothing to repeat.
        if (SearchActivity.SEARCH_CONTENT == null || SearchActivity.SEARCH_CONTENT?.isEmpty() == true){
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            emptyState.postValue(EmptyState.EMPTY)
            return
        }
       // Page 0 is requested first; the callback gets no previous key and 1 as the next key, so
       // loadAfter starts at page 1.
       SnowApp.getInstance().mDataRepository.searchDynamic(0, SearchActivity.SEARCH_CONTENT!!).subscribe({
           if(it.code == 200){
               retry = null
               networkState.postValue(NetworkState.LOADED)
               initialLoad.postValue(NetworkState.LOADED)
               // If data is null, nothing is passed to the callback and emptyState keeps its last
               // value.
               it.data?.let { items->
                   callback.onResult(items, null, 1)
                   if (items.isEmpty()){
                       emptyState.postValue(EmptyState.EMPTY)
                   }else {
                       emptyState.postValue(EmptyState.FULL)
                   }
               }
           }else{
               // Captures the same params and callback so that retryAllFailed repeats exactly this
               // initial load.
               retry = {
                   loadInitial(params, callback)
               }
               emptyState.postValue(EmptyState.ERROR)
               val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
               networkState.postValue(error)
               initialLoad.postValue(error)
           }
       },{
           retry = {
               loadInitial(params, callback)
           }
           emptyState.postValue(EmptyState.ERROR)
           val error = NetworkState.error(it.message?: "unknown error")
           networkState.postValue(error)
           initialLoad.postValue(error)
       })
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
        networkState.postValue(NetworkState.LOADING)
        // The query is read again on every load, so `!!` throws if it became null after the
        // initial load.
        SnowApp.getInstance().mDataRepository.searchDynamic(params.key, SearchActivity.SEARCH_CONTENT!!)
            .subscribe({
                if(it.code == 200){
                    retry = null
                    // For example, a page loaded with key 3 passes 4 as the key of the next page.
                    it.data?.let {data->
                        callback.onResult(data, params.key + 1)
                    }
                    networkState.postValue(NetworkState.LOADED)
                }else{
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error("error code: ${it.code} error message: ${it.message}"))
                }
            },{
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(it.message ?: "unknown err"))
            })
    }

    /**
     * Only forward paging is used; loadInitial passes a null previous key, so no earlier page is
     * asked for.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, DynamicListResult.DynamicListData>
    ) {
    }
}
