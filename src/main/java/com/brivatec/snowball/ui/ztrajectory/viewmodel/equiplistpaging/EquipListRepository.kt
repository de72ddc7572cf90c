/*
 * Builds a `Listing` for one equipment `type`. It pages through a factory with 10 items per page,
 * starting at key 0. The state streams use `switchMap` over the factory's `sourceLiveData`, so
 * after `refresh` invalidates the current source and paging creates a new one, observers follow
 * the new source's states. `retry` and `refresh` act on whichever source `sourceLiveData` holds,
 * and do nothing while it is still null.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.equiplistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.EquipListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class EquipListRepository(val type: Int): PagingRepository<EquipListResult.EquipListData> {
    override fun createListing(): Listing<EquipListResult.EquipListData> {
        val sourceFactory = EquipListDataSourceFactory(type)

        val livePagedList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0
        )


        // `initialLoad` only changes during the first page load, so this reports refresh progress,
        // not later page loads.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }

        return Listing(
                pagedList = livePagedList,
                networkState = networkState,
                retry = retry,
                refresh = refresh,
                refreshState = refreshState,
                emptyState = emptyState
        )
    }


}
