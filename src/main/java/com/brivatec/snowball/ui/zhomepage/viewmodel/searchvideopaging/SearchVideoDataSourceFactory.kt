/*
 * Makes a new SearchVideoDataSource for the video class each time the paging library asks, and
 * publishes it through sourceLiveData so the repository can reach the current source's states,
 * retry and invalidate.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.searchvideopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.ListStyleVideoData

/**
 * 说明: 搜索视频分页Repository的数据提供对象重写类
 */
class SearchVideoDataSourceFactory(
        val videoClass: String
) : DataSource.Factory<Int, ListStyleVideoData.ListStyleVideo>() {


    val sourceLiveData = MutableLiveData<SearchVideoDataSource>()


    override fun create(): DataSource<Int, ListStyleVideoData.ListStyleVideo> {
        val source = SearchVideoDataSource(videoClass)
        sourceLiveData.postValue(source)
        return source
    }

}
