/*
 * Fetches a user's details by account id and publishes them on liveUserData when the server
 * answers with code 200. Any other code, or a request error, shows the message as a toast and
 * posts nothing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserDetailResult

class UserDetailSelfInfoViewModel : ViewModel() {
    val liveUserData = MutableLiveData<UserDetailResult.UserDetailData>()

    //获取用户信息
    fun meInfoApi(userAccountId: String) {
        // If meInfo returns null, no request is subscribed and nothing is posted or shown.
        SnowApp.instance.mDataRepository.meInfo(userAccountId)
                ?.subscribe(
                        {
                            // A null code goes to the else branch. postValue hands the data to the
                            // main thread, so the callback thread does not matter.
                            if (it.code != null && it.code == 200)
                                liveUserData.postValue(it.data)
                            else
                                it.message?.let { message -> niceToast(message) }
                        },
                        { it.message?.let { message -> niceToast(message) } }
                )
    }
}
