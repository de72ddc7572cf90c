/*
 * Builds a new DynamicSearchDataSource each time paging asks for one and posts it to
 * sourceLiveData, so observers can follow whichever source is current after an invalidation.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.dynamicsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.DynamicListResult

class DynamicSearchDataSourceFactory : DataSource.Factory<Int, DynamicListResult.DynamicListData>() {

    val sourceLiveData = MutableLiveData<DynamicSearchDataSource>()

    override fun create(): DataSource<Int, DynamicListResult.DynamicListData> {
        val source = DynamicSearchDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
