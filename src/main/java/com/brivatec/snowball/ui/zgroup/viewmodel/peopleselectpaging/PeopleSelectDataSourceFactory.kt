/*
 * Makes a new data source each time paging asks for one and posts it to sourceLiveData, so
 * observers can follow the current source.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData

class PeopleSelectDataSourceFactory : DataSource.Factory<Int, PeopleData>() {
    //保存最新创建的DataSource对象
    val sourceLiveData = MutableLiveData<PeopleSelectDataSource>()

    //创建DataSource,并推送到观察者
    override fun create(): DataSource<Int, PeopleData> {
        val source = PeopleSelectDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
