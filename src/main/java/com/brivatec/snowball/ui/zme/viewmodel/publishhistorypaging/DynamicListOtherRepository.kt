/*
 * Builds a Listing for another user's list from DynamicListDataOtherSourceFactory. It fetches
 * pages of 10 starting at key 0. Its state LiveData follow whichever source the factory last
 * posted, and retry and refresh act on that source.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicListOtherRepository(
    val type: String,
    val otherId: String
) : PagingRepository<DynamicListResult.DynamicListData> {
    override fun createListing(): Listing<DynamicListResult.DynamicListData> {
        val sourceFactory = DynamicListDataOtherSourceFactory(type, otherId)

        // The pageSize of 10 is only a hint passed to the source; the page numbers come from the
        // source's own keys, starting at 0.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // switchMap moves to the new source's initialLoad after each refresh, so refreshState
        // reports only the newest source and not an invalidated one.
        val refreshState =
            Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.initialLoad
            }
        return Listing(
            pagedList = livePagedList,

            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.networkState
            },

            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()

            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.emptyState
            },
            refreshState = refreshState
        )
    }
}
