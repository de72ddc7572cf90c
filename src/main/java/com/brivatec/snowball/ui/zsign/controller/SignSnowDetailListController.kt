/*
 * Loads a site's sign-snow detail items one page at a time and sizes each item's first image
 * before handing the list to the page. Each request runs on an IO thread. The first URL in an
 * item's comma-separated imgUrl gets a display width and a capped height, taken from imgSize when
 * it has both dimensions and otherwise from the downloaded image header. Results reach
 * callListener on the main thread, with true marking a refresh and false a load-more. The shared
 * page counter is reset by refreshData, advanced by loadMoreData, and rolled back when a load-more
 * fails.
 */
package com.brivatec.snowball.ui.zsign.controller

import android.graphics.BitmapFactory
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.URL

/**
 * siteId is passed unchanged into every signSnowDetailListApi call, so one controller serves one
 * site.
 */
class SignSnowDetailListController(val siteId: String) :
    ListDataController<DynamicListResult.DynamicListData>() {
    /**
     * Restarts from page 0 and reports with the refresh flag true; the listener argument is not
     * read, and results go through callListener.
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.getInstance().mDataRepository.signSnowDetailListApi(page,siteId)
            .subscribeOn(Schedulers.io())//IO线程中进行网络请求、解析数据等耗时操作
            .map { it.data }
            .observeOn(Schedulers.io())
            .map { list ->
                list.onEach {
                    // Items with a null imgUrl pass through untouched: firstImg, width, height and
                    // isScale keep whatever they already held.
                    it.imgUrl?.apply {
                        // Only the part before the first comma is used, so "a.jpg,b.jpg" gives
                        // "a.jpg"; an empty imgUrl or a leading comma yields an empty first part,
                        // and the item is skipped.
                        split(",")[0].let { imageUrl ->
                            if (imageUrl.isNotEmpty()) {
                                it.firstImg = imageUrl
                                val bitmapWidth: Int
                                val bitmapHeight: Int
                                // Both stored dimensions must be non-zero; a missing imgSize or a
                                // zero in either one sends the item to the network branch below.
                                if ((it.imgSize?.width ?: 0) != 0 && (it.imgSize?.height ?: 0) != 0) {
                                    bitmapWidth = it.imgSize?.width!!
                                    bitmapHeight = it.imgSize?.height!!
                                    // Display width is the screenWidth value minus dpToPx of 15,
                                    // halved with integer division; with 1080 and 45 this is 1035
                                    // / 2 = 517.
                                    val widthTemp =
                                        (screenWidth(niceContext())
                                                - dpToPx(
                                            niceContext(),
                                            15
                                        )) / 2
                                    // Height keeps the image's aspect ratio at the display width;
                                    // an 800x1200 image at width 517 gives 1200 * 517 / 800 =
                                    // 775.5, truncated to 775.
                                    val heightTemp =
                                        (bitmapHeight.toDouble() * widthTemp / bitmapWidth).toInt()
                                    it.oriWidth = widthTemp
                                    it.ortHeight = heightTemp
                                    it.width = widthTemp
                                    // Heights taller than 4:3 of the width are capped: 775 / 517
                                    // is about 1.50, so height becomes (517 * 1.333...).toInt() =
                                    // 689 and isScale is true, while oriWidth and ortHeight still
                                    // hold the uncapped 517 and 775.
                                    if (heightTemp.toDouble() / widthTemp > 1.3333333333333333) {
                                        it.height = (widthTemp * 1.3333333333333333).toInt()
                                        it.isScale = true
                                    } else {
                                        it.height = heightTemp
                                        it.isScale = false
                                    }
                                } else {
                                    // With inJustDecodeBounds set, decodeStream reads only the
                                    // header, fills outWidth and outHeight and returns no bitmap,
                                    // so no pixel memory is allocated for the image.
                                    val options = BitmapFactory.Options()
                                    options.inJustDecodeBounds = true
                                    try {
                                        val url = URL(imageUrl)
                                        val conn = url.openConnection()
                                        conn.doInput = true
                                        conn.connect()
                                        // This is a blocking request on the IO thread, made once
                                        // per item that lacks imgSize, one after another, so a
                                        // long page waits for every header; use closes the stream
                                        // even if decoding throws.
                                        conn.getInputStream().use { input -> BitmapFactory.decodeStream(input, null, options) }
                                    } catch (e: IOException) {
                                        // An image that cannot be fetched is sized as one that cannot be decoded
                                        options.outWidth = -1
                                        options.outHeight = -1
                                    }
                                    // Bounds of -1 by -1, whether from a failed fetch or an
                                    // undecodable stream, give heightTemp = -1 * width / -1 =
                                    // width, a ratio of 1, so the item is shown square with
                                    // isScale false.
                                    bitmapWidth = options.outWidth
                                    bitmapHeight = options.outHeight
                                    val widthTemp =
                                        (screenWidth(niceContext())
                                                - dpToPx(
                                            niceContext(),
                                            15
                                        )) / 2
                                    val heightTemp =
                                        (bitmapHeight.toDouble() * widthTemp / bitmapWidth).toInt()
                                    it.oriWidth = widthTemp
                                    it.ortHeight = heightTemp
                                    it.width = widthTemp
                                    if (heightTemp.toDouble() / widthTemp > 1.3333333333333333) {
                                        it.height = (widthTemp * 1.3333333333333333).toInt()
                                        it.isScale = true
                                    } else {
                                        it.height = heightTemp
                                        it.isScale = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The true flag tells the listener this came from a refresh; an empty first page
                // goes to onEmpty rather than onSuccess with an empty list.
                if (it.isEmpty()) {
                    callListener?.onEmpty(true)
                } else {
                    callListener?.onSuccess(true, it)
                }
            },{
                // A failed request lands here, and the page reports the generic network error. A
                // failed image fetch for a single item only leaves that item square.
                callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }

    /**
     * Runs the same sizing pipeline as refreshData for the next page, reporting with the flag
     * false.
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The page is advanced before the request is made, so the request uses the new number; a
        // successful empty result leaves it advanced.
        page++
        SnowApp.getInstance().mDataRepository.signSnowDetailListApi(page,siteId)
            .subscribeOn(Schedulers.io())//IO线程中进行网络请求、解析数据等耗时操作
            .map { it.data }
            .observeOn(Schedulers.io())
            .map { list ->
                list.onEach {
                    it.imgUrl?.apply {
                        split(",")[0].let { imageUrl ->
                            if (imageUrl.isNotEmpty()) {
                                it.firstImg = imageUrl
                                var bitmapWidth: Int
                                var bitmapHeight: Int
                                if ((it.imgSize?.width ?: 0) != 0 && (it.imgSize?.height ?: 0) != 0) {
                                    bitmapWidth = it.imgSize?.width!!
                                    bitmapHeight = it.imgSize?.height!!
                                    val widthTemp =
                                        (screenWidth(niceContext())
                                                - dpToPx(
                                            niceContext(),
                                            15
                                        )) / 2
                                    val heightTemp =
                                        (bitmapHeight.toDouble() * widthTemp / bitmapWidth).toInt()
                                    it.oriWidth = widthTemp
                                    it.ortHeight = heightTemp
                                    it.width = widthTemp
                                    if (heightTemp.toDouble() / widthTemp > 1.3333333333333333) {
                                        it.height = (widthTemp * 1.3333333333333333).toInt()
                                        it.isScale = true
                                    } else {
                                        it.height = heightTemp
                                        it.isScale = false
                                    }
                                } else {
                                    // Same header-only download as in refreshData: only bounds are
                                    // read and no bitmap is kept.
                                    val options = BitmapFactory.Options()
                                    options.inJustDecodeBounds = true
                                    try {
                                        val url = URL(imageUrl)
                                        val conn = url.openConnection()
                                        conn.doInput = true
                                        conn.connect()
                                        conn.getInputStream().use { input -> BitmapFactory.decodeStream(input, null, options) }
                                    } catch (e: IOException) {
                                        options.outWidth = -1
                                        options.outHeight = -1
                                    }
                                    // As in refreshData, -1 bounds make the item square, 1:1 at
                                    // the display width.
                                    bitmapWidth = options.outWidth
                                    bitmapHeight = options.outHeight
                                    val widthTemp =
                                        (screenWidth(niceContext())
                                                - dpToPx(
                                            niceContext(),
                                            15
                                        )) / 2
                                    val heightTemp =
                                        (bitmapHeight.toDouble() * widthTemp / bitmapWidth).toInt()
                                    it.oriWidth = widthTemp
                                    it.ortHeight = heightTemp
                                    it.width = widthTemp
                                    if (heightTemp.toDouble() / widthTemp > 1.3333333333333333) {
                                        it.height = (widthTemp * 1.3333333333333333).toInt()
                                        it.isScale = true
                                    } else {
                                        it.height = heightTemp
                                        it.isScale = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Passing false lets the listener append to the items it already holds; an empty
                // page here usually means there is nothing more to load.
                if (it.isEmpty()) {
                    callListener?.onEmpty(false)
                } else {
                    callListener?.onSuccess(false, it)
                }
            },{
                // Undoing the increment makes the next loadMoreData ask for the same page again
                // instead of skipping it; refreshData needs no such step because it always
                // restarts at 0.
                page--
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }

}
