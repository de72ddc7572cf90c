/*
 * Builds the paged listing of match results: a data source factory feeds a LiveData paged list in
 * pages of 10 starting at key 0. The refresh, network and empty states follow whichever source the
 * factory last published, and refresh and retry act on that current source.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.searchactpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class SearchActRepository: PagingRepository<MatchData> {

    override fun createListing(): Listing<MatchData> {
        val sourceFactory = SearchActDataSourceFactory()
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // switchMap moves to the new source each time sourceLiveData emits, so observers never
        // stay attached to an invalidated source.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // Invalidating makes the paged list build a fresh source from the factory; if no source
        // exists yet the value is null and nothing happens.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }

        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = emptyState
        )
    }
}
