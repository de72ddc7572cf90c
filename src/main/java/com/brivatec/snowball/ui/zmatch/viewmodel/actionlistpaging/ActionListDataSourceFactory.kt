/*
 * Creates a new ActionListDataSource each time paging asks for one and posts it to sourceLiveData,
 * so observers can reach the newest source.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.actionlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.MatchData

class ActionListDataSourceFactory :
    DataSource.Factory<Int, MatchData>() {
    val sourceLiveData = MutableLiveData<ActionListDataSource>()
    override fun create(): DataSource<Int, MatchData> {
        val source = ActionListDataSource()
        sourceLiveData.postValue(source)
        return source
    }

}
