/*
 * Builds a new PhotoAlbumDataSource each time paging asks for one and publishes it through
 * sourceLiveData. Observers follow the current source's state this way, and they can invalidate it
 * or retry its failed load.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PhotoData

class PhotoAlbumDataSourceFactory :
    DataSource.Factory<Int, PhotoData.PhotoListDetailBean.PhotoListDetail>() {

    val sourceLiveData = MutableLiveData<PhotoAlbumDataSource>()

    override fun create(): DataSource<Int, PhotoData.PhotoListDetailBean.PhotoListDetail> {
        val source = PhotoAlbumDataSource()
        sourceLiveData.postValue(source)
        return source
    }
}
