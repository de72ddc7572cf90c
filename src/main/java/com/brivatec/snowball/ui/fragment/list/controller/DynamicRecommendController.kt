/*
 * Loads the recommended dynamic feed page by page and, before handing items to the list, works out
 * a display size for each item's first image. Both refreshData and loadMoreData fetch a page from
 * the repository, size every item on an io thread, then switch to the main thread. There they stop
 * the scroll view's indicator and report success, empty or error through callListener. The page
 * counter from ListDataController ties the two together: refresh resets it to 0 and each load-more
 * advances it. Items are changed in place, so the list receives the same objects with their size
 * fields filled in.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import android.graphics.BitmapFactory
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.URL

class DynamicRecommendController : ListDataController<DynamicListResult.DynamicListData>() {

    /**
     * Starts a location refresh and reloads from the first page, passing true as the first
     * argument of onEmpty, onSuccess and onError where loadMoreData passes false.
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(this.niceContext())
        // Resetting here means the first load-more after a refresh asks for page 1.
        page = 0
        SnowApp.instance.mDataRepository.dynamicRecommendApi(page)
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .observeOn(Schedulers.io())
                .map {
                    // This runs on the io scheduler because the fallback branch opens a network
                    // connection. An image that cannot be fetched only leaves its item square; it
                    // does not fail the page.
                    for (data in it) {
                        // Items without imgUrl pass through unchanged, and only the first
                        // comma-separated URL is used, so "a.jpg,b.jpg" gives firstImg "a.jpg".
                        data.imgUrl?.let { str ->
                            val strings = data.imgUrl!!.split(",")

                            // An empty first entry, as in ",b.jpg", leaves the item with no
                            // firstImg and no sizes.
                            if (strings[0].isNotEmpty()) {
                                data.firstImg = strings[0]

                                // The server-supplied size is used only when imgSize exists and
                                // both sides are non-zero; a missing or zero side sends the item
                                // to the network branch.
                                if ((data.imgSize?.width ?: 0) != 0 && (data.imgSize?.height ?: 0) != 0) {
                                    val width = data.imgSize?.width!!
                                    val height = data.imgSize?.height!!
                                    // Column width is half the screen after subtracting
                                    // dpToPx(15), using integer division: with a 1080 px screen
                                    // and dpToPx(15) = 45 this is (1080 - 45) / 2 = 517.
                                    val screenWidth = (str.niceContext().screenWidth() - str.niceContext().dpToPx(15)) / 2
                                    // Keeps the image's aspect ratio at the column width: a
                                    // 1000x2000 image gives 2000 * 517 / 1000 = 1034.
                                    val newHeight = (height.toDouble() * screenWidth / width).toInt()
                                    // oriWidth and ortHeight keep the unclamped scaled size, while
                                    // width and height hold the size that is laid out.
                                    data.oriWidth = screenWidth
                                    data.ortHeight = newHeight
                                    data.width = screenWidth
                                    // Images taller than 4:3 (height over width) are clamped: 1034
                                    // / 517 = 2.0 exceeds 1.33, so height becomes (517 * 4 /
                                    // 3).toInt() = 689 and isScale is set. A 1000x800 image gives
                                    // 413, under the limit, so it keeps 413.
                                    if (newHeight.toDouble() / screenWidth > 4.toDouble() / 3) {
                                        val scaleH = (screenWidth * (4.toDouble() / 3)).toInt()
                                        data.height = scaleH
                                        data.isScale = true
                                    } else {
                                        data.height = newHeight
                                        data.isScale = false
                                    }
                                } else {

                                    // Size unknown: read only the image bounds from the remote image
                                    val options = BitmapFactory.Options()
                                    // With inJustDecodeBounds set, decodeStream fills only
                                    // outWidth and outHeight and returns no bitmap, so the size is
                                    // read from options afterwards.
                                    options.inJustDecodeBounds = true

                                    try {
                                        val url = URL(strings[0])
                                        val conn = url.openConnection()
                                        conn.doInput = true
                                        conn.connect()
                                        // use closes the stream whether decoding returns or
                                        // throws.
                                        conn.getInputStream().use { input -> BitmapFactory.decodeStream(input, null, options) }
                                    } catch (e: IOException) {
                                        // An image that cannot be fetched is sized as one that cannot be decoded
                                        options.outWidth = -1
                                        options.outHeight = -1
                                    }

                                    val width = options.outWidth
                                    val height = options.outHeight

                                    val screenWidth = (str.niceContext().screenWidth() - str.niceContext().dpToPx(15)) / 2
                                    // With the -1 values set on failure, -1 * 517 / -1 gives 517,
                                    // a ratio of 1 that stays under the 4:3 limit.
                                    val newHeight = (height.toDouble() * screenWidth / width).toInt()
                                    data.oriWidth = screenWidth
                                    data.ortHeight = newHeight
                                    data.width = screenWidth
                                    if (newHeight.toDouble() / screenWidth > 4.toDouble() / 3) {
                                        val scaleH = (screenWidth * (4.toDouble() / 3)).toInt()
                                        data.height = scaleH
                                        data.isScale = true
                                    } else {
                                        data.height = newHeight
                                        data.isScale = false
                                    }
                                }

                            }
                        }
                    }
                    return@map it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The indicator callback runs before the result callbacks in both branches, so
                    // it stops whatever the outcome.
                    listener?.onRefresh()
                    // An empty page goes to onEmpty instead of onSuccess with an empty list.
                    if (it.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it)
                    }
                }, {
                    listener?.onRefresh()
                    // Any error from the request or from the sizing map ends here with one generic
                    // network message.
                    callListener?.onError(true, niceString(R.string.net_err_network))
                })
    }


    /**
     * Fetches the next page and sizes its items the same way as refreshData, reporting with false
     * as the first argument to callListener.
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The page is incremented before the request and decremented on error, so the next
        // load-more asks for the failed page again.
        page++
        SnowApp.instance.mDataRepository.dynamicRecommendApi(page)
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .observeOn(Schedulers.io())
                .map {
                    // Same sizing as in refreshData: the first URL, the server size when both
                    // sides are non-zero, otherwise the bounds read over the network, and then the
                    // clamp to 4:3.
                    for (data in it) {
                        data.imgUrl?.let { str ->
                            val strings = data.imgUrl!!.split(",")

                            if (strings[0].isNotEmpty()) {
                                data.firstImg = strings[0]

                                if ((data.imgSize?.width ?: 0) != 0 && (data.imgSize?.height ?: 0) != 0) {
                                    val width = data.imgSize?.width!!
                                    val height = data.imgSize?.height!!
                                    val screenWidth = (str.niceContext().screenWidth() - str.niceContext().dpToPx(15)) / 2
                                    val newHeight = (height.toDouble() * screenWidth / width).toInt()
                                    data.oriWidth = screenWidth
                                    data.ortHeight = newHeight
                                    data.width = screenWidth
                                    if (newHeight.toDouble() / screenWidth > 4.toDouble() / 3) {
                                        val scaleH = (screenWidth * (4.toDouble() / 3)).toInt()
                                        data.height = scaleH
                                        data.isScale = true
                                    } else {
                                        data.height = newHeight
                                        data.isScale = false
                                    }
                                } else {

                                    // Size unknown: read only the image bounds from the remote image
                                    val options = BitmapFactory.Options()
                                    options.inJustDecodeBounds = true

                                    try {
                                        val url = URL(strings[0])
                                        val conn = url.openConnection()
                                        conn.doInput = true
                                        conn.connect()
                                        conn.getInputStream().use { input -> BitmapFactory.decodeStream(input, null, options) }
                                    } catch (e: IOException) {
                                        options.outWidth = -1
                                        options.outHeight = -1
                                    }

                                    val width = options.outWidth
                                    val height = options.outHeight

                                    val screenWidth = (str.niceContext().screenWidth() - str.niceContext().dpToPx(15)) / 2
                                    val newHeight = (height.toDouble() * screenWidth / width).toInt()
                                    data.oriWidth = screenWidth
                                    data.ortHeight = newHeight
                                    data.width = screenWidth
                                    if (newHeight.toDouble() / screenWidth > 4.toDouble() / 3) {
                                        val scaleH = (screenWidth * (4.toDouble() / 3)).toInt()
                                        data.height = scaleH
                                        data.isScale = true
                                    } else {
                                        data.height = newHeight
                                        data.isScale = false
                                    }
                                }

                            }
                        }
                    }
                    return@map it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener?.onLoadmore()
                    if (it.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it)
                    }
                }, {
                    page--
                    listener?.onLoadmore()
                    callListener?.onError(false, niceString(R.string.net_err_network))
                })

    }
}
