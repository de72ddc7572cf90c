/*
 * Fetches pages of DynamicListData from signMyListApi and works out a display size for each item's
 * first image before handing the page to callListener. Both methods run the same pipeline: the
 * request starts on an io scheduler, items are measured and changed in place on an io thread, and
 * the result reaches the main thread as onEmpty, onSuccess or onError. The page counter inherited
 * from ListDataController drives paging. The first callback argument is true for a refresh and
 * false for a load-more.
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

class SignMyController : ListDataController<DynamicListResult.DynamicListData>() {

    /**
     * The callback fires only after every item with an image has been measured, including any
     * image downloads that step needs.
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.signMyListApi(page)
            .subscribeOn(Schedulers.io())
            .map {
                // Only the item list is kept; no response code is checked here, unlike
                // SignSnowController.
                it.data
            }
            .observeOn(Schedulers.io())
            .map { list ->
                for (it in list) {

                    val imgUrl = it.imgUrl
                    // Items without imgUrl pass through with firstImg, width, height and isScale
                    // not set here.
                    if (imgUrl != null) {

                        // imgUrl may hold several comma-separated addresses and only the first is
                        // used; split always returns at least one entry, so [0] cannot fail, and
                        // an empty first entry skips sizing.
                        val firstImg = imgUrl.split(",")[0]
                        if (firstImg.isNotEmpty()) {
                            it.firstImg = firstImg
                            // The item's own imgSize is used only when both values are nonzero; if
                            // either is missing or 0, for example 0x600, the image itself is
                            // fetched to read its size.
                            if ((it.imgSize?.width ?: 0) == 0 || (it.imgSize?.height ?: 0) == 0) {

                                // Only the image bounds are decoded to get its original size
                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                try {
                                    // With inJustDecodeBounds no bitmap is allocated, and only
                                    // outWidth and outHeight are filled; use closes the stream
                                    // even if decoding throws. This runs synchronously per item,
                                    // so one slow image delays the whole page.
                                    val url = URL(firstImg)
                                    val conn = url.openConnection()
                                    conn.doInput = true
                                    conn.connect()
                                    val input = conn.inputStream
                                    input.use { BitmapFactory.decodeStream(it, null, options) }
                                } catch (e: IOException) {
                                    // An image that cannot be fetched is sized as one that cannot be decoded
                                    options.outWidth = -1
                                    options.outHeight = -1
                                }
                                val widthOri = options.outWidth
                                val heightOri = options.outHeight
                                // 图片等比例缩放裁剪
                                val width =
                                    (imgUrl.niceContext().screenWidth() - imgUrl.niceContext().dpToPx(3 + 6 * 2)) / 2
                                // Width is half of the screen width less 15 dp, and height keeps
                                // the aspect ratio at that width. Example: on a 1080 px screen
                                // where 15 dp is 45 px, width is (1080 - 45) / 2, about 517, and
                                // an 800x1600 image gives 1600 * 517 / 800 = 1034.
                                val height = (heightOri.toDouble() * width / widthOri).toInt()
                                // oriWidth and ortHeight keep the uncropped scaled size, while
                                // width and height receive the size shown.
                                it.oriWidth = width
                                it.ortHeight = height
                                it.width = width
                                // Images taller than 4:3 are cut to a 4:3 box and flagged. In the
                                // example, 1034 / 517 = 2 exceeds 1.33, so height becomes 689 and
                                // isScale is true; a 1000x500 image gives 258 and stays unflagged.
                                if (height / width.toDouble() > 4.0 / 3) {
                                    it.height = (width * (4.0 / 3)).toInt()
                                    it.isScale = true
                                } else {
                                    it.height = height
                                    it.isScale = false
                                }
                            } else {
                                // Reached only when both imgSize values are nonzero, so widthOri
                                // is never 0 in the division below.
                                val widthOri = it.imgSize?.width ?: 0
                                val heightOri = it.imgSize?.height ?: 0
                                // 图片等比例缩放裁剪
                                val width =
                                    (imgUrl.niceContext().screenWidth() - imgUrl.niceContext().dpToPx(3 + 6 * 2)) / 2
                                val height = (heightOri.toDouble() * width / widthOri).toInt()
                                it.oriWidth = width
                                it.ortHeight = height
                                it.width = width
                                if (height / width.toDouble() > 4.0 / 3) {
                                    it.height = (width * (4.0 / 3)).toInt()
                                    it.isScale = true
                                } else {
                                    it.height = height
                                    it.isScale = false
                                }
                            }
                        }

                    }

                }
                // The same list is returned, its items changed in place.
                list
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // An empty page goes to onEmpty, never to onSuccess with an empty list.
                if (it.isEmpty()) {
                    this.callListener?.onEmpty(true)
                } else {
                    this.callListener?.onSuccess(true, it)
                }

            }, {
                // A failed request ends up here, reported as the generic network error. An image
                // that cannot be fetched only leaves its item square.
                this.callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The page is advanced before the request so signMyListApi receives the next number.
        page++
        SnowApp.instance.mDataRepository.signMyListApi(page)
            .subscribeOn(Schedulers.io())
            .map {
                it.data
            }
            .observeOn(Schedulers.io())
            .map { list ->
                for (it in list) {

                    val imgUrl = it.imgUrl
                    if (imgUrl != null) {

                        val firstImg = imgUrl.split(",")[0]
                        if (firstImg.isNotEmpty()) {
                            it.firstImg = firstImg
                            // Same rule as in refreshData: a download happens only when imgSize
                            // lacks a nonzero width or height.
                            if ((it.imgSize?.width ?: 0) == 0 || (it.imgSize?.height ?: 0) == 0) {

                                // Only the image bounds are decoded to get its original size
                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                try {
                                    val url = URL(firstImg)
                                    val conn = url.openConnection()
                                    conn.doInput = true
                                    conn.connect()
                                    val input = conn.inputStream
                                    input.use { BitmapFactory.decodeStream(it, null, options) }
                                } catch (e: IOException) {
                                    options.outWidth = -1
                                    options.outHeight = -1
                                }
                                val widthOri = options.outWidth
                                val heightOri = options.outHeight
                                // 图片等比例缩放裁剪
                                val width =
                                    (imgUrl.niceContext().screenWidth() - imgUrl.niceContext().dpToPx(3 + 6 * 2)) / 2
                                val height = (heightOri.toDouble() * width / widthOri).toInt()
                                it.oriWidth = width
                                it.ortHeight = height
                                it.width = width
                                if (height / width.toDouble() > 4.0 / 3) {
                                    it.height = (width * (4.0 / 3)).toInt()
                                    it.isScale = true
                                } else {
                                    it.height = height
                                    it.isScale = false
                                }
                            } else {
                                val widthOri = it.imgSize?.width ?: 0
                                val heightOri = it.imgSize?.height ?: 0
                                // 图片等比例缩放裁剪
                                val width =
                                    (imgUrl.niceContext().screenWidth() - imgUrl.niceContext().dpToPx(3 + 6 * 2)) / 2
                                val height = (heightOri.toDouble() * width / widthOri).toInt()
                                it.oriWidth = width
                                it.ortHeight = height
                                it.width = width
                                if (height / width.toDouble() > 4.0 / 3) {
                                    it.height = (width * (4.0 / 3)).toInt()
                                    it.isScale = true
                                } else {
                                    it.height = height
                                    it.isScale = false
                                }
                            }
                        }

                    }

                }
                list
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // An empty page keeps the advanced page number; only the error path below steps it
                // back.
                if (it.isEmpty()) {
                    this.callListener?.onEmpty(false)
                } else {
                    this.callListener?.onSuccess(false, it)
                }

            }, {
                // Steps page back so the next loadMoreData asks for the same page again.
                page--
                this.callListener?.onError(false, niceString(R.string.net_err_network))
            })

    }

}
