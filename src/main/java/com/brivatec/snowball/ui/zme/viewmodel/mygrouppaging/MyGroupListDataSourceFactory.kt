/*
 * Makes a new MyGroupListDataSource each time paging asks for one and publishes it through
 * sourceLiveData, so other code can reach whichever source is current.
 */
package com.brivatec.snowball.ui.zme.viewmodel.mygrouppaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.brivatec.snowball.net.data.GroupData

class MyGroupListDataSourceFactory : DataSource.Factory<Int, GroupData>(){
    val sourceLiveData = MutableLiveData<MyGroupListDataSource>()
    override fun create(): DataSource<Int, GroupData> {
        val source = MyGroupListDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
