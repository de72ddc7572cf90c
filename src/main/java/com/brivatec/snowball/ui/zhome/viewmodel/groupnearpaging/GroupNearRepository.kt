/*
 * Wires the nearby-group paging pieces into a Listing. The factory feeds a paged LiveData. The
 * source's state fields are reached through switchMap on the factory's posted sources, so
 * observers follow each new source after a refresh.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.groupnearpaging

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.paging.PagingRepository

class GroupNearRepository : PagingRepository<GroupData> {

    override fun createListing(): Listing<GroupData> {
        val sourceFactory = GroupNearDataSourceFactory() //datasource
        // Ten items per page and initial key 0.
        val liveDataList = sourceFactory.toLiveData(pageSize = 10, initialLoadKey = 0)

        //每次工厂产生新的数据源对象时，通过switchMap切换到新数据源的LiveData
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData){ it.initialLoad }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData){ it.networkState }
        // Acts on whatever source was last posted. Does nothing while no source has been created.
        val retry: () -> Unit = {
             sourceFactory.sourceLiveData.value?.retryAllFailed()
        }
        // Invalidating makes paging request a new source from the factory. That source is posted
        // to sourceLiveData, and the switchMaps move to its fields.
        val refresh: () -> Unit = {
             sourceFactory.sourceLiveData.value?.invalidate()
        }
        val emptyState = Transformations.switchMap(sourceFactory.sourceLiveData){ it.emptyState }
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
