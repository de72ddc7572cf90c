/*
 * Assembles a Listing for the nearby dynamic feed: a paged list from the factory with pages of 10
 * starting at page 0, plus state streams that follow the current data source. Refresh invalidates
 * that source so the factory creates a new one, and retry replays its last failed load.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicnearpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicNearRepository : PagingRepository<DynamicListData> {
    override fun createListing(): Listing<DynamicListData> {
        val sourceFactory = DynamicNearDataSourceFactory()
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // switchMap resubscribes to the new source's LiveData each time the factory posts a new
        // source.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { sourceFactory.sourceLiveData.value?.invalidate() },
            retry = { sourceFactory.sourceLiveData.value?.retryAllFailed() },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                sourceFactory.sourceLiveData.value?.emptyState
            })
    }
}
