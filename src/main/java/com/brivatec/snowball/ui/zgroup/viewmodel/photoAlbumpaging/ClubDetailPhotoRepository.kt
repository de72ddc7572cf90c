/*
 * Builds a paged Listing of club photos from ClubDetailPhotoDataSourceFactory, with 10 items per
 * page. Each state stream uses switchMap on the factory's sourceLiveData, so observers follow
 * whichever data source is current. Retry and refresh also act on that current source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository
import com.brivatec.snowball.ui.zgroup.viewmodel.clubdetailphotopaging.ClubDetailPhotoDataSourceFactory

class ClubDetailPhotoRepository(var time: String) : PagingRepository<PhotoDetailsResult.PhotoDetailBean> {
    override fun createListing(): Listing<PhotoDetailsResult.PhotoDetailBean> {
        val sourceFactory = ClubDetailPhotoDataSourceFactory(time)

        // The data source's loadInitial always requests page 0 on its own, whatever key is given
        // here.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )
        // With switchMap, observers move over to the new source's initialLoad after each refresh.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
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
            refreshState = refreshState,
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.emptyState
            }
        )
    }
}
