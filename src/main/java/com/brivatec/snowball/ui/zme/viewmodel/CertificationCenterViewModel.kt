/*
 * Runs two independent requests, the examine info and the current user's data, each posting its
 * result to its own holder. The getters return those holders as the same mutable instances. The
 * two calls differ in failure feedback: the examine call shows the server's message, while the
 * user call shows fixed string resources for error codes and network failures.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MeDataResult
import com.brivatec.snowball.net.data.SBGetExamineResult

class CertificationCenterViewModel : ViewModel(){
    private var infoExamine = MutableLiveData<SBGetExamineResult>()
    private var medalListResult = MutableLiveData<MeDataResult>()

    fun getInfoExamine(): MutableLiveData<SBGetExamineResult> {
        return  infoExamine
    }

    fun getMedalListResult(): MutableLiveData<MeDataResult> {
        return  medalListResult
    }

    fun getToExamine(){
        SnowApp.instance.mDataRepository.getSnowExamineInfo().subscribe({
            if (it.code == 200) {
                infoExamine.postValue(it)
            } else {
                niceToast(it.message)
            }
        }, { t: Throwable? ->
            niceToast(t?.message)
        })
    }

    fun getMeUser(){
        SnowApp.instance.mDataRepository.meData.subscribe({
            // A missing code counts as a failure, the same as any non-200 value.
            if (it.code == null || it.code != 200) {
                niceToast(this.niceContext().getString(R.string.error_message))
            } else {
                medalListResult.postValue(it)
            }
        }, { t: Throwable? ->
            niceToast(this.niceContext().getString(R.string.error_network))
        })
    }
}
