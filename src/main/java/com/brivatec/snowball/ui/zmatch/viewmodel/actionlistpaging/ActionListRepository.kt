/*
 * Wires the action-list paged list to its state streams: pages of five match items start at key 0,
 * and each state stream follows whichever source the factory last posted.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.actionlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class ActionListRepository : PagingRepository<MatchData> {
    override fun createListing(): Listing<MatchData> {
        val sourceFactory =
            ActionListDataSourceFactory()
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 5,
            initialLoadKey = 0
        )
        // switchMap drops the old source's LiveData once a refresh makes the factory post a new
        // source.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val netWorkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        // Both callbacks read the current value, so they do nothing until the first posted source
        // has arrived.
        val retryFun: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        val refreshFun: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.emptyState
        }
        return Listing(
            livePagedList,
            netWorkState,
            refreshState,
            refreshFun,
            retryFun,
            emptyState
        )
    }
}
