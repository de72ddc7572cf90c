/*
 * Loads a ski site's details and toggles whether the user has collected it. getDetailApi should
 * succeed first: it caches snowSiteInfo in snowInfo, and collectSnow reads that to choose "on" or
 * "off" and then updates it in place. While snowInfo is null, collectSnow sends "on", and the flip
 * after success is skipped. Failures show the generic or network error string from resources.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowDetailResult

class SnowDetailViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<SnowDetailResult.Data>()
    /**
     * Set only by a successful getDetailApi, which stores the same object that goes out inside
     * liveDetailData. A flag change made by collectSnow is therefore not posted again there.
     */
    var snowInfo: SnowDetailResult.SnowSiteInfo? = null
    val liveCollectData = MutableLiveData<Boolean>()
    var isComment = false
    fun getDetailApi(snowId: String) {
        SnowApp.instance.mDataRepository.getSnowDetail(snowId)
            .subscribe({
                if (it.code == 200) {
                    snowInfo = it.data?.snowSiteInfo
                    liveDetailData.postValue(it.data)
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }
            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            }
            )
    }

    fun collectSnow(siteId: String) {
        // If beLike is true the request sends "off". If it is false or null it sends "on", so a
        // site with unknown state is always treated as not yet collected.
        SnowApp.instance.mDataRepository.collectoSnow(siteId,if (snowInfo?.beLike==true) "off" else "on")
            .subscribe({
                if (it.code==200) {
                    // The flag is flipped only after a 200. A null beLike becomes true. Non-200
                    // responses show an error message.
                    snowInfo?.beLike = !(snowInfo?.beLike == true)
                    // Always posts true, so observers must read the new collected state from
                    // snowInfo rather than from this value.
                    liveCollectData.postValue(true)
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }
            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            }
            )
    }
}
