/*
 * Creates a new search data source each time the paging library asks for one. It posts that source
 * to sourceLiveData, so the repository's state streams can switch to the newest source after an
 * invalidation.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.searchpeople

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.PeopleListResult

class SearchPeopleDataSourceFactory: DataSource.Factory<Int,PeopleListResult.PeopleData>() {

    val sourceLiveData = MutableLiveData<SearchPeopleDataSource>()
    override fun create(): DataSource<Int, PeopleListResult.PeopleData> {
        val source =
            SearchPeopleDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
