/*
 * Loads video labels into the data, empty, error and network LiveData flags from BaseViewModel,
 * and runs three one-shot repository actions: postLaHei, postJubao and videoDelete. Each call
 * subscribes to a repository stream and reports back through a LiveData flag, a toast, or both.
 * This class only ever posts true to liveLaheiDataVideo and liveDeleteData, so observers should
 * react to each emission rather than to the value.
 */
package com.brivatec.snowball.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.ui.base.BaseViewModel

import java.util.ArrayList

class HomeSecondViewModel : BaseViewModel<ArrayList<VideoLabelResult.VideoLabelData>>() {
    val liveLaheiDataVideo = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    /**
     * Each response posts exactly one base flag. A 200 with zero labels posts empty, a 200 with
     * labels posts the list, any other code posts error plus a toast, and a stream failure posts
     * the network flag.
     */
    override fun initLoadData() {
        SnowApp.instance.mDataRepository.getLabel()
            .subscribe({ it ->
                if (it.code == 200) {
                    if (it.data.size == 0) {
                        dataEmptyViewModel.postValue(true)
                    } else {
                        dataViewModel.postValue(it.data)
                    }
                } else {
                    dataErrorViewModel.postValue(true)
                    niceToast(it.message)
                }
            }, {
                netErrorViewModel.postValue(true)
            })
    }

    /**
     * The JvmName keeps this getter's JVM signature separate from the getter Kotlin generates for
     * the liveLaheiDataVideo property, which has the same name and would otherwise clash.
     */
    @JvmName("liveLaheiDataVideoData")
    fun getLiveLaheiDataVideo(): MutableLiveData<Boolean> {
        return liveLaheiDataVideo
    }

    fun postLaHei(accountId: String) {
        SnowApp.instance.mDataRepository.postLaHei(accountId)
            .subscribe({ it ->
                if (it.code == 200) {
                    getLiveLaheiDataVideo().postValue(true)
                    // The LiveData flag is posted on every 200, but the fixed success toast
                    // appears only when the response carries a non-null message.
                    if (it.message != null) {
                        niceToast("\u62c9\u9ed1\u6210\u529f")
                    }
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * A 200 response toasts success only when message is non-null; any other code shows the
     * server's message.
     * feedId may be left null.
     */
    fun postJubao(uid: String, des: String, feedId: String? = null) {

        SnowApp.instance.mDataRepository.postJubao(uid, des, feedId)
            .subscribe({ it ->
                when (it.code) {
                    200 -> {
                        if (it.message != null) {
                            niceToast("\u4e3e\u62a5\u6210\u529f")
                        }
                    }
                    else -> it.message?.let { message -> niceToast(message) }
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * This avoids the same JVM signature clash with the getter generated for the liveDeleteData
     * property.
     */
    @JvmName("liveDeleteDataData")
    fun getLiveDeleteData(): MutableLiveData<Boolean> {
        return liveDeleteData
    }

    /**
     * Only a 200 posts true to liveDeleteData. Other codes and stream errors show just a generic
     * toast, so observers are never told about a failure.
     */
    fun videoDelete(feedId: String) {
        SnowApp.instance.mDataRepository.videoDelete(feedId.toString())
            .subscribe({ it ->
                if (it.code == 200) {
                    getLiveDeleteData().postValue(true)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
