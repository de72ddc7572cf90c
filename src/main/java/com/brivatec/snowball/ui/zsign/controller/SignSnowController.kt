/*
 * Loads pages of SignSnowData, calling signSnowSearchListApi whenever SignActivity.searchContent
 * holds text and signSnowListApi otherwise. The search text is read from that shared field on
 * every call. A response counts as successful only when its code is 200; any other code goes to
 * onError with the response's message. The page counter resets on refresh, advances on load-more
 * and is stepped back when a load-more fails.
 */
package com.brivatec.snowball.ui.zsign.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsign.SignActivity
import com.brivatec.snowball.ui.zsign.data.SignSnowResult
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SignSnowController : ListDataController<SignSnowResult.SignSnowData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // A null or empty searchContent selects the plain list request.
        if (SignActivity.searchContent.isNullOrEmpty()) {
            if (SignActivity.searchContent.isNullOrEmpty()) {
                // No schedulers are set here, so callbacks run on whichever thread the
                // repository's stream emits on.
                SnowApp.instance.mDataRepository.signSnowListApi(page).subscribe({

                    if (it.code == 200) {
                        if (it.data.isEmpty()) {
                            this.callListener?.onEmpty(true)
                        } else {
                            this.callListener?.onSuccess(true, it.data)
                        }
                    } else {
                        this.callListener?.onError(true, it.message)
                    }

                }, {
                    this.callListener?.onError(true, niceString(R.string.net_err_network))
                })
            }
        } else {
            SnowApp.instance.mDataRepository.signSnowSearchListApi(
                page,
                SignActivity.searchContent
            ).subscribe({

                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        this.callListener?.onEmpty(true)
                    } else {
                        this.callListener?.onSuccess(true, it.data)
                    }
                } else {
                    this.callListener?.onError(true, it.message)
                }

            }, {
                this.callListener?.onError(true, niceString(R.string.net_err_network))
            })
        }
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Advanced before the request; both failure paths below undo it, while an empty page keeps
        // it.
        page++
        if (SignActivity.searchContent.isNullOrEmpty()) {
            SnowApp.instance.mDataRepository.signSnowListApi(page).subscribe({

                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        this.callListener?.onEmpty(false)
                    } else {
                        this.callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // A non-200 code counts as a failure for paging too, so the page rolls back
                    // just as on a network error.
                    page--
                    this.callListener?.onError(false, it.message)
                }

            }, {
                page--
                this.callListener?.onError(false, niceString(R.string.net_err_network))
            })
        } else {

            // Search pages share the same counter as the plain list, so the page number carries
            // over if searchContent changes between calls.
            SnowApp.instance.mDataRepository.signSnowSearchListApi(
                page,
                SignActivity.searchContent
            ).subscribe({

                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        this.callListener?.onEmpty(false)
                    } else {
                        this.callListener?.onSuccess(false, it.data)
                    }
                } else {
                    page--
                    this.callListener?.onError(false, it.message)
                }

            }, {
                page--
                this.callListener?.onError(false, niceString(R.string.net_err_network))
            })
        }
    }

}
