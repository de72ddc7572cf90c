/*
 * Fetches a user's details through the repository's meInfo and publishes code 200 results on
 * liveUserData. Other codes and errors show their message as a toast.
 */
package com.brivatec.snowball.ui.zteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserDetailResult

class VoiceTrajectoryViewModel : ViewModel {

    constructor() : super()

    val liveUserData = MutableLiveData<UserDetailResult.UserDetailData>()

    fun meInfoApi( userAccountId:String){
        SnowApp.instance.mDataRepository.meInfo(userAccountId).subscribe({
            if (it.code == 200){
                val data = it.data
                // postValue lets the result arrive from any thread.
                liveUserData.postValue(data)
            }else{
                it.message?.let { it1 -> niceToast(it1) }
            }
        }, {it.message?.let { it1 -> niceToast(it1) } })
    }
}
