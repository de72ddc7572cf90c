/*
 * Makes a new DynamicListDataSource each time paging asks for one, for example after an
 * invalidate, and posts it to sourceLiveData so observers always follow the current source.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.DynamicListResult

class DynamicListDataSourceFactory :
    DataSource.Factory<Int, DynamicListResult.DynamicListData>() {
    val sourceLiveData = MutableLiveData<DynamicListDataSource>()

    override fun create(): DataSource<Int, DynamicListResult.DynamicListData> {
        val source = DynamicListDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
