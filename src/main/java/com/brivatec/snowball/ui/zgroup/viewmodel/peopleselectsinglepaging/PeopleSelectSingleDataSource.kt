/*
 * Pages a friend list from the app's data repository using integer page keys. loadInitial always
 * requests page 0 and hands back next key 1, and each loadAfter requests params.key and hands back
 * key + 1. loadBefore does nothing. Results and failures are published through three LiveData
 * fields that observers read through the factory and repository. A failed load stores a lambda
 * that repeats the same call with the same params and callback; retryAllFailed runs that lambda
 * once and clears it, and any successful response also clears it.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectsinglepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState

/**
 * Pages the friend list, one page per key starting at 0.
 */
class PeopleSelectSingleDataSource :PageKeyedDataSource<Int, PeopleListResult.PeopleData>(){
    /**
     * networkState tracks every load, initial and appended, while initialLoad only tracks the
     * first page, so a refresh indicator can be told apart from an append indicator.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * emptyState is posted only by loadInitial, so it describes the first page alone.
     */
    val emptyState = MutableLiveData<EmptyState>()


    /** keep a function reference for the retry event */
    private var retry: (() -> Any)? = null

    /**
     * Clearing retry before invoking it lets the repeated load store a fresh retry if it fails
     * again; with no pending failure this does nothing.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            it.invoke()
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, PeopleListResult.PeopleData>) {
        // postValue can be called from any thread, so these updates do not depend on which thread
        // the subscription calls back on.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.friendRealList(0)
            .subscribe(
                 { peopleListAllResult ->
                       if(peopleListAllResult.code==200){
                           retry = null
                           networkState.postValue(NetworkState.LOADED)
                           initialLoad.postValue(NetworkState.LOADED)
                           // If data or list is null, onResult is not called and emptyState is not
                           // posted, although both states were already set to LOADED.
                           peopleListAllResult.data?.list?.let {
                               // There is no previous key because nothing comes before page 0, and
                               // next key 1 makes the first loadAfter request page 1.
                               callback.onResult(it,null, 1)
                               if(it.isEmpty()){
                                   emptyState.postValue(EmptyState.EMPTY)
                               }else{
                                   emptyState.postValue(EmptyState.FULL)
                               }

                           }
                       }else{
                           // The lambda captures the same params and callback, so a retry resumes
                           // this exact initial load.
                           retry = { loadInitial(params, callback) }
                           emptyState.postValue(EmptyState.ERROR)
                           val error = NetworkState.error("error code: ${peopleListAllResult.code} error message: ${peopleListAllResult.message}")
                           networkState.postValue(error)
                           initialLoad.postValue(error)
                       }
                 },
                  { throwable ->
                      retry = { loadInitial(params, callback) }
                      emptyState.postValue(EmptyState.ERROR)
                      val error = NetworkState.error(throwable.message ?: "unknown error")
                      networkState.postValue(error)
                      initialLoad.postValue(error)
                })


    }

    override fun loadAfter(params: LoadParams<Int>,
                           callback: LoadCallback<Int, PeopleListResult.PeopleData>) {
        networkState.postValue(NetworkState.LOADING)

        SnowApp.instance.mDataRepository.friendRealList(params.key)
            .subscribe(
                { peopleListAllResult ->
                    if(peopleListAllResult.code==200){
                        retry = null
                        peopleListAllResult.data?.list?.let {
                             // The next key is one past the loaded page, so after page 3 the
                             // following request is for page 4.
                             callback.onResult(it, params.key + 1)

                        }
                        networkState.postValue(NetworkState.LOADED)
                    }else{
                        // A retry repeats the append for the same page key, so the page is not
                        // skipped.
                        retry = { loadAfter(params, callback) }
                        val error = NetworkState.error("error code: ${peopleListAllResult.code} error message: ${peopleListAllResult.message}")
                        networkState.postValue(error)

                    }
                },
                { throwable ->
                    retry = { loadAfter(params, callback) }
                    val error = NetworkState.error(throwable.message ?: "unknown err")
                    networkState.postValue(error)
                })


    }

    override fun loadBefore(params: LoadParams<Int>,
                            callback: LoadCallback<Int, PeopleListResult.PeopleData>) {
        // ignored, since we only ever append to our initial load
    }
}
