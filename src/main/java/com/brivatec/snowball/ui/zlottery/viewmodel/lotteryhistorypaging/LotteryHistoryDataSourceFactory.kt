/*
 * Builds a new LotteryHistoryDataSource each time the paging library asks for one and posts it to
 * sourceLiveData, so observers can always reach the current source.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel.lotteryhistorypaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.LotteryHistoryResult

class LotteryHistoryDataSourceFactory :
    DataSource.Factory<Int, LotteryHistoryResult.LotteryHistoryData>() {
    val sourceLiveData = MutableLiveData<LotteryHistoryDataSource>()

    override fun create(): DataSource<Int, LotteryHistoryResult.LotteryHistoryData> {
        val source = LotteryHistoryDataSource()
        // postValue delivers later, so for a short time value may still hold the previous source
        // or null.
        sourceLiveData.postValue(source)
        return source
    }
}
