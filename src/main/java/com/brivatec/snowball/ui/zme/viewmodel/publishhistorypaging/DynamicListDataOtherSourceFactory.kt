/*
 * Creates a fresh paging source for the given type and otherId on each paging request, publishing
 * it so observers can reach its state and retry.
 */
package com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.DynamicListResult

class DynamicListDataOtherSourceFactory(val type: String, val otherId: String) :
    DataSource.Factory<Int, DynamicListResult.DynamicListData>() {
    val sourceLiveData = MutableLiveData<DynamicListDataOtherSource>()

    override fun create(): DataSource<Int, DynamicListResult.DynamicListData> {
        val source = DynamicListDataOtherSource(type, otherId)
        // postValue allows create to run off the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
