/*
 * Builds a new DynamicFollowDataSource each time paging asks for one, including after
 * invalidation, and publishes it through sourceLiveData so the repository can reach the current
 * source's state and retry.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicfollowpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.DynamicListResult

class DynamicFollowDataSourceFactory :
    DataSource.Factory<Int, DynamicListResult.DynamicListData>() {

    // 当前创建的数据源，供外部观察
    val sourceLiveData = MutableLiveData<DynamicFollowDataSource>()

    override fun create(): DataSource<Int, DynamicListResult.DynamicListData> {
        val source = DynamicFollowDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
