/*
 * Builds a paged list of MatchData, ten items per page starting at key 0, and bundles it into a
 * Listing with its status streams and actions. The refresh, network and empty states each use
 * switchMap over the factory's sourceLiveData, so they follow whichever data source the factory
 * published last. The refresh and retry actions also act on that current source.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.matchlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class MatchlistRepository : PagingRepository<MatchData> {

    override fun createListing(): Listing<MatchData> {
        val sourceFactory = MatchListDataSourceFactory()

        // We use toLiveData Kotlin extension function here, you could also use LivePagedListBuilder
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // When invalidate() makes the paging library create a new source, switchMap drops the old
        // source's LiveData and starts relaying the new one's.
        val refresh = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val network = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // sourceLiveData has no value until the factory's create() has posted one, so both actions
        // do nothing before the first source exists.
        val refreshAction: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }
        val retryAction: () -> Unit = { sourceFactory.sourceLiveData.value?.retryAllFailed() }

        val empty = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }

        return Listing(livePagedList, network, refresh, refreshAction, retryAction, empty)
    }

}
