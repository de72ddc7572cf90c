package com.brivatec.snowball.ui.ztrajectory.viewmodel.equipsunlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.EquipSunListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class EquipSunListRepository(
    val brandId: String,
    val type: Int
) : PagingRepository<EquipSunListResult.EquipSunListData> {
    /**
     * Returns a Listing of the equipment for the given brand and type.
     */
    override fun createListing(): Listing<EquipSunListResult.EquipSunListData> {
        // create the factory that keeps track of the created network data sources
        val sourceFactory =
            EquipSunListDataSourceFactory(
                brandId,
                type
            )

        // Build the paged list from the factory's data sources.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // switchMap follows whichever source was created last, so states from a source that has
        // been replaced stop showing.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        return Listing(
            pagedList = livePagedList,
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
