/*
 * Wires the group search source factory into a Listing: a LiveData of paged lists plus state
 * streams and actions aimed at the newest data source. Each state stream uses switchMap over
 * sourceLiveData, so after a refresh creates a new source, observers follow that source's
 * LiveData.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.groupsearchpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class GroupSearchRespository : PagingRepository<GroupData> {

    override fun createListing(): Listing<GroupData> {
        val sourceFactory = GroupSearchDataSourceFactory()

        // Pages of 10 from key 0; loadInitial ignores both the key and the requested size.
        val livePagedList = sourceFactory.toLiveData(

                pageSize = 10,

                initialLoadKey = 0
        )

        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        // Invalidating makes paging call create() again, running a new search with the current
        // query; nothing happens before any source is posted.
        val refresh: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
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

                retry = retry,

                refresh = refresh,

                refreshState = refreshState,
                emptyState = emptyState
        )
    }


}
