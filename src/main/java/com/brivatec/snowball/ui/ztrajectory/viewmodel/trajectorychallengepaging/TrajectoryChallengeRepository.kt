/*
 * Builds a Listing for the challenge list. Paged lists come from the factory in pages of 10,
 * starting at key 0. Each status stream uses switchMap on sourceLiveData, so it follows whichever
 * data source is current. refresh invalidates that source, which makes the paging library create a
 * new one, and retry calls retryAllFailed on it.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.trajectorychallengepaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class TrajectoryChallengeRepository : PagingRepository<ChallengeListTopResult.ChallengeData> {
    override fun createListing(): Listing<ChallengeListTopResult.ChallengeData> {
        val sourceFactory = TrajectoryChallengeDataSourceFactory()
        // The data source uses keys as page numbers and never reads the requested load size, so
        // the server decides how many items a page holds.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // When a new source arrives, switchMap drops the old one's LiveData, so states from an
        // invalidated source stop reaching observers.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.emptyState
            }
        )
    }
}
