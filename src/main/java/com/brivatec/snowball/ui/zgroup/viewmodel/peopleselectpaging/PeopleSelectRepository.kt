/*
 * Builds a Listing by turning the factory into a LiveData PagedList of 10-item pages. Both state
 * LiveData switch to the newest source's initialLoad or networkState each time the factory posts a
 * source, so observers follow the live source after a refresh. retry and refresh act on
 * sourceLiveData.value, so they do nothing until a source has been posted. refresh invalidates
 * that source, which makes paging create a new one starting again at page 0.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectpaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class PeopleSelectRepository : PagingRepository<PeopleData> {
    override fun createListing(): Listing<PeopleData> {

        val sourceFactory = PeopleSelectDataSourceFactory()

        //转成 LiveData 参数依次为 DataSource.Factory  分页键值大小  初始化加载键值
        val liveDataList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        //刷新逻辑处理
        val refreshState: LiveData<NetworkState> =
            Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad }
        //加载状态处理
        val networkState: LiveData<NetworkState> =
            Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState }
        //重试逻辑处理
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        //刷新操作
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val listing = Listing(
            pagedList = liveDataList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry
        )

        return listing
    }
}
