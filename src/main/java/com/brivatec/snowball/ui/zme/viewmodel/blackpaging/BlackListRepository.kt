/*
 * Builds a Listing for one blacklist type from a BlacklistDataSourceFactory with 10-item pages
 * starting at key 0. Each time the factory publishes a new data source, the state LiveData switch
 * to that source.
 */
package com.brivatec.snowball.ui.zme.viewmodel.blackpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class BlackListRepository(
    val type: Int
) : PagingRepository<PeopleListResult.PeopleData> {

    override fun createListing(): Listing<PeopleListResult.PeopleData> {

        val sourceFactory = BlacklistDataSourceFactory(
            type = type
        )

        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // switchMap follows whichever source is current, so status keeps tracking the list after
        // an invalidation replaces the source.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val netWorkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        // Invalidating the current source makes the paging library ask the factory for a fresh
        // one, which reloads from page 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        return Listing(
            pagedList = livePagedList,
            networkState = netWorkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.emptyState
            }

        )
    }

}
