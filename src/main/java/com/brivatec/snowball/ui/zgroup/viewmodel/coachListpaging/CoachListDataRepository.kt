/*
 * Builds the paged coach list for one type, search and screenCondition. The factory makes a fresh
 * CoachListDataSource whenever the list is invalidated and publishes it on sourceLiveData. The
 * Listing's state streams switchMap onto whichever source is current, and retry and refresh act on
 * that source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.coachListpaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class CoachListDataRepository(
    val type: String,
    val search: String,
    val screenCondition: String
) : PagingRepository<SnowDetailResult.SiteCoachList.CoachInfo> {
    override fun createListing(): Listing<SnowDetailResult.SiteCoachList.CoachInfo> {
        val sourceFactory = CoachListDataSourceFactory(type, search, screenCondition)
        val livePagedList = sourceFactory.toLiveData(pageSize = 10, initialLoadKey = 0)
        // retry and refresh read sourceLiveData.value, so they do nothing until the first source
        // has been posted. Refresh invalidates the current source, which makes the paged list call
        // create() again and start over from the first page.
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState },
            retry = { sourceFactory.sourceLiveData.value?.retryAllFailed() },
            refresh = { sourceFactory.sourceLiveData.value?.invalidate() },
            refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad },
            emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.emptyState }
        )
    }
}

class CoachListDataSourceFactory(
    val type: String,
    val search: String,
    val screenCondition: String
) : DataSource.Factory<Int, SnowDetailResult.SiteCoachList.CoachInfo>() {
    val sourceLiveData = MutableLiveData<CoachListDataSource>()
    /**
     * Called again after each invalidate, and the new source replaces the old one in
     * sourceLiveData.
     */
    override fun create(): DataSource<Int, SnowDetailResult.SiteCoachList.CoachInfo> {
        val source = CoachListDataSource(type, search, screenCondition)
        sourceLiveData.postValue(source)
        return source
    }
}
