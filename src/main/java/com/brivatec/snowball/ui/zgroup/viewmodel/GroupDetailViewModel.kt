/*
 * Runs the network calls for a group detail screen through the shared repository on SnowApp and
 * turns each RxJava result into LiveData values that the screen observes. Most calls post true to
 * liveLoadingData before subscribing and post false in both the success and error handlers. A
 * response counts as successful only when its code is 200. Failures usually show a toast rather
 * than posting a value. Every value is set with postValue, so the handlers can run on any thread.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.functions.Consumer

class GroupDetailViewModel : ViewModel() {

    /**
     * Only groupRequestPeople and payCancel leave this flag untouched.
     */
    val liveLoadingData = MutableLiveData<Boolean>()
    val liveDetailData = MutableLiveData<GroupDetailResult.Data>()
    /**
     * Only getDetailApi sets this, on a non-200 code or on a thrown error.
     */
    val liveErrorData = MutableLiveData<Boolean>()
    val liveAddData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * True when a join returns 200 but carries no data, so the screen can tell this case apart
     * from liveAddData.
     */
    val liveAddNoOrderData = MutableLiveData<Boolean>()
    val liveAskAddData = MutableLiveData<Boolean>()
    val liveExitData = MutableLiveData<Boolean>()
    val liveRequestData = MutableLiveData<Boolean>()

    fun getDetailApi(groupId: String) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.getGroupDetail(groupId)
                .subscribe(Consumer<GroupDetailResult> {
                    liveLoadingData.postValue(false)
                    // A null code and any code other than 200, such as 500, both take the error
                    // branch and post nothing to liveDetailData.
                    if (it.code == null || it.code != 200) {
                        liveErrorData.postValue(true)
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    } else {
                        liveDetailData.postValue(it.data)
                    }
                }, Consumer<Throwable> {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                    liveErrorData.postValue(true)
                    liveLoadingData.postValue(false)
                })
    }

    /**
     * The second and fourth repository arguments are always the literal "0". payType and msgId
     * keep their defaults unless the caller passes them.
     */
    fun groupAddApi(groupId: String, payType: String = "", type: Int, msgId: String = "-1") {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.groupJoin(groupId, "0", payType, "0", type, msgId)
                .subscribe(Consumer<GroupJoinResult> {
                    liveLoadingData.postValue(false)
                    if (it.code == null || it.code != 200)
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    else if (it.data == null) {
                        liveAddNoOrderData.postValue(true)
                    } else {
                        liveAddData.postValue(it.data)
                    }
                }, Consumer<Throwable> {
                    liveLoadingData.postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }

    fun askApi(groupId: String) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.askAddApi(groupId)
                .subscribe(Consumer<StatusResult> {
                    liveLoadingData.postValue(false)
                    // Unlike the other calls, a non-200 code posts false instead of toasting. A
                    // thrown error leaves liveAskAddData unchanged and only toasts.
                    if (it.code == 200) {
                        liveAskAddData.postValue(true)
                    } else {
                        liveAskAddData.postValue(false)
                    }
                }, Consumer<Throwable> {
                    liveLoadingData.postValue(false)
                    niceContext().niceToast(niceString(R.string.net_err_network))
                })
    }

    fun groupExit(groupId: String) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.groupExit(groupId)
                .subscribe(Consumer<StatusResult> {
                    liveLoadingData.postValue(false)
                    // Only true is ever posted here. A failure shows a toast and leaves
                    // liveExitData as it was.
                    if (it.code == 200) {
                        liveExitData.postValue(true)
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, Consumer<Throwable> {
                    liveLoadingData.postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }

    /**
     * No loading state is shown for this request. Success posts true, and both failure paths only
     * toast.
     */
    fun groupRequestPeople(groupId: String, uids: String) {
        SnowApp.instance.mDataRepository.requestPeople(groupId, uids)
                .subscribe(Consumer<StatusResult> {
                    if (it.code == 200) {
                        liveRequestData.postValue(true)
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, Consumer<Throwable> {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }

    fun payCancel(orderId: String) {
        SnowApp.instance.mDataRepository.payCancel(orderId)
                .subscribe(Consumer<StatusResult> {
                    // Only failures are reported, using the server's own message. When that
                    // message is null, nothing is shown.
                    if (it.code != 200) {
                        it.message?.let { message -> niceToast(message) }
                    }
                }, Consumer<Throwable> {
                    // A thrown error with a null message shows no toast at all.
                    it.message?.let { message -> niceToast(message) }
                })
    }
}
