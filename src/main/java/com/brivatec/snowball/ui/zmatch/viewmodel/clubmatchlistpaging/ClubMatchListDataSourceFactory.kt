/*
 * Creates a new ClubMatchListDataSource for the fixed clubId whenever paging asks for one, and
 * posts it to sourceLiveData so observers follow the latest source.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel.clubmatchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.MatchData

class ClubMatchListDataSourceFactory(val clubId: String) :
    DataSource.Factory<Int, MatchData>() {
    val sourceLiveData = MutableLiveData<ClubMatchListDataSource>()
    override fun create(): DataSource<Int, MatchData> {
        val source = ClubMatchListDataSource(clubId)
        sourceLiveData.postValue(source)
        return source
    }
}
