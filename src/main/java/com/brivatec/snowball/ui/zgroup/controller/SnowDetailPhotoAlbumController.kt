/*
 * Loads all photos of one site in a single request, filtered by type and by the siteId and season
 * held in SnowDetailPhotoListActivity's companion. On success, the refresh passes photoList to
 * callListener and also posts the total count on the LiveEventBus channel "count", so other parts
 * of the screen can show it.
 */
package com.brivatec.snowball.ui.zgroup.controller

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zgroup.activity.SnowDetailPhotoListActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * 雪场详情照片
 */
class SnowDetailPhotoAlbumController(
    val type: String
) : ListDataController<PhotoData.PhotoListDetailBean.PhotoListDetail>() {

    /**
     * 下拉刷新
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // The page argument is the literal 0, so every refresh fetches the same first page
        // whatever page holds.
        SnowApp.instance.mDataRepository.snowDetailPhotoList(
            0,
            SnowDetailPhotoListActivity.Companion.siteId,
            type, SnowDetailPhotoListActivity.Companion.season
        )
            .subscribe({ t ->
                if (t.code == 200) {
                    // Posted before the empty check, so the count is sent even when photoList is
                    // empty. The first array element is always 0.
                    LiveEventBus.get().with("count")
                        .postValue(arrayOf(0, t.data.count))
                    if (t.data.photoList.isEmpty()) {
                        //数据为空
                        callListener?.onEmpty(true)
                    } else {
                        //获取列表成功
                        callListener?.onSuccess(true, t.data.photoList)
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
        //不分页，刷新时已加载全部数据
    }
}
