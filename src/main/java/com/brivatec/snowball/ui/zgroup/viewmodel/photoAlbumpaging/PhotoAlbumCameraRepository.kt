/*
 * Builds the Listing for the camera album: a live paged list plus its states, retry and refresh.
 * All of these go through the factory's sourceLiveData. Each switchMap follows whichever data
 * source was posted last, so after a refresh the states come from the new source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PhotoData.PhotoListDetailBean.PhotoListDetail
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class PhotoAlbumCameraRepository : PagingRepository<PhotoListDetail>{

    override fun createListing(): Listing<PhotoListDetail> {
        val sourceFactory = PhotoAlbumCameraDataSourceFactory()
        // Builds paged lists of 10 items per page.
        val livePagedList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0)

        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.initialLoad
        })


        val networkState= Transformations.switchMap(sourceFactory.sourceLiveData, {
            it.networkState
        })

        // Reads the current value of sourceLiveData, so it does nothing until the factory has
        // posted a source.
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating the source makes paging call create again, and the new source then takes
        // over every switchMap.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData,{
            it.emptyState
        })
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
