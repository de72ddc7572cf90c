/*
 * Builds the Listing for one video's comment list: a paged LiveData driven by the factory, plus
 * status streams and retry and refresh actions that all go through the factory's current data
 * source. Each invalidate makes the factory create a new source, so every status stream uses
 * switchMap to follow the newest one.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.videocommentspaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.VideoCommentsReplyResult.VideoCommentsData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class VideoCommentsRepository(private val videoId: String): PagingRepository<VideoCommentsData> {
    override fun createListing(): Listing<VideoCommentsData> {
        val sourceFactory = VideoCommentsDataSourceFactory(videoId)
        // The data source always requests page 0 first and does not send these sizes to the
        // server; they only configure when the PagedList triggers loads.
        val liveDataList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0

        )

        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // value is null until the factory's first post arrives, and until then retry and refresh
        // do nothing.
        val retry: () -> Unit = {
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes the paging library call create again, which starts a new source from
        // page 0.
        val refresh: () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            sourceFactory.sourceLiveData.value?.emptyState
        }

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
