/*
 * Loads the nearby dynamics feed page by page and sizes each item's first image for a two-column
 * layout before the list reaches the UI. Both refreshData and loadMoreData fetch a page from
 * SnowApp's data repository and unwrap its data list. On an io thread they then set firstImg,
 * width, height, oriWidth, ortHeight and isScale on each item, reading the image bounds over the
 * network when the server sent no size. Results arrive on the main thread, where the scroll view
 * callback fires first and callListener then gets onEmpty, onSuccess or onError. The page counter
 * from ListDataController is reset by refresh, advanced by load-more and rolled back when
 * load-more fails.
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
import java.net.URLConnection

class DynamicController : ListDataController<DynamicListResult.DynamicListData>() {
    /**
     * Starts a location refresh, resets page to 0 and requests the first page; when
     * mDataRepository is null the chain is skipped and neither listener is called.
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(niceContext())
        page = 0
        SnowApp.instance.mDataRepository
            ?.getNearDynamicUnscheduled(page)
            ?.subscribeOn(Schedulers.io())
            ?.map {
                // Only the data list goes downstream, so every later step works on a plain list of
                // items.
                it.data
            }
            ?.observeOn(Schedulers.io())
            ?.map {
                // Size each item to half the screen width, capping the aspect ratio at 4:3
                for (item in it) {
                    // Items with a null imgUrl, or whose first entry is empty, keep whatever
                    // sizing fields they already had.
                    val imgUrl = item.imgUrl
                    if(null != imgUrl) {
                        // imgUrl may hold several comma-separated addresses; split always yields
                        // at least one element, so split[0] is the first address, or the whole
                        // string when there is no comma.
                        val split = imgUrl.split(",")
                        val imageUrl = split[0]
                        if (imageUrl.isNotEmpty()) {
                            item.firstImg = imageUrl
                            // The server size is used only when width and height are both present
                            // and non-zero; otherwise the bounds are fetched in the else branch.
                            if((item.imgSize?.width ?: 0) != 0 && (item.imgSize?.height ?: 0) != 0) {
                                val widthOri = item.imgSize?.width
                                val heightOri = item.imgSize?.height
                                // Column width is the screen width minus 15dp, halved with integer
                                // division; a 1080 screen and 45 from dpToPx give (1080 - 45) / 2
                                // = 517.
                                val realwidth = (screenWidth(imgUrl.niceContext()) - dpToPx(imgUrl.niceContext(), 15)) / 2
                                // Height keeps the source aspect ratio at the column width: an
                                // 800x1200 image at 517 gives 1200 * 517 / 800 = 775.5, truncated
                                // to 775.
                                val realHeight = (heightOri!!.toDouble() * realwidth / widthOri!!).toInt()
                                // oriWidth and ortHeight keep the uncapped size, while width and
                                // height hold what the cell is given.
                                item.oriWidth = realwidth
                                item.ortHeight = realHeight
                                item.width = realwidth
                                // Anything taller than 4:3 is capped: 775 / 517 is about 1.5,
                                // above 1.333, so height becomes (517 * 4 / 3.0).toInt() = 689 and
                                // isScale records that the cap applied.
                                if (realHeight / realwidth.toDouble() > 4 / 3.0) {
                                    item.height = (realwidth * (4 / 3.0)).toInt()
                                    item.isScale = true
                                } else {
                                    item.height = realHeight
                                    item.isScale = false
                                }
                            } else {
                                // No size from the server: read only the image bounds
                                val options = BitmapFactory.Options()
                                // inJustDecodeBounds makes decodeStream fill outWidth and
                                // outHeight without building a bitmap.
                                options.inJustDecodeBounds = true
                                try {
                                    // A malformed address throws MalformedURLException, a subclass
                                    // of IOException, so it lands in the same catch as a failed
                                    // connection.
                                    val url = URL(imageUrl)
                                    val conn: URLConnection = url.openConnection()
                                    conn.doInput = true
                                    // This is a blocking download per item, which is why this map runs
                                    // on Schedulers.io().
                                    conn.connect()
                                    val `is` = conn.inputStream
                                    // use closes the stream after decoding, also when decoding
                                    // throws.
                                    `is`.use { BitmapFactory.decodeStream(it, null, options) }
                                } catch (e: IOException) {
                                    options.outWidth = -1
                                    options.outHeight = -1
                                }
                                // When fetching or decoding fails these are -1, so the ratio comes
                                // out as 1 and the item is square.
                                val widthOri = options.outWidth
                                val heightOri = options.outHeight
                                val realwidth =
                                    (screenWidth(imgUrl.niceContext()) - dpToPx(
                                        imgUrl.niceContext()
                                        , 15
                                    )) / 2
                                val realHeight =
                                    (realwidth * heightOri.toDouble() / widthOri.toDouble()).toInt()
                                item.oriWidth = realwidth
                                item.ortHeight = realHeight
                                item.width = realwidth
                                // Same 4:3 cap as the server-size branch, so both paths leave the
                                // item sized the same way.
                                if (realHeight / realwidth.toDouble() > 4 / 3.0) {
                                    item.height = (realwidth * (4 / 3.0)).toInt()
                                    item.isScale = true
                                } else {
                                    item.height = realHeight
                                    item.isScale = false
                                }
                            }
                        }
                    }
                }
                // Items are changed in place and the same list instance is passed on.
                it
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // The scroll view callback runs before callListener on both the success and the
                // error path.
                listener?.onRefresh()
                // An empty page on refresh is reported as onEmpty rather than as onSuccess with an
                // empty list.
                if (it.isEmpty()) {
                    callListener?.onEmpty(isRefresh = true)
                } else {
                    callListener?.onSuccess(isRefresh = true, datas = it)
                }
            }, {
                listener?.onRefresh()
                // A failed request shows the generic network message; an image that cannot be
                // fetched only leaves its item square.
                callListener?.onError(isRefresh = true, message = niceString(R.string.net_err_network))
            })
    }

    /**
     * Requests the next page; page is advanced before the request, so the response belongs to the
     * new value.
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // An empty result leaves page advanced; only the error path steps it back.
        page += 1
        SnowApp.instance.mDataRepository
            ?.getNearDynamicUnscheduled(page)
            ?.subscribeOn(Schedulers.io())
            ?.map {
                it.data
            }
            ?.observeOn(Schedulers.io())
            ?.map {
                // Size each item to half the screen width, capping the aspect ratio at 4:3
                for (item in it) {
                    // Same sizing as in refreshData; the two blocks are separate copies, so a
                    // change to one has to be made in the other as well.
                    val imgUrl = item.imgUrl
                    if (null != imgUrl) {
                        val split = imgUrl.split(",")
                        val imageUrl = split[0]
                        if(imageUrl.isNotEmpty()) {
                            item.firstImg = imageUrl
                            if ((item.imgSize?.width ?: 0) != 0 && (item.imgSize?.height ?: 0) != 0) {
                                val widthOri = item.imgSize?.width
                                val heightOri = item.imgSize?.height
                                val realwidth =
                                    (screenWidth(imgUrl.niceContext()) - dpToPx(
                                        imgUrl.niceContext(), 15
                                    )) / 2
                                val realHeight = (heightOri!!.toDouble() * realwidth / widthOri!!).toInt()
                                item.oriWidth = realwidth
                                item.ortHeight = realHeight
                                item.width = realwidth
                                if (realHeight / realwidth.toDouble() > 4 / 3.0) {
                                    item.height = (realwidth * (4 / 3.0)).toInt()
                                    item.isScale = true
                                } else {
                                    item.height = realHeight
                                    item.isScale = false
                                }
                            } else {
                                // No size from the server: read only the image bounds
                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                try {
                                    val url = URL(imageUrl)
                                    val conn: URLConnection =
                                        url.openConnection()
                                    conn.doInput = true
                                    // Blocking call on the io scheduler, one connection per item
                                    // without a server size, made one after another inside this
                                    // loop.
                                    conn.connect()
                                    val `is` = conn.inputStream
                                    `is`.use { BitmapFactory.decodeStream(it, null, options) }
                                } catch (e: IOException) {
                                    options.outWidth = -1
                                    options.outHeight = -1
                                }
                                val widthOri = options.outWidth
                                val heightOri = options.outHeight
                                val realwidth =
                                    (screenWidth(imgUrl.niceContext()) - dpToPx(
                                        imgUrl.niceContext(), 15
                                    )) / 2
                                val realHeight =
                                    (realwidth * heightOri.toDouble() / widthOri.toDouble()).toInt()
                                item.oriWidth = realwidth
                                item.ortHeight = realHeight
                                item.width = realwidth
                                if (realHeight / realwidth.toDouble() > 4 / 3.0) {
                                    item.height = (realwidth * (4 / 3.0)).toInt()
                                    item.isScale = true
                                } else {
                                    item.height = realHeight
                                    item.isScale = false
                                }
                            }
                        }
                    }
                }
                it
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // The load-more callback fires before callListener, and results are reported with
                // isRefresh = false.
                listener?.onLoadmore()
                if (it.isEmpty()) {
                    callListener?.onEmpty(isRefresh = false)
                } else {
                    callListener?.onSuccess(isRefresh = false, datas = it)
                }
            }, {
                // Rolling back page makes the next loadMoreData call request the same page again.
                page -= 1
                listener?.onLoadmore()
                callListener?.onError(isRefresh = false, message = niceString(R.string.net_err_network))
            })
    }

}
