/*
 * Builds the paged listing of system notices by turning a data source factory into a LiveData of
 * paged lists, with pages of 10 starting at key 0. Each status stream follows whichever data
 * source the factory most recently created. Refresh invalidates the current source so the paging
 * library asks the factory for a new one, and retry asks the current source to retry its failed
 * loads.
 */
package com.brivatec.snowball.ui.zme.viewmodel.systemnoticepaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class SystemNoticeRepository:PagingRepository<SystemNoticeResult.SystemNoticeData>
{
    override fun createListing(): Listing<SystemNoticeResult.SystemNoticeData> {
        val sourceFactory = SystemNoticeDataSourceFactory()
        val liveData = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // switchMap re-subscribes whenever sourceLiveData emits a new source, so after a refresh
        // the state comes from the new source and not from the invalidated one.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData){
            it.initialLoad
        }
        return Listing(
            pagedList = liveData,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData){
                        it.networkState
                },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            refreshState = refreshState,
            retry = { sourceFactory.sourceLiveData.value?.retryAllFailed() },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){
                it.emptyState
            }
        )
    }
}
