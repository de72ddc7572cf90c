/*
 * Creates a new PeopleNearDataSource each time paging asks for one and publishes it through
 * sourceLiveData. This lets the repository reach the current source's state and controls.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PeopleListResult

/**
 * Creates data sources and exposes the latest one
 */
class PeopleNearDataSourceFactory :
    DataSource.Factory<Int, PeopleListResult.PeopleData>() {

    val sourceLiveData = MutableLiveData<PeopleNearDataSource>()

    override fun create(): DataSource<Int, PeopleListResult.PeopleData> {
        val source = PeopleNearDataSource()
        // postValue delivers asynchronously, so observers see the new source after create returns.
        sourceLiveData.postValue(source)
        return source
    }
}
