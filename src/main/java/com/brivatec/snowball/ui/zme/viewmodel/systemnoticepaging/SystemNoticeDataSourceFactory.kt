/*
 * Creates a new SystemNoticeDataSource each time paging asks for one, and publishes it through
 * sourceLiveData. Observers can then reach the current source's state streams, retry and
 * invalidate. postValue delivers the source asynchronously on the main thread.
 */
package com.brivatec.snowball.ui.zme.viewmodel.systemnoticepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.SystemNoticeResult

class SystemNoticeDataSourceFactory : DataSource.Factory<Int, SystemNoticeResult.SystemNoticeData>() {

    val sourceLiveData = MutableLiveData<SystemNoticeDataSource>()

    override fun create(): DataSource<Int, SystemNoticeResult.SystemNoticeData> {
        val source = SystemNoticeDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
