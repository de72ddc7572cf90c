/*
 * Creates a new search data source for each paging request and posts it to sourceLiveData, where
 * the repository follows the current source's state.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.snowsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.SnowData

class SnowSearchDataSourceFactory() : DataSource.Factory<Int, SnowData>() {
    val sourceLiveData = MutableLiveData<SnowSearchDataSource>()
    override fun create(): DataSource<Int, SnowData> {
        val source = SnowSearchDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
