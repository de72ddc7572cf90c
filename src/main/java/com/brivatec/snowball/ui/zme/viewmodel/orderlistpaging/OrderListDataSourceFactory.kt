/*
 * Builds a new data source for the given status type each time the Paging library asks for one. It
 * also publishes that source through sourceLiveData, so observers can reach the current source's
 * states and retry.
 */
package com.brivatec.snowball.ui.zme.viewmodel.orderlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.OrderListResult

class OrderListDataSourceFactory(val type: Int) : DataSource.Factory<Int, OrderListResult.OrderData>() {
    val sourceLiveData = MutableLiveData<OrderListDataSource>()
    override fun create(): DataSource<Int, OrderListResult.OrderData> {
        val source = OrderListDataSource(type)
        sourceLiveData.postValue(source)
        return source
    }
}
