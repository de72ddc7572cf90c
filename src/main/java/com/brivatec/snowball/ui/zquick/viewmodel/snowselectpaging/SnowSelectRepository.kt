/*
 * Builds a paged list of SnowData and bundles it with its loading, network and empty state streams
 * into one Listing a screen can observe. Each state stream follows whichever data source
 * sourceLiveData currently holds, and retry and refresh act on that same source.
 */
package com.brivatec.snowball.ui.zquick.viewmodel.snowselectpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class SnowSelectRepository : PagingRepository<SnowData> {
    override fun createListing(): Listing<SnowData> {
        val sourceFactory = SnowSelectDataSourceFactory()
        // Pages hold 10 items and the first load uses key 0; invalidating the current source makes
        // the paged list request a new one from this factory.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // When sourceLiveData has no value yet, retry and refresh do nothing because of the
        // null-safe call.
        return Listing(
            livePagedList,
            refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.initialLoad
            },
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
            }
        )
    }
}
