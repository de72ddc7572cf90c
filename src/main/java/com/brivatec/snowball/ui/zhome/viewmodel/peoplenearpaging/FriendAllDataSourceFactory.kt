/*
 * Makes a new FriendAllDataSource each time the Paging library asks for one. It posts that source
 * to sourceLiveData so callers can reach the current source's states and controls.
 */
package com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData

class FriendAllDataSourceFactory(val type: Int) : DataSource.Factory<Int, PeopleData>() {
  val sourceLiveData = MutableLiveData<FriendAllDataSource>()

  override fun create(): DataSource<Int, PeopleData> {
    val source = FriendAllDataSource(type)
    sourceLiveData.postValue(source)
    return source
  }
}
