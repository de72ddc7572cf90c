/*
 * Creates a new `EquipListDataSource` for the same `type` each time paging asks for a source. It
 * posts that source to `sourceLiveData`, so observers track the newest source.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.equiplistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.EquipListResult

class EquipListDataSourceFactory(val type: Int) : DataSource.Factory<Int, EquipListResult.EquipListData>() {
    val sourceLiveData = MutableLiveData<EquipListDataSource>()

    override fun create(): DataSource<Int, EquipListResult.EquipListData> {
        val source = EquipListDataSource(type)
        sourceLiveData.postValue(source)
        return source
    }
}
