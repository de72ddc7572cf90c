/*
 * Loads navigation entries and location-based home data, and sends postLaHei, postJubao and
 * dynamicDelete requests through the shared data repository. Every request subscribes with a
 * success handler keyed on code 200 and an error handler that toasts the network error text. Other
 * codes toast the generic error text rather than the server message. Results leave only through
 * LiveData, and the two postLaHei overloads flag different LiveData, so observers can tell the
 * list-item caller from the plain-id caller.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPrePic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.HomeNewResult
import com.brivatec.snowball.net.data.NavigationData
import com.tencent.mmkv.MMKV

class HomeViewModel : ViewModel() {

    /**
     * Writable only inside this class, while dataSource exposes the same object as read-only
     * LiveData.
     */
    private val mutableDataSource = MutableLiveData<List<NavigationData>>()
    val dataSource: LiveData<List<NavigationData>>
        get() = mutableDataSource

    val liveLaheiData = MutableLiveData<Boolean>()
    val liveLaheiDataVideo = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    val liveHomeData = MutableLiveData<HomeNewResult.Data>()
    val liveHomeGroupData = MutableLiveData<HomeNewResult.Data>()

    fun getTopList() {
        SnowApp.getInstance().mDataRepository.getHomeTop().subscribe({ it ->
            if (it.code != 200) niceToast(
                niceContext().getString(R.string.error_message)
            )
            else {
                mutableDataSource.postValue(it.data)
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    /**
     * Sends data.accountId as text and flags liveLaheiData. The String overload below does the
     * same request but flags liveLaheiDataVideo, so each caller observes its own signal.
     */
    fun postLaHei(data: DynamicListResult.DynamicListData) {
        SnowApp.getInstance().mDataRepository.postLaHei(data.accountId.toString()).subscribe({ it ->
            if (it.code == 200) {
                liveLaheiData.postValue(true)
                if (it.message != null) {
                    niceToast("拉黑成功")
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun postLaHei(accountId: String) {
        SnowApp.getInstance().mDataRepository.postLaHei(accountId).subscribe({ it ->
            if (it.code == 200) {
                liveLaheiDataVideo.postValue(true)
                if (it.message != null) {
                    niceToast("拉黑成功")
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun postJubao(uid: String, des: String, feedId: String? = null) {
        SnowApp.getInstance().mDataRepository.postJubao(uid, des, feedId).subscribe({ it ->
            // Only a 200 response with a message counts as success
            if (it.code == 200) {
                if (it.message != null) {
                    niceToast("举报成功")
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun dynamicDelete(feedId: String) {
        SnowApp.getInstance().mDataRepository.dynamicDelete(feedId.toString()).subscribe({ it ->
            if (it.code == 200) {
                // Only true is posted here, so the caller must remember which feedId it deleted.
                liveDeleteData.postValue(true)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    /**
     * Requests home data for the current user's accountId at the given position. If there is no
     * user, the safe call yields null and toString turns it into the text "null", which is then
     * sent as the id. onlyRefreshGroup chooses the target: false posts to liveHomeData, and true
     * posts to liveHomeGroupData, so a group-only refresh does not wake full-screen observers.
     */
    fun loadData(long: String, lat: String, onlyRefreshGroup: Boolean = false) {
        SnowApp.getInstance().mDataRepository.getNewHome(
            SnowApp.getInstance().mDataRepository.user?.accountId.toString(),
            long,
            lat
        ).subscribe({ it ->
            if (it.code == 200) {
                // Preload the ad picture when it differs from the cached one
                if (MMKV.defaultMMKV().decodeString("key_ad_pic") != it.data.adUrl) {
                    // Runs only when adUrl is non-null. A null adUrl against a stored picture
                    // passes the comparison above but preloads nothing.
                    it.data.adUrl?.apply { loadPrePic(niceContext(), this) }
                }
                if (onlyRefreshGroup) {
                    liveHomeGroupData.postValue(it.data)
                } else {
                    liveHomeData.postValue(it.data)
                }
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }
}
