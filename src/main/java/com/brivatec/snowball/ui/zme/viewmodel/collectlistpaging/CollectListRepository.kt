/*
 * Combines the collect-list paging pieces into a Listing: a paged list built from the factory,
 * plus state streams and reload actions that switch to whichever data source the factory created
 * last.
 */
package com.brivatec.snowball.ui.zme.viewmodel.collectlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class CollectListRepository : PagingRepository<SnowData> {
    override fun createListing(): Listing<SnowData> {
        val sourceFactory = CollectListDataSourceFactory()
        // Pages hold 10 items. The 0 is the initial load key, though loadInitial asks for page 0
        // anyway.
        val liveDataList = sourceFactory.toLiveData(10, 0)

        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // refresh only re-runs the last failed load, while refreshWithLoading invalidates the
        // source so the factory builds a new one starting from page 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        val refreshWithLoading: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){
            it.emptyState
        }

        return Listing(liveDataList, networkState, refreshState, refreshWithLoading, refresh,emptyState)
    }

}
