/*
 * Builds a new GroupSearchDataSource each time paging asks for one and posts it to sourceLiveData,
 * so observers reach the newest source's state and can invalidate it.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel.groupsearchpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.GroupData

class GroupSearchDataSourceFactory : DataSource.Factory<Int, GroupData>() {


    val sourceLiveData = MutableLiveData<GroupSearchDataSource>()
    override fun create(): DataSource<Int, com.brivatec.snowball.net.data.GroupData> {
        val source = GroupSearchDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
