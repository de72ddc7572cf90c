/*
 * Loads the photos attached to one photoid, filtered by type, page by page through photoListNew. A
 * null t.data is treated like an empty list and reported through onEmpty, so the screen shows its
 * empty state instead of reading a missing list. refreshData resets page to 0. loadMoreData
 * increments page and steps it back on a non-200 code or a stream error.
 */
package com.brivatec.snowball.ui.zgroup.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * 照片墙
 */
class PhotoAlbumDetailController(val photoid: String, val type: String) :
    ListDataController<PhotoDetailsResult.PhotoDetailBean>() {

    /**
     * 下拉刷新
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.photoListNew(page, photoid, type)
            .subscribe({ t ->
                if (t.code == 200) {
                    //数据为空
                    if (t.data == null || t.data.isEmpty()) {
                        // Reached for both a null and an empty t.data. The null check runs first,
                        // so isEmpty is only called on a list that is present.
                        callListener?.onEmpty(true)
                    } else {
                        //获取列表成功
                        callListener?.onSuccess(true, t.data)
                    }
                } else {
                    //错误
                    callListener?.onError(true, t.message)
                }
            }, {
                callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }

    /**
     * 上拉加载更多
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page++
        SnowApp.instance.mDataRepository.photoListNew(page, photoid, type)
            .subscribe({ t ->
                if (t.code == 200) {
                    //获取 更多列表数据
                    if (t.data == null || t.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, t.data)
                    }
                } else {
                    // Undoes the increment, so the next load-more requests the same page.
                    page--
                    callListener?.onError(false, t.message)
                }
            }, {
                page--
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }
}
