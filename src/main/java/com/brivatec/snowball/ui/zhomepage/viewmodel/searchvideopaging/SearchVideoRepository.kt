/*
 * Builds the Listing for one video class: paged lists from SearchVideoDataSourceFactory, plus
 * state streams and actions tied to the newest data source. Each state stream uses switchMap over
 * sourceLiveData, so after a refresh, observers move to the new source's LiveData.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.searchvideopaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

/**
 * 说明: 搜索页面各类视频分页Repository
 */
class SearchVideoRepository(
        val videoClass: String
) : PagingRepository<ListStyleVideoData.ListStyleVideo> {

    override fun createListing(): Listing<ListStyleVideoData.ListStyleVideo> {
        val sourceFactory = SearchVideoDataSourceFactory(videoClass)

        // Pages of 10 items starting at key 0, matching the page 0 that loadInitial always
        // requests.
        val livePagedList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0
        )

        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData){it.initialLoad}

        val liveNetworkState = Transformations.switchMap(sourceFactory.sourceLiveData){it.networkState}

        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        // Invalidating makes the paging library call create() again, giving a new source that
        // reloads from page 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){sourceFactory.sourceLiveData.value?.emptyState}

        return Listing(
                livePagedList,
                liveNetworkState,
                refreshState,
                refresh,
                retry,
                emptyState
        )

    }
}
