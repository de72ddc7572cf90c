/*
 * Builds a Listing for one type. The factory is turned into a LiveData of PagedList that starts at
 * page 0. The factory's latest source is switchMapped into refresh, network and empty states.
 * Because these follow sourceLiveData, observers move to each new source after an invalidation.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class FriendAllRepository(val type: Int) : PagingRepository<PeopleData> {
  override fun createListing(): Listing<PeopleData> {
    val sourceFactory = FriendAllDataSourceFactory(type)

    val livePagedList = sourceFactory.toLiveData(
      pageSize = SAMPLE_PAGE_SIZE,
      initialLoadKey = 0)

    val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
      it.initialLoad
    }

    val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
      it.networkState
    }

    // Retry and refresh both read sourceLiveData.value, so they do nothing until the first source
    // has been posted.
    val retry: () -> Unit = {
      sourceFactory.sourceLiveData.value?.retryAllFailed()
    }
    // Invalidating makes the Paging library request a new source from the factory. That source
    // starts again at loadInitial, and the switchMapped states follow it.
    val refresh: () -> Unit = {
      sourceFactory.sourceLiveData.value?.invalidate()
    }
    val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData) {
      it.emptyState
    }

    return Listing(
      pagedList = livePagedList,
      networkState = networkState,
      refreshState = refreshState,
      retry = retry,
      refresh = refresh,
      emptyState = emptyState)
  }

}
