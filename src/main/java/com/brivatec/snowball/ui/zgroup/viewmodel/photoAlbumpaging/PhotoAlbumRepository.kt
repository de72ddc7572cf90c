/*
 * Puts together the Listing the UI uses for the photo album. It holds a paged list with 10 items
 * per page starting at key 0, plus state streams and refresh and retry actions. Each state stream
 * uses switchMap on the factory's sourceLiveData, so after a refresh it follows the new data
 * source instead of the old one.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class PhotoAlbumRepository : PagingRepository<PhotoData.PhotoListDetailBean.PhotoListDetail> {

    /**
     * Returns a Listing of the found photos.
     */
    override fun createListing(): Listing<PhotoData.PhotoListDetailBean.PhotoListDetail> {
        val sourceFactory = PhotoAlbumDataSourceFactory()
        val liveDataList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // refreshState follows only the first page load of whichever source is current.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState }
        // Invalidating the current source makes paging call create() again. That publishes a new
        // source and starts loading again from key 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        // sourceLiveData.value is null until the first source has been posted, so refresh and
        // retry do nothing before then.
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.emptyState }

        return Listing<PhotoData.PhotoListDetailBean.PhotoListDetail>(
            pagedList = liveDataList,
            networkState = networkState,
            retry = retry,
            refresh = refresh,
            refreshState = refreshState,
            emptyState = emptyState
        )
    }
}
