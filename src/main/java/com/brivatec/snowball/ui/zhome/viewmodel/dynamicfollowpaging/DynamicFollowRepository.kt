/*
 * Wires the factory into a LiveData of paged lists, ten items per page starting at key 0, and
 * bundles it into a Listing with state streams and actions. Each state stream switches to the
 * newest source the factory posts, so after a refresh the UI follows the replacement source.
 * Refresh invalidates the current source, which makes paging build a new one through create. Retry
 * re-runs whatever load last failed in the current source.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicfollowpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicFollowRepository :
    PagingRepository<DynamicListResult.DynamicListData> {

    // 初始化加载，下拉刷新，上啦加载等等
    override fun createListing(): Listing<DynamicListResult.DynamicListData> {

        val sourceFactory = DynamicFollowDataSourceFactory()
        // 创建LivePagedList
        val liveDataList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // When a new source is posted, switchMap stops forwarding the old source's values.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad }
        val data = Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState }
        // 提供给UI调用重试请求
        val retry: () -> Unit = { sourceFactory.sourceLiveData.value?.retryAllFailed() }

        val refresh: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            sourceFactory.sourceLiveData.value?.emptyState
        }

        return Listing(
            pagedList = liveDataList,
            networkState = data,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = emptyState
        )
    }
}
