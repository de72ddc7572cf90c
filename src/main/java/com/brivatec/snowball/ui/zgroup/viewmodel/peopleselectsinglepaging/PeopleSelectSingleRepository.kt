/*
 * Wires the friend-list factory into a Listing: paged LiveData plus status streams and
 * retry/refresh actions aimed at whichever source the factory last posted.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectsinglepaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

/**
 * Repository implementation that returns a Listing that loads data directly from the network.
 */
class PeopleSelectSingleRepository : PagingRepository<PeopleListResult.PeopleData> {
    override fun createListing(): Listing<PeopleListResult.PeopleData> {
        // create a data source factory from Android Paging library
        val sourceFactory = PeopleSelectSingleDataSourceFactory()
        // The page size is 10, and the initial key is 0, although loadInitial ignores its params
        // and always requests page 0.
        val livePagedList = sourceFactory.toLiveData(10, 0)

        // switchMap moves observers onto each new source's LiveData after an invalidate, so one
        // stream survives refreshes.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.initialLoad
        })
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.networkState
        })
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.emptyState
        })
        // Both actions read sourceLiveData.value, which is set by postValue, so until that post
        // lands they find null and do nothing.
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()

        }
        // invalidate makes paging call create() again, which posts a new source and reloads from
        // page 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()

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
