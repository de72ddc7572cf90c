/*
 * Makes a new data source for its video class each time the paging library asks for one, and posts
 * each source to sourceLiveData so observers can follow the current source's state.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.liststylevideopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.ListStyleVideoData

class ListStyleVideoDataSourceFactory(
    val videoClass: String
    ) : DataSource.Factory<Int, ListStyleVideoData.ListStyleVideo>() {

    val sourceLiveData = MutableLiveData<ListStyleVideoDataSource>()

    override fun create(): DataSource<Int, ListStyleVideoData.ListStyleVideo> {
        val source = ListStyleVideoDataSource(videoClass)
        sourceLiveData.postValue(source)
        return source
    }
}
