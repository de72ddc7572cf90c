/*
 * Shows the photo album as a grid, fed by a controller keyed on the photoType argument and drawn
 * by a PhotoAlbumAdapter.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PhotoAlbumAdapter
import com.brivatec.snowball.ui.zgroup.controller.SnowDetailPhotoAlbumController

/**
 * 照片集
 */
class SnowDetailPhotoAlbumFragment : BaseListFragment<PhotoData.PhotoListDetailBean.PhotoListDetail, SnowDetailPhotoAlbumController, PhotoAlbumAdapter.PhotoAlbumViewHolder>() {
    override fun isGrid()=true
    /**
     * The key passed on is a string. With no arguments Bundle it is "null", and a Bundle without
     * photoType gives getInt's default, so "0".
     */
    override fun initDataManager() = SnowDetailPhotoAlbumController(
        arguments?.getInt("photoType").toString())
    override fun initAdapter(): BaseAdapter<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumAdapter.PhotoAlbumViewHolder> {
        return PhotoAlbumAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumAdapter.PhotoAlbumViewHolder>) {

        // Each "refreshSx" event on the bus makes the controller reload its data. The observer is
        // bound to this fragment as its lifecycle owner, so it is registered once for each time
        // the adapter head is set up.
        LiveEventBus.get().with("refreshSx").observe(this, Observer {
            dataManager.refreshData()
        })

    }
}
