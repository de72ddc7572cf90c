/*
 * Fetches the member info and posts the whole response to myMemberInfo on code 200. Any failure
 * posts null and shows a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MyMemberResult

class MyMemberViewModel : ViewModel() {

    val myMemberInfo = MutableLiveData<MyMemberResult?>()

    fun getMemberInfo() {
        SnowApp.instance.mDataRepository.getMemberInfo()
            .subscribe(
                {
                    if (it.code == 200)
                        myMemberInfo.postValue(it)
                    else {
                        // A non-200 code toasts the server message. A stream error toasts the
                        // throwable's message, but only when that message is non-null.
                        myMemberInfo.postValue(null)
                        niceToast(it.message)
                    }
                },
                {
                    it.message?.let { niceToast(it) }
                    myMemberInfo.postValue(null)
                }
            )
    }

}
