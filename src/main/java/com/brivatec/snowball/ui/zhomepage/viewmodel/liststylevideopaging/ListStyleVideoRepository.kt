/*
 * Builds a Listing for one video class by turning the source factory into a LiveData of paged
 * lists, with pages of 10 starting at key 0. The refresh, network and empty states are
 * switchMapped onto the factory's sourceLiveData, so they always follow the data source created
 * most recently. Retry and refresh act on that same current source, and the annotation requires
 * calling on the main thread.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.liststylevideopaging

import androidx.annotation.MainThread
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class ListStyleVideoRepository(val videoClass: String) :
    PagingRepository<ListStyleVideoData.ListStyleVideo> {

    @MainThread
    override fun createListing(): Listing<ListStyleVideoData.ListStyleVideo> {
        val sourceFactory = ListStyleVideoDataSourceFactory(videoClass)
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                        it.initialLoad
                    }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes the paging library call create() again, and the new source's posting
        // switches all three state streams over to it.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){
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
