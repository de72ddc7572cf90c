/*
 * Wires the video data sources into a Listing: paged LiveData with pages of 10 plus status
 * LiveData that follow whichever source the factory created last. Refresh invalidates the current
 * source, so Paging asks the factory for a new one; retry replays that source's failed load.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.matrixstylevideopaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class MatrixStyleVideoRepository : PagingRepository<ListStyleVideoData.ListStyleVideo>{
    override fun createListing(): Listing<ListStyleVideoData.ListStyleVideo> {
        val sourceFactory = MatrixStyleVideoDataSourceFactory()
        val liveDataList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0
        )

        // switchMap rebinds to each new source's LiveData when sourceLiveData changes, so
        // observers see only the newest source's state.
        val refreshState : LiveData<NetworkState> = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad }

        val data : LiveData<NetworkState> = Transformations.switchMap(sourceFactory.sourceLiveData){ it.networkState }

        // Both lambdas act on sourceLiveData.value, so before the first source is posted they do
        // nothing.
        val retry : () -> Unit ={
            sourceFactory.sourceLiveData.value?.retryAllFailed()
        }

        val refresh : () -> Unit = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }

        val emptyState : LiveData<EmptyState> = Transformations.switchMap(sourceFactory.sourceLiveData){

            sourceFactory.sourceLiveData.value?.emptyState

        }

        return Listing(
            pagedList = liveDataList,
            networkState = data,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry,
            emptyState = emptyState
        )
    }
}
