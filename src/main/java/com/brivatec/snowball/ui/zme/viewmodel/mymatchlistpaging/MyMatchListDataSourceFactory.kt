/*
 * Creates a fresh match list data source each time paging asks for one, such as after invalidate,
 * and publishes it so observers follow whichever source is current.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mymatchlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.MatchData

class MyMatchListDataSourceFactory : DataSource.Factory<Int, MatchData>() {
    val sourceLiveData = MutableLiveData<MyMatchListDataSource>()
    override fun create(): DataSource<Int, MatchData> {
        val source = MyMatchListDataSource()
        // postValue delivers later on the main thread, so sourceLiveData may briefly still hold
        // the previous source or null.
        sourceLiveData.postValue(source)
        return source
    }
}
