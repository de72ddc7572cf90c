/*
 * Builds a new DynamicNearDataSource each time Paging asks for one, such as after invalidation,
 * and publishes it through sourceLiveData so observers can reach the current source.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicnearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData

class DynamicNearDataSourceFactory : DataSource.Factory<Int, DynamicListData>() {

    val sourceLiveData = MutableLiveData<DynamicNearDataSource>()

    override fun create(): DataSource<Int, DynamicListData> {
        val source = DynamicNearDataSource()
        sourceLiveData.postValue(source)
        return source
    }

}
