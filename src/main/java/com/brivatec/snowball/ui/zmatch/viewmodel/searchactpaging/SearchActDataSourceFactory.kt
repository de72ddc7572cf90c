/*
 * Creates a new SearchActDataSource each time the paging library asks for one and publishes it
 * through sourceLiveData, so observers can reach the current source's states and retry.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.searchactpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.MatchData

/**
 * 数据来源工厂类
 */
class SearchActDataSourceFactory : DataSource.Factory<Int, MatchData>() {

    val sourceLiveData = MutableLiveData<SearchActDataSource>()

    override fun create(): DataSource<Int, MatchData> {
        val source = SearchActDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
