/*
 * Builds a new GroupNearDataSource on each create call and posts it to sourceLiveData, so the
 * repository can follow whichever source is current.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.groupnearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.GroupData

class GroupNearDataSourceFactory : DataSource.Factory<Int, GroupData>() {

    val sourceLiveData = MutableLiveData<GroupNearDataSource>()

    override fun create(): DataSource<Int, GroupData> {
        val source = GroupNearDataSource()
        sourceLiveData.postValue(source)
        return source
    }


}
