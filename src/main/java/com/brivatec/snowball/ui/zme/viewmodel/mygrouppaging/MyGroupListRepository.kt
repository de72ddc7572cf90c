/*
 * Builds the Listing for the group list: a paged LiveData that loads pages of 10 items, plus state
 * streams that switchMap over sourceLiveData. Because of the switchMap, they follow the newest
 * data source after every invalidation. Refresh invalidates the current source, so the factory
 * creates a fresh one, and retry reruns the current source's last failed load.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mygrouppaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class MyGroupListRepository : PagingRepository<GroupData> {
    override fun createListing(): Listing<GroupData> {
        val factory = MyGroupListDataSourceFactory()
        // The 0 is the initial load key, which loadInitial does not read because it always
        // requests page 0.
        return Listing<GroupData>(
            pagedList = factory.toLiveData(10, 0),
            networkState = Transformations.switchMap(factory.sourceLiveData) { it.networkState },
            refreshState = Transformations.switchMap(factory.sourceLiveData) { it.initialLoad },
            refresh = { factory.sourceLiveData.value?.invalidate() },
            retry = { factory.sourceLiveData.value?.retryAllFailed() },
            emptyState = Transformations.switchMap(factory.sourceLiveData) { it.emptyState }
        )
    }

}
