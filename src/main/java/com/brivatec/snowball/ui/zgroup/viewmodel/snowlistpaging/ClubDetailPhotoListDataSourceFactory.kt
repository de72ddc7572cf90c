/*
 * Builds a new photo data source for the current clubId on each create call and publishes it
 * through sourceLiveData, so observers can reach the newest source's state and retry.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.snowlistpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.ClubPhotoDataResult

class ClubDetailPhotoListDataSourceFactory(var clubId: String) : DataSource.Factory<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData>() {

    val sourceLiveData = MutableLiveData<ClubDetailPhotoListDataSource>()

    override fun create(): DataSource<Int, ClubPhotoDataResult.ClubPhotoDataBean.ClubPhotoData> {
        // clubId is read here, so changing it only affects sources created afterwards.
        val source = ClubDetailPhotoListDataSource(clubId)
        sourceLiveData.postValue(source)
        return source
    }
}
