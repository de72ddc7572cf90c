/*
 * Builds a paged list of comments for one coach and label. A new factory is turned into LiveData
 * of PagedList with pages of 10. Refresh and network state follow whichever data source the
 * factory last published. Retry and refresh act on that current source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.coachcommentspaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class CoachCommentsDataRepository(
        val coachId: String,
        val label: String
) : PagingRepository<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen> {
    override fun createListing(): Listing<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen> {

        val sourceFactory = CoachCommentsDataSourceFactory(coachId,label)

        // The initial key 0 is passed into the initial load's params, but the data source does not
        // read it and always asks for page 0.
        val livePagedList = sourceFactory.toLiveData(
                pageSize = 10,
                initialLoadKey = 0
        )

        // switchMap moves to each newly posted source, so after invalidation the state comes from
        // the new source and not the discarded one.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // Retry and refresh read sourceLiveData at call time. Before any source has been posted,
        // both do nothing.
        return Listing(
                pagedList = livePagedList,
                networkState = networkState,
                retry = {
                    sourceFactory.sourceLiveData.value?.retryAllFailed()
                },
                refresh = {
                    sourceFactory.sourceLiveData.value?.invalidate()
                },
                refreshState = refreshState
        )
    }
}
