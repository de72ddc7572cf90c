/*
 * Paging factory that builds a new ClubDetailPhotoDataSource for time on every create(). It posts
 * each source to sourceLiveData so observers can reach the current one.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.clubdetailphotopaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging.ClubDetailPhotoDataSource

class ClubDetailPhotoDataSourceFactory(
    val time: String
) : DataSource.Factory<Int, PhotoDetailsResult.PhotoDetailBean>() {
    val sourceLiveData = MutableLiveData<ClubDetailPhotoDataSource>()
    override fun create(): DataSource<Int, PhotoDetailsResult.PhotoDetailBean> {
        val source = ClubDetailPhotoDataSource(time)
        // postValue is used because the paging library may call create() off the main thread. The
        // value reaches observers later, on the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
