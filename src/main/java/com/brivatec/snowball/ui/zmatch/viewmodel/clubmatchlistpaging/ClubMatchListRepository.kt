/*
 * Builds a paged listing of one club's matches from a source factory keyed by clubId. The state
 * streams and the refresh and retry actions follow whichever data source the factory currently
 * holds in sourceLiveData.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.clubmatchlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class ClubMatchListRepository(val clubId:String): PagingRepository<MatchData> {

    override fun createListing(): Listing<MatchData> {
        val sourceFactory = ClubMatchListDataSourceFactory(clubId)

        // Each page holds 10 items, and the first load is asked for with key 0.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // switchMap moves to the new source's stream each time the factory publishes a source, so
        // state from an older source stops being forwarded.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.initialLoad
        })

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.networkState
        })

        // Invalidating the current source makes the paged list ask the factory for a new one.
        // Nothing happens while no source has been published yet.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.run {
                this.retryAllFailed()
            }
        }

        val empty = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.emptyState
        })
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = empty
        )
    }
}
