/*
 * Shows the photos of one album in a three-column grid. newInstance packs the album id and a type
 * string into the arguments, and initDataManager reads them back to build
 * PhotoAlbumDetailController. The fragment therefore needs to be created through newInstance.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle

import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PhotoAlbumDetailAdapter
import com.brivatec.snowball.ui.zgroup.controller.PhotoAlbumDetailController

/**
 * 相册集合详情
 * */


class PhotoAlbumDetailFramgent :
    BaseListFragment<PhotoDetailsResult.PhotoDetailBean, PhotoAlbumDetailController, PhotoAlbumDetailAdapter.PhotoAlbumViewHolder>() {


    companion object {

        const val PHOTOID = "photoId"
        const val TYPE = "type"

        fun newInstance(photoId: String,type:String): PhotoAlbumDetailFramgent {
            val fragment = PhotoAlbumDetailFramgent()
            val bundle = Bundle()
            bundle.putString(PHOTOID, photoId)
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
    //适配器头部
    override fun initAdapterHead(adapter: BaseAdapter<PhotoDetailsResult.PhotoDetailBean, PhotoAlbumDetailAdapter.PhotoAlbumViewHolder>) {
    }

    override fun initAdapter(): BaseAdapter<PhotoDetailsResult.PhotoDetailBean, PhotoAlbumDetailAdapter.PhotoAlbumViewHolder> {
        return PhotoAlbumDetailAdapter()
    }

    override fun initDataManager(): PhotoAlbumDetailController {
        // The literal keys here match PHOTOID and TYPE. With no arguments or a missing key,
        // getString yields null, and toString() turns that into the text "null", which the
        // controller then receives.
        return PhotoAlbumDetailController(arguments?.getString("photoId").toString(),arguments?.getString("type").toString())
    }

    override fun isGrid(): Boolean {
        return true
    }

    /**
     * This column count applies because isGrid returns true; it is 3 here against 2 in the album
     * list.
     */
    override fun columGrid(): Int {
        return 3
    }
}
