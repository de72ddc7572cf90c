/*
 * Each time paging needs a source, it builds a new DynamicDetailDataSource, with accountId passed
 * as creator. It publishes that source through sourceLiveData so that status, retry and refresh
 * can reach the current instance.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.dynamicdetailpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.CommentResult

class DynamicDetailDataSourceFactory(
    val feedId: String,
    val accountId: String
) : DataSource.Factory<Int, CommentResult.CommentData>() {
    val sourceLiveData = MutableLiveData<DynamicDetailDataSource>()
    override fun create(): DataSource<Int, CommentResult.CommentData> {
        val source = DynamicDetailDataSource(feedId, accountId)
        sourceLiveData.postValue(source)
        return source
    }
}
