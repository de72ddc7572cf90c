/*
 * Creates a new collect-list data source whenever paging needs one and publishes it through
 * sourceLiveData, so observers can reach the latest source.
 */
package com.brivatec.snowball.ui.zme.viewmodel.collectlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.SnowData

class CollectListDataSourceFactory : DataSource.Factory<Int, SnowData>() {
    val sourceLiveData: MutableLiveData<CollectoListDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, SnowData> {
        val source = CollectoListDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
