/*
 * Builds a Listing for one order status: LiveData of paged orders from the factory, plus state
 * streams and actions that act on whichever data source the factory created last.
 */
package com.brivatec.snowball.ui.zme.viewmodel.orderlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class OrderListRepository(val type: Int) : PagingRepository<OrderListResult.OrderData>{


    override fun createListing(): Listing<OrderListResult.OrderData> {
        val sourceFactory =  OrderListDataSourceFactory(type)
        // initialLoadKey 0 makes the first loadInitial ask for page 0.
        val livePageList = sourceFactory.toLiveData(pageSize = 10, initialLoadKey = 0)

        // Each time the factory posts a new source, switchMap moves to that source's LiveData, so
        // after an invalidation the states follow the new source and not the old one.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val refreshEmptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        val refresh = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        // Invalidating makes the Paging library ask the factory for a new source, which loads
        // again from page 0.
        val invalidate = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val  emptyState  = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }


        // refresh here invalidates and reloads everything, while retry only repeats the last
        // failed load of the current source.
        return Listing(
            pagedList = livePageList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { invalidate() },
            retry = { refresh() },
            emptyState = emptyState
        )
    }
}
