/*
 * Wires the data source factory into a Listing: a paged list with 10 items per page, plus its
 * states and its retry and refresh actions. These act on the latest source that the factory
 * posted. Each switchMap moves its subscription to the new source's LiveData whenever a refresh
 * creates one.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.dynamicsearchpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class DynamicSearchRespository: PagingRepository<DynamicListResult.DynamicListData> {
    override fun createListing(): Listing<DynamicListResult.DynamicListData> {
        val sourceFactory = DynamicSearchDataSourceFactory()
        // Page size is 10; the second argument is the initial key, which this source does not
        // read, because loadInitial always requests page 0.
        val liveDataList = sourceFactory.toLiveData(10, 0)
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData){
            it.networkState
        }
        val retry :()->Unit = {
            sourceFactory.sourceLiveData.value?.let {
                it.retryAllFailed()
            }
        }

        val refresh:()-> Unit = {
            sourceFactory.sourceLiveData.value?.let {
                // Invalidating makes paging call create() again, which yields a fresh source and
                // runs loadInitial anew.
                it.invalidate()
            }
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){
            it.emptyState
        }
        return Listing(liveDataList, networkState, refreshState, refresh, retry, emptyState)
    }
}
