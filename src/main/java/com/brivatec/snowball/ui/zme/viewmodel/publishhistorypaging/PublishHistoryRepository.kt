/*
 * Builds a Listing for publish-history paging: a paged LiveData from a new source factory with
 * page size 10 and initial key 0, plus state streams taken from whichever source sourceLiveData
 * currently holds. Retry and refresh act on that current source and do nothing while it is null.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class PublishHistoryRepository : PagingRepository<DynamicListResult.DynamicListData> {

    override fun createListing(): Listing<DynamicListResult.DynamicListData> {
        val sourceFactory = PublishHistoryDataSourceFactory()
        val pagedList = sourceFactory.toLiveData(pageSize = 10, initialLoadKey = 0)
        // switchMap moves to the new source's stream after each invalidation, so the state follows
        // the live source, not the first one.
        val refreshState = Transformations.switchMap(
            sourceFactory.sourceLiveData,
            PublishHistoryDataSource::initialLoad
        )
        val networkState = Transformations.switchMap(
            sourceFactory.sourceLiveData,
            PublishHistoryDataSource::networkState
        )
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes the paged list ask the factory for a new source, which reloads from
        // key 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState = Transformations.switchMap(
            sourceFactory.sourceLiveData,
            PublishHistoryDataSource::emptyState
        )
        return Listing(pagedList, networkState, refreshState, refresh, retry, emptyState)

    }

}
