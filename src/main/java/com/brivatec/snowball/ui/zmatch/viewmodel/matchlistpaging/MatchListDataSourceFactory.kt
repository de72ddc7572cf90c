/*
 * Gives the paged list a new MatchListDataSource on each create() call and publishes it through
 * sourceLiveData, so callers can reach the current source.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.matchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.MatchData

class MatchListDataSourceFactory : DataSource.Factory<Int, MatchData>() {
    val sourceLiveData = MutableLiveData<MatchListDataSource>()

    override fun create(): DataSource<Int, MatchData> {
        val source = MatchListDataSource()
        // postValue is used because create() may run off the main thread.
        sourceLiveData.postValue(source)
        return source
    }

}
