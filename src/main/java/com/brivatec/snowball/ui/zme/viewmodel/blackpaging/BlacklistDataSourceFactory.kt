/*
 * Creates a new BlackListDataSource whenever the paging library needs one, both initially and
 * after invalidation. It publishes each source through sourceLiveData, which the repository
 * observes.
 */
package com.brivatec.snowball.ui.zme.viewmodel.blackpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PeopleListResult

class BlacklistDataSourceFactory(
    val type: Int
) : DataSource.Factory<Int, PeopleListResult.PeopleData>() {


    val sourceLiveData = MutableLiveData<BlackListDataSource>()

    override fun create(): DataSource<Int, PeopleListResult.PeopleData> {
        val source = BlackListDataSource(type)
        sourceLiveData.postValue(source)
        return source
    }

}
