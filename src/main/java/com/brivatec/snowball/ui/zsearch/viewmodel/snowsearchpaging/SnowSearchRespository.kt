/*
 * Builds a Listing for search: a LiveData of paged lists with 10 items per page starting at key 0,
 * plus state streams and actions tied to the newest source the factory posted.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.snowsearchpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class SnowSearchRespository : PagingRepository<SnowData> {

    override fun createListing(): Listing<SnowData> {
        val sourceFactory = SnowSearchDataSourceFactory()

        val livePagedList =sourceFactory.toLiveData(
            pageSize = 10, initialLoadKey = 0)

        // switchMap drops the old source after a refresh, so an invalidated source's state no
        // longer reaches observers.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState }

        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes paging ask the factory for a new source, which loads again from page
        // 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.emptyState }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            retry = retry,
            refresh = refresh,
            emptyState = emptyState
        )
    }
}
