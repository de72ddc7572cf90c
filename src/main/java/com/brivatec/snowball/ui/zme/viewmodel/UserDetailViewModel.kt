/*
 * Holds the actions of a user-detail screen: follow, block, report, delete a post, load user info,
 * set a remark name and a focus/unfocus call. Each method subscribes to one repository request and
 * reports success through its own LiveData or a toast. On a non-200 code or a request error it
 * shows the message as a toast. Observers watch the fields, and each call stands alone with no
 * required order.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.netdata.StatusResult

class UserDetailViewModel : ViewModel() {
    /**
     * The Boolean fields below are only ever posted true, so an emission means the matching
     * request succeeded. There is no false value for failure.
     */
    val liveFollowData = MutableLiveData<Boolean>()
    val liveLaheiData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    val liveUserData = MutableLiveData<UserDetailResult.UserDetailData>()
    val liveRemarkData = MutableLiveData<Boolean>()
    val focusResult = MutableLiveData<StatusResult>()

    //关注取关
    fun followApi(fansId: String) {
        // The first argument is always 1 whatever the current follow state. A non-200 reply leaves
        // liveFollowData unchanged.
        SnowApp.instance.mDataRepository.followOrDelete(1, fansId)
                ?.subscribe(
                        {
                            if (it.code == 200) {
                                liveFollowData.postValue(true)
                            } else {
                                it.message?.let { message -> niceToast(message) }
                            }
                        },
                        {
                            it.message?.let { message -> niceToast(message) }
                        })
    }

    //拉黑
    fun postLaHei(uid: String) {
        SnowApp.instance.mDataRepository.postLaHei(uid)
                ?.subscribe(
                        {
                            if (it.code == 200) {
                                liveLaheiData.postValue(true)
                                // After a block, both bus keys are posted so that anything
                                // listening on "refresh_people" or "refresh_dynamic" can reload.
                                LiveEventBus.get().with("refresh_people").postValue(true)
                                LiveEventBus.get().with("refresh_dynamic").postValue(true)
                                // A fixed success toast appears only when the server sent a
                                // non-null message. The message text itself is not shown.
                                if(it.message != null) niceToast("拉黑成功")
                            } else {
                                it.message?.let { message -> niceToast(message) }
                            }
                        },
                        {
                            it.message?.let { message -> niceToast(message) }
                        })
    }

    //举报
    fun postJubao(uid: String, des: String, feedId: String? = null) {
        SnowApp.instance.mDataRepository.postJubao(uid, des, feedId)
                ?.subscribe(
                        {
                            // Only a 200 response counts as success here; otherwise the server text is shown.
                            // There is no LiveData to observe, only the toast.
                            if (it.code == 200) {
                                // As with blocking, the success toast depends only on message
                                // being non-null.
                                if (it.message != null) niceToast("举报成功")
                            } else {
                                it.message?.let { message -> niceToast(message) }
                            }
                        },
                        { it.message?.let { message -> niceToast(message) } }
                )
    }

    //动态删除
    fun dynamicDelete(feedId: String) {
        // toString on a String returns the same value, so feedId goes through as given.
        SnowApp.instance.mDataRepository.dynamicDelete(feedId.toString())
                ?.subscribe(
                        {
                            if (it.code == 200) {
                                liveDeleteData.postValue(true)
                            } else {
                                it.message?.let { message -> niceToast(message) }
                            }
                        },
                        { it.message?.let { message -> niceToast(message) } }
                )
    }

    //获取用户信息
    fun meInfoApi(userAccountId: String) {
        SnowApp.instance.mDataRepository.meInfo(userAccountId)
                ?.subscribe(
                        {
                            // This matches the separate self-info view model. The code is checked
                            // for null before comparing with 200.
                            if (it.code != null && it.code == 200)
                                liveUserData.postValue(it.data)
                            else
                                it.message?.let { message -> niceToast(message) }
                        },
                        { it.message?.let { message -> niceToast(message) } }
                )
    }

    //设置备注名
    fun setRemark(userAccountId: String, userName: String) {
        SnowApp.instance.mDataRepository.setRemark(userAccountId, userName)
                ?.subscribe(
                        {
                            // On success only true is posted. The remark name is not echoed back,
                            // so the screen must already hold the new name.
                            if (it.code == 200)
                                liveRemarkData.postValue(true)
                            else it.message?.let { message -> niceToast(message) }
                        },
                        { it.message?.let { message -> niceToast(message) } }
                )
    }

    //关注取消关注
    fun newFocusPeople( userId: String,  type: String) {
        // Unlike the calls above, the whole StatusResult is posted so observers can read its
        // fields. A failed request shows a toast and posts nothing.
        SnowApp.mInstance.mDataRepository.newFocusPeople(userId, type)
            .subscribe(
                {
                    // On success the whole response goes to focusResult. Unlike the other methods,
                    // the error handler falls back to the throwable's toString, so a toast appears
                    // even when the error has no message.
                    if (it.code == 200) {
                        focusResult.postValue(it)
                    } else {
                        niceToast(it.message)
                    }

                },
                { niceToast(it.message ?: it.toString()) }
            )

    }

}
