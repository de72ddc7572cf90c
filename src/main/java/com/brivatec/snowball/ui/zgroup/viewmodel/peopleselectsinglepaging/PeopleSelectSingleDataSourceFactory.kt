/*
 * Builds a fresh data source each time paging asks for one and posts it to sourceLiveData, so
 * callers can follow the current source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectsinglepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PeopleListResult

class PeopleSelectSingleDataSourceFactory : DataSource.Factory<Int, PeopleListResult.PeopleData>() {
    val sourceLiveData = MutableLiveData<PeopleSelectSingleDataSource>()
    override fun create(): DataSource<Int, PeopleListResult.PeopleData> {
        val source = PeopleSelectSingleDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
