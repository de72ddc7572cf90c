/*
 * Builds a paged listing of one club's photos from a data source factory keyed by clubId. Its
 * load, network and empty states come from whichever data source the factory currently holds in
 * sourceLiveData. Refresh and retry also act on that current source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.snowlistpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.ClubPhotoDataResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class ClubDetailPhotoListRepository(var clubId: String) :
    PagingRepository<ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData> {

    override fun createListing(): Listing<ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData> {
        val sourceFactory = ClubDetailPhotoListDataSourceFactory(clubId)

        // Pages hold 10 items and the first load starts at key 0; by the paging library's default,
        // the first load asks for three pages, 30 items.
        val livePagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // switchMap moves to each new source's initialLoad, so after a refresh this state follows
        // the rebuilt source and not the invalidated one.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        // Both lambdas use a safe call, so they do nothing while sourceLiveData has no value.
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.networkState
            },
            refreshState = refreshState,
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.emptyState
            }
        )
    }
}
