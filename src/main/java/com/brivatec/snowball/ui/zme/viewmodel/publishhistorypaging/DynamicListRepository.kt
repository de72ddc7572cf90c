/*
 * Builds a paged list of dynamic-list items. Its state fields use switchMap on the factory's
 * sourceLiveData, so they always follow the most recently published data source. When refresh
 * invalidates that source and a new one is published, networkState, refreshState and emptyState
 * move over to it.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicListRepository : PagingRepository<DynamicListResult.DynamicListData> {

    override fun createListing(): Listing<DynamicListResult.DynamicListData> {
        val sourceFactory = DynamicListDataSourceFactory()

        // Each page holds 10 items, and the first load asks for page key 0.
        val livePageList = sourceFactory.toLiveData(
                pageSize=10,
                initialLoadKey = 0
        )


        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        // Retry and refresh act on whichever source sourceLiveData holds right now. If nothing has
        // been published yet, the safe call makes both of them do nothing.
        return Listing(
                pagedList = livePageList,
                networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                    it.networkState
                },
                retry = {
                    sourceFactory.sourceLiveData.value?.retryAllFailed()
                },
                refresh = {
                    sourceFactory.sourceLiveData.value?.invalidate()
                },
                refreshState = refreshState,
                emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                    it.emptyState
                }
        )
    }
}
