/*
 * Fetches one user's detail by account id and publishes it through liveUserData for observers. A
 * reply with code 200 posts its data; any other code, or a failed request, shows its message as a
 * toast when a message exists.
 */
package com.brivatec.snowball.ui.zteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserDetailResult

class TeamHomeViewModel : ViewModel() {

    val liveUserData = MutableLiveData<UserDetailResult.UserDetailData>()

    fun meInfoApi(userAccountId: String) {
        SnowApp.getInstance().mDataRepository.meInfo(userAccountId).subscribe({
            when (it.code) {
                200 -> {
                    liveUserData.postValue(it.data)
                }
                else -> it.message?.let { m ->
                    niceToast(m)
                }
            }
        }, {
            it.message?.let { t ->
                niceToast(t)
            }
        })
    }
}
