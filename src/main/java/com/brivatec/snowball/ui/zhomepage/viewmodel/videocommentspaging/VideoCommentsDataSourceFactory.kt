/*
 * Creates a fresh VideoCommentsDataSource for the fixed video id whenever paging asks for one. It
 * publishes that source through sourceLiveData so the repository can reach its state, retry and
 * invalidate.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.videocommentspaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.VideoCommentsReplyResult.VideoCommentsData

class VideoCommentsDataSourceFactory(private val videoId: String) : DataSource.Factory<Int, VideoCommentsData>() {
    val sourceLiveData = MutableLiveData<VideoCommentsDataSource>()

    override fun create(): DataSource<Int, VideoCommentsData> {
        val source = VideoCommentsDataSource(videoId)
        // postValue delivers asynchronously, so observers see the new source only after create has
        // returned it.
        sourceLiveData.postValue(source)
        return source
    }
}
