/*
 * Makes a new data source for the fixed type whenever Paging asks for one, and publishes it
 * through sourceLiveData so others can reach its state.
 */
package com.brivatec.snowball.ui.zme.viewmodel.actionnoticepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.MatchData

class ActionNoticeDataSourceFactory(val type: Int) :
    DataSource.Factory<Int, MatchData>() {
    val sourceLiveData = MutableLiveData<ActionNoticeDataSource>()
    override fun create(): DataSource<Int, MatchData> {
        val source = ActionNoticeDataSource(type)
        sourceLiveData.postValue(source)
        return source
    }
}
