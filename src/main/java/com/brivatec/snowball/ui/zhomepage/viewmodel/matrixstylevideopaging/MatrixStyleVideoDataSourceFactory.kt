/*
 * Builds a new MatrixStyleVideoDataSource each time Paging asks for one and posts it to
 * sourceLiveData, so observers can switch to the newest source after a refresh.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel.matrixstylevideopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.ListStyleVideoData

class MatrixStyleVideoDataSourceFactory : DataSource.Factory<Int, ListStyleVideoData.ListStyleVideo>() {
    val sourceLiveData = MutableLiveData<MatrixStyleVideoDataSource>()
    override fun create(): DataSource<Int, ListStyleVideoData.ListStyleVideo> {
        val source = MatrixStyleVideoDataSource()
        sourceLiveData.postValue(source)
        return source
    }


}
