/*
 * Turns the factory into a LiveData of paged lists, using pages of 10 starting at key 0. It packs
 * that list with state streams and controls into a Listing. Every state stream switches over
 * sourceLiveData, so it follows whichever source is current. refresh invalidates the current
 * source, which makes paging call create again and posts a new source that the streams then switch
 * to.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import androidx.annotation.MainThread
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

/**
 * Repository implementation that returns a listing of nearby people loaded in pages from the network.
 */
class PeopleNearRepository:PagingRepository<PeopleListResult.PeopleData> {

    @MainThread
    override fun createListing(): Listing<PeopleListResult.PeopleData> {

        val sourceFactory = PeopleNearDataSourceFactory()
        // We use toLiveData Kotlin extension function here, you could also use LivePagedListBuilder
        val livePagedList = sourceFactory.toLiveData(

            pageSize = 10,

            initialLoadKey = 0
        )

        // switchMap drops the old source's initialLoad and observes the new one's, so after a
        // refresh the state comes from the fresh source.
        val refreshState = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // Reads the current value directly, so it does nothing before the first source has been
        // posted.
        val retry :() -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        // Invalidating makes paging build a new source from the factory, which restarts loading
        // from page 0.
        val refresh:() -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        //empty
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            sourceFactory.sourceLiveData.value?.emptyState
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
