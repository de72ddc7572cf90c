/*
 * Pages through a photo wall from one of two sources chosen by type. A type of 0 calls
 * findCameraNew with the time and location filters held in PhotoAlbumFragment's companion, and any
 * other value calls findPhoto with those held in FindPhotoFragment. Both branches share the
 * inherited page counter, read items from t.data.photoList and report through callListener, with
 * true for a refresh and false for a load-more. Filters are read when each request is built, so a
 * new value in either companion takes effect on the next call.
 */
package com.brivatec.snowball.ui.zgroup.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zgroup.fragment.FindPhotoFragment
import com.brivatec.snowball.ui.zgroup.fragment.PhotoAlbumFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * 照片墙
 */
class PhotoAlbumController(val type: Int) :
        ListDataController<PhotoData.PhotoListDetailBean.PhotoListDetail>() {

    /**
     * 下拉刷新
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Reset before either branch, so both sources start from page 0.
        page = 0
        // Since type is a val, one instance keeps to the same source for its whole life.
        if (type == 0) {
            SnowApp.instance.mDataRepository.findCameraNew(
                page,
                PhotoAlbumFragment.sxtime,
                PhotoAlbumFragment.sxlocation
            )
                .subscribe({ t ->
                    if (t.code == 200) {
                        // Code 200 yields onEmpty or onSuccess; other codes yield onError. All
                        // pass true for a refresh.
                        if (t.data.photoList.isEmpty()) {
                            //数据为空
                            callListener?.onEmpty(true)
                        } else {
                            //获取列表成功
                            callListener?.onSuccess(true, t.data.photoList)
                        }
                    } else {
                        // A non-200 code also reports the network-error string rather than
                        // t.message, so server and network failures show the same text.
                        callListener?.onError(true, niceString(R.string.net_err_network))
                    }
                }, {
                    callListener?.onError(true, niceString(R.string.net_err_network))
                })
        } else {
            SnowApp.instance.mDataRepository.findPhoto(
                page,
                FindPhotoFragment.sxtime,
                FindPhotoFragment.sxlocation
            )
                .subscribe({ t ->
                    if (t.code == 200) {
                        // Same handling as the type 0 branch, only fed by FindPhotoFragment's
                        // filters.
                        if (t.data.photoList.isEmpty()) {
                            //数据为空
                            callListener?.onEmpty(true)
                        } else {
                            //获取列表成功
                            callListener?.onSuccess(true, t.data.photoList)
                        }
                    } else {
                        callListener?.onError(true, niceString(R.string.net_err_network))
                    }
                }, {
                    callListener?.onError(true, niceString(R.string.net_err_network))
                })
        }
    }

    /**
     * 上拉加载更多
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Advanced once for both branches, and each failure path below steps it back. For example,
        // page moves from 1 to 2, the call fails and page returns to 1, so the retry asks for page
        // 2 again.
        page++
        if (type == 0) {
            SnowApp.instance.mDataRepository.findCameraNew(
                page,
                PhotoAlbumFragment.sxtime,
                PhotoAlbumFragment.sxlocation
            )
                .subscribe({ t ->
                    if (t.code == 200) {
                        //获取 更多列表数据
                        if (t.data.photoList.isEmpty()) {
                            callListener?.onEmpty(false)
                        } else {
                            callListener?.onSuccess(false, t.data.photoList)
                        }
                    } else {
                        // Rolls back on a non-200 reply, and the message shown is the
                        // network-error string, as in refresh.
                        page--
                        callListener?.onError(false, niceString(R.string.net_err_network))
                    }
                }, {
                    page--
                    callListener?.onError(false, niceString(R.string.net_err_network))
                })
        } else {
            // Mirror of the type 0 load-more, using FindPhotoFragment's filters.
            SnowApp.instance.mDataRepository.findPhoto(
                page,
                FindPhotoFragment.sxtime,
                FindPhotoFragment.sxlocation
            )
                .subscribe({ t ->
                    if (t.code == 200) {
                        //获取 更多列表数据
                        if (t.data.photoList.isEmpty()) {
                            callListener?.onEmpty(false)
                        } else {
                            callListener?.onSuccess(false, t.data.photoList)
                        }
                    } else {
                        page--
                        callListener?.onError(false, niceString(R.string.net_err_network))
                    }
                }, {
                    page--
                    callListener?.onError(false, niceString(R.string.net_err_network))
                })
        }
    }
}
