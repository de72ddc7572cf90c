/*
 * Builds a Listing for one notice type: a paged list with pages of 10 starting at key 0, plus
 * state streams that follow whichever data source is current. refresh invalidates the current
 * source, which makes Paging ask the factory for a fresh one, and retry reruns that source's last
 * failed load.
 */
package com.brivatec.snowball.ui.zme.viewmodel.actionnoticepaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class ActionNoticeRepository(val type: Int) : PagingRepository<MatchData> {
    override fun createListing(): Listing<MatchData> {
        val sourceFactory = ActionNoticeDataSourceFactory(type)
        val liveDataList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0)
        // switchMap moves to the new source's LiveData after each invalidation, so observers do
        // not stay attached to a discarded source.
        val refreshState1 = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val refreshState2 = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        val refreshState3 = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }
        // sourceLiveData has no value until create posts one, so the safe calls make refresh and
        // retry do nothing before then.
        return Listing(pagedList = liveDataList,
                networkState = refreshState2, refreshState = refreshState1, refresh = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }, retry = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }, emptyState = refreshState3)

    }
}
