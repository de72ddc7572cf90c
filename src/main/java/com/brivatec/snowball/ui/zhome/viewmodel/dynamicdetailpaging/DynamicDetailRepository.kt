/*
 * Builds a Listing for a feed's comments, with a paged list of page size 10 starting at key 0. Its
 * status LiveData and actions follow whichever data source the factory created last.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicdetailpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicDetailRepository(
    val feedId: String,
    val accountId: String
) : PagingRepository<CommentResult.CommentData> {

    override fun createListing(): Listing<CommentResult.CommentData> {
        val sourceFactory = DynamicDetailDataSourceFactory(feedId, accountId)
        val liveDataList = sourceFactory.toLiveData(10, initialLoadKey = 0)
        // Get the network request status to show when initializing data
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        // Acts on sourceLiveData.value, which stays null until the factory's posted source is
        // delivered, and until then retry does nothing.
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes paging call create() again, so a fresh source reloads from key 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState= Transformations.switchMap(sourceFactory.sourceLiveData){
            it.emptyState}


        return Listing(
            pagedList = liveDataList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = emptyState
        )
    }

}
