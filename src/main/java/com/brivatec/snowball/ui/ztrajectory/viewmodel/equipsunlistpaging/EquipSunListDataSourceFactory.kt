/*
 * Builds a new EquipSunListDataSource with the same brandId and type each time paging asks for
 * one. It publishes that source through sourceLiveData so callers can follow its state and call
 * retry or invalidate on it.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.equipsunlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.EquipSunListResult

class EquipSunListDataSourceFactory(val brandId: String, val type: Int)
    : DataSource.Factory<Int, EquipSunListResult.EquipSunListData>() {

    val sourceLiveData = MutableLiveData<EquipSunListDataSource>()

    override fun create(): DataSource<Int, EquipSunListResult.EquipSunListData> {
        val source =
            EquipSunListDataSource(brandId,type)
        sourceLiveData.postValue(source)
        return source
    }
}
