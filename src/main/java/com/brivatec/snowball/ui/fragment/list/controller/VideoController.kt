/*
 * Fetches pages of landscape video list items for one video type and reports each result to
 * callListener, where true marks a refresh and false a load-more. refreshData restarts at page 0,
 * while loadMoreData moves the shared page counter forward before requesting and moves it back
 * when the request fails, so the next attempt asks for the same page again.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

import io.reactivex.functions.Consumer

/**
 * videoType may be null, and both requests then send "0", the same value as the default.
 */
class VideoController(val videoType: String? = "0") : ListDataController<ListStyleVideoData.ListStyleVideo>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // The third argument is the literal string "null", not a null reference.
        SnowApp.instance.mDataRepository.getLandscapeVideoList(page, videoType ?: "0","null")

            .subscribe(Consumer {
                // Only code 200 counts as success; any other code reports error_message, while a
                // thrown error reaches the second Consumer and reports error_network.
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data)
                    }
                } else {
                    callListener?.onError(true, niceString(R.string.error_message))
                }
            }, Consumer {
                callListener?.onError(true, niceString(R.string.error_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Incremented before the request so it carries the next page number; for example, right
        // after a refresh the first load-more moves page from 0 to 1.
        page++
        SnowApp.instance.mDataRepository.getLandscapeVideoList(page, videoType ?: "0","null")

            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        // An empty page keeps the incremented counter, so a later load-more asks
                        // for the page after it.
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // Undo the increment so the failed page number is requested again on the next
                    // load-more.
                    page--
                    callListener?.onError(false, niceString(R.string.error_message))
                }
            }, Consumer {
                page--
                callListener?.onError(false, niceString(R.string.error_network))
            })
    }
}
