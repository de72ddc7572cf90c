/*
 * Puts together a Listing for lottery history: a paged list with 10 items per page starting at key
 * 0, plus state streams and retry and refresh actions. All of these follow the most recent data
 * source that the factory has created.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel.lotteryhistorypaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.LotteryHistoryResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class LotteryHistoryRepository :
    PagingRepository<LotteryHistoryResult.LotteryHistoryData> {


    override fun createListing(): Listing<LotteryHistoryResult.LotteryHistoryData> {

        val sourceFactory = LotteryHistoryDataSourceFactory()
        val pagedList = sourceFactory.toLiveData(
            pageSize = 10,
            initialLoadKey = 0

        )

        // switchMap moves observers to the new source's LiveData each time a refresh creates a new
        // source.
        val refreshState = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) {
            it.networkState
        }
        // If no source has been posted yet, value is null and the call does nothing.
        val retry: () -> Unit = { sourceFactory.sourceLiveData.value?.retryAllFailed() }
        // Invalidating the source makes the paging library call create() again, which starts a
        // fresh load from page 0.
        val refresh: () -> Unit = { sourceFactory.sourceLiveData.value?.invalidate() }

        val emptyState = Transformations.switchMap(
            sourceFactory.sourceLiveData
        ) {
            it.emptyState
        }

        return Listing(
            pagedList = pagedList,
            networkState = networkState,
            retry = retry,
            refresh = refresh,
            refreshState = refreshState,
            emptyState = emptyState
        )

    }


}
