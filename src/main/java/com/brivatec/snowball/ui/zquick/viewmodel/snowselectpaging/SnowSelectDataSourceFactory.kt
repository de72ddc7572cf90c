package com.brivatec.snowball.ui.zquick.viewmodel.snowselectpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.SnowData

/**
 * A simple data source factory which also provides a way to observe the last created data source.
 */
class SnowSelectDataSourceFactory() :
    DataSource.Factory<Int, SnowData>() {

    val sourceLiveData = MutableLiveData<SnowSelectDataSource>()

    /**
     * Called again after each invalidation. Posting the new source lets observers reach the
     * current source's state and retry.
     */
    override fun create(): DataSource<Int, SnowData> {

        val source = SnowSelectDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
