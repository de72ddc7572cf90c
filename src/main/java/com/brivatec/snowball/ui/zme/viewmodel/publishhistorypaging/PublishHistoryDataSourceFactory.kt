/*
 * Creates a new PublishHistoryDataSource each time paging asks for one and posts it to
 * sourceLiveData, so observers can reach that source's state and its retry.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.DynamicListResult

class PublishHistoryDataSourceFactory : DataSource.Factory<Int, DynamicListResult.DynamicListData>() {

    val sourceLiveData = MutableLiveData<PublishHistoryDataSource>()

    override fun create(): DataSource<Int, DynamicListResult.DynamicListData> {
        val source = PublishHistoryDataSource()
        // postValue delivers the new source later on the main thread. Until then, sourceLiveData
        // may still hold the previous source.
        sourceLiveData.postValue(source)
        return source
    }
}
