/*
 * Assembles a Listing for the match list, made of a paged list built from the data source factory
 * plus state streams and actions that all follow the factory's latest data source.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mymatchlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class MyMatchListRepository: PagingRepository<MatchData> {
    override fun createListing(): Listing<MatchData> {
        val sourceFactory = MyMatchListDataSourceFactory()
        // Ten items per page are requested from the paging library, with 0 as the initial key.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // switchMap rebinds to the new source's LiveData each time the factory publishes one, so
        // refresh and network state carry on across invalidation.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val netWorkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        // Both actions act on the current source and do nothing while none has been published yet.
        val retry: () -> Unit = {sourceFactory.sourceLiveData.value?.retryAllFailed()}
        // Invalidating makes the paging library ask the factory for a new source, which starts
        // again from page 0.
        val refresh: () -> Unit = {sourceFactory.sourceLiveData.value?.invalidate()}
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }
        return Listing(pagedList = livePagedList, networkState = netWorkState, refreshState = refreshState, refresh = refresh, retry = retry, emptyState = emptyState)
    }
}
