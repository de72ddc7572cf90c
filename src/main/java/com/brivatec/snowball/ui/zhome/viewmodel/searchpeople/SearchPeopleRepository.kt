/*
 * Builds the Listing for people search: a live paged list with 10 items per page, plus state
 * streams and actions that act on whichever data source the factory created last. Calling refresh
 * invalidates the current source, which makes the paging library ask the factory for a new one.
 * Calling retry reruns that source's failed load.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.searchpeople

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class SearchPeopleRepository: PagingRepository<PeopleListResult.PeopleData> {
    override fun createListing(): Listing<PeopleListResult.PeopleData> {
        val sourceFactory = SearchPeopleDataSourceFactory()
        // loadInitial ignores the initial key and always requests page 0.
        val livePageList = sourceFactory.toLiveData(pageSize = 10,initialLoadKey = 0)
        // switchMap moves to the new source's initialLoad whenever a new source is posted, so
        // values from an invalidated source stop reaching observers.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        // If no source has been posted yet, the value is null and refresh does nothing.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        // The lambda reads the factory's current value instead of input; both normally point to
        // the newly posted source.
        val emptyLiveData = Transformations.switchMap(sourceFactory.sourceLiveData) { input: SearchPeopleDataSource ->
            sourceFactory.sourceLiveData.value?.emptyState
        }
        return Listing(
            pagedList = livePageList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = emptyLiveData
        )
    }
}
