/*
 * Makes a new PhotoAlbumCameraDataSource each time paging asks for one and posts it to
 * sourceLiveData, so observers always follow the current source, including the one that replaces a
 * source after invalidate.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.PhotoData.PhotoListDetailBean.PhotoListDetail

class PhotoAlbumCameraDataSourceFactory :  DataSource.Factory<Int, PhotoListDetail>(){
    val sourceLiveData = MutableLiveData<PhotoAlbumCameraDataSource>()
    override fun create(): DataSource<Int, PhotoListDetail> {

            val source =  PhotoAlbumCameraDataSource()
            sourceLiveData.postValue(source)
            return source
    }
}
