/*
 * Loads a paged list of people for the Paging library by calling the app repository's friendAll
 * with a page number and the type. loadInitial fetches page 0 and passes 1 as the next key. Each
 * loadAfter fetches params.key and passes params.key + 1. loadBefore does nothing, so the list
 * only grows at its end. Results are reported through three LiveData fields. A failed load stores
 * a closure that retryAllFailed runs once.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.paging.EmptyState

/**
 * FriendAllRepository passes this as the page size to toLiveData. The friendAll calls here send
 * only a page number and the type, not this size.
 */
const val SAMPLE_PAGE_SIZE = 10
class FriendAllDataSource(val type: Int) : PageKeyedDataSource<Int, PeopleData>() {

  /**
   * Both the first load and later loads write this, so it shows whichever request ran last.
   */
  val networkState = MutableLiveData<NetworkState>() //load after
  /**
   * Only loadInitial writes this, so it tracks the first page alone.
   */
  val initialLoad = MutableLiveData<NetworkState>() //initial load
  /**
   * Only loadInitial sets this: ERROR on any failure, and EMPTY or FULL only when a successful
   * response carries a list.
   */
  val emptyState = MutableLiveData<EmptyState>()
  // keep a function reference for the retry event
  private var retry: (() -> Any)? = null


  /**
   * There is no sync on the state because paging will always call loadInitial first then wait
   * for it to return some success value before calling loadAfter.
   */
  override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PeopleData>) {
    // postValue lets these calls run off the main thread; LiveData delivers the values on the main
    // thread later.
    networkState.postValue(NetworkState.LOADING)
    initialLoad.postValue(NetworkState.LOADING)

    SnowApp.instance.mDataRepository.friendAll(0, type).subscribe(
      {
        if (it.code == 200) {
          // Clearing retry on success makes a later retryAllFailed do nothing.
          retry = null
          networkState.postValue(NetworkState.LOADED)
          initialLoad.postValue(NetworkState.LOADED)
          // If data or list is null, neither onResult nor emptyState is posted, while both load
          // states already read LOADED.
          it.data?.list?.let { list ->
            callback.onResult(list, null, 1)//next page key is 1
            if (list.isEmpty()) {
              emptyState.postValue(EmptyState.EMPTY)
            } else {
              emptyState.postValue(EmptyState.FULL)
            }
          }
        } else {
          // Any code other than 200 counts as a failure. The closure reruns loadInitial with the
          // same params and callback.
          retry = {
            loadInitial(params, callback)
          }
          // For example, code 500 with message "x" gives the text "error code: 500 error message:
          // x".
          val error = NetworkState.error("error code: ${it.code}"
                                         + " error message: ${it.message}")
          networkState.postValue(error)
          initialLoad.postValue(error)
          emptyState.postValue(EmptyState.ERROR)
        }
      }, {
        // An error raised by the subscription itself takes the same path as a non-200 code.
        retry = {
          loadInitial(params, callback)
        }
        val error = NetworkState.error(it.message ?: "unknown error")
        networkState.postValue(error)
        initialLoad.postValue(error)
        emptyState.postValue(EmptyState.ERROR)
      })
  }

  override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleData>) {
    // ignored, since we only ever append to our initial load
  }

  /**
   * Posts LOADING only to networkState and leaves initialLoad unchanged, so a refresh indicator
   * bound to initialLoad does not react to later pages.
   */
  override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PeopleData>) {
    networkState.postValue(NetworkState.LOADING)
    //params.key: the key of the page to load; the next page is params.key + 1
    SnowApp.instance.mDataRepository.friendAll(params.key, type).subscribe({
                                                                             // For example, with params.key 3, a 200 response
                                                                             // delivers page 3 and names 4 as the next key.
                                                                             if (it.code == 200) {
                                                                               retry = null
                                                                               it.data?.list?.let { results ->
                                                                                 callback.onResult(results,
                                                                                                   params.key + 1)//有数据
                                                                               }
                                                                               // LOADED is posted after any 200 response, even when
                                                                               // the list is missing and onResult was skipped.
                                                                               networkState.postValue(NetworkState.LOADED)
                                                                             } else {
                                                                               // The closure replays this same page request with
                                                                               // its original key and callback.
                                                                               retry = {
                                                                                 loadAfter(params, callback)
                                                                               }
                                                                               networkState.postValue(
                                                                                 NetworkState.error(
                                                                                   "error code: ${it.code}"
                                                                                   + " error message: ${it.message}"))
                                                                             }
                                                                           }, {
                                                                               retry = {
                                                                                 loadAfter(params, callback)
                                                                               }
                                                                               networkState.postValue(
                                                                                 NetworkState.error(
                                                                                   it.message ?: "unknown err"))
                                                                             })
  }

  /**
   * 失败时调用
   */
  fun retryAllFailed() {
    // Retry is copied and cleared before the call, so the rerun load can store a new closure if it
    // fails again. A second call made before that does nothing.
    val prevRetry = retry
    retry = null
    prevRetry?.let {
      it.invoke()
    }
  }
}
