/*
 * Loads one page of nearby groups through the app's data repository and reports loading, error and
 * empty states through three LiveData fields. loadInitial marks both network fields as LOADING,
 * then subscribes to the repository call. On a 200 code it hands the nearby list to paging, clears
 * any stored retry and posts EMPTY or FULL. On any other code, or on an error, it stores a closure
 * that repeats the same load and posts ERROR. retryAllFailed runs that stored closure once.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.groupnearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.zhome.fragment.GroupNearFragment
import io.reactivex.functions.Consumer

class GroupNearDataSource : PageKeyedDataSource<Int, GroupData>() {

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    val emptyState = MutableLiveData<EmptyState>()
    /**
     * Holds the load that last failed, or null after a success or after it has been taken by
     * retryAllFailed.
     */
    private var retry:(()->Any)?=null
    /**
     * Clears the field before invoking, so that if the repeated load fails again, the closure it
     * stores in its own failure branch is the one kept.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams<Int>,
                    callback: LoadInitialCallback<Int, GroupData>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // Fixed arguments 0, 1 and "" are passed; params.requestedLoadSize is not used. The
        // filters are read from GroupNearFragment's static fields at call time, so they must be
        // set before paging starts.
        SnowApp.instance.mDataRepository.getGroupNearByPage(0,1,"",GroupNearFragment.location,GroupNearFragment.groupLable,GroupNearFragment.payTimeCount,GroupNearFragment.difference,GroupNearFragment.endTimeOrderBy)
            .subscribe(Consumer{
                if(it.code==200) {
                    retry=null
                    networkState.postValue(NetworkState.LOADED)
                    initialLoad.postValue(NetworkState.LOADED)
                    // A 200 response with null data posts LOADED but never calls onResult and
                    // leaves emptyState unchanged.
                    it.data?.let {
                        // The previous key is null and the next key is 1.
                        callback.onResult(it.nearby!!, null, 1) //请求结果成功，接下来应该加载后面的页数，所以pre传null
                        if(it.nearby.isEmpty()) {
                            emptyState.postValue(EmptyState.EMPTY)
                        }else {
                            emptyState.postValue(EmptyState.FULL)
                        }
                    }
                }else {
                    // Captures the original params and callback, so a retry reports into the same
                    // initial load.
                    retry = {
                        loadInitial(params,callback)
                    }
                    emptyState.postValue(EmptyState.ERROR)
                    val error = NetworkState.error("error code: ${it.code} error message: ${it.message}")
                    networkState.postValue(error)
                    initialLoad.postValue(error)
                }
            },Consumer{
                // Transport or parsing errors arrive here rather than in the code check, and are
                // handled the same way.
                retry = {
                    loadInitial(params,callback)
                }
                emptyState.postValue(EmptyState.ERROR)
                val error = NetworkState.error(it.message?:"unknown error")
                networkState.postValue(error)
                initialLoad.postValue(error)
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, GroupData>) {

    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, GroupData>) {

    }


}
