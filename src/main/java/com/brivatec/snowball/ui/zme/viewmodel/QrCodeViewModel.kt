/*
 * Sends a follow request for a user id through followOrDelete. On code 200 it posts that same id
 * to liveFollowData, so the screen knows which user was followed. Other codes and errors toast
 * their message, or show nothing if the message is null.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast

class QrCodeViewModel : ViewModel() {
    val liveFollowData = MutableLiveData<String>()


    @SuppressLint("CheckResult")
    public fun followApi(fansId: String) {
        SnowApp.instance.mDataRepository.followOrDelete(1, fansId)
            .subscribe(
                {
                    if (it.code == 200) {
                        liveFollowData.postValue(fansId)
                    } else
                        it.message?.let { it1 -> niceToast(it1) }
                },
                {
                    it.message?.let { it1 -> niceToast(it1) }
                }
            )
    }
}
