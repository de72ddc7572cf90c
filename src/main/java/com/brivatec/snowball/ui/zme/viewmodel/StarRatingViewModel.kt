/*
 * Sends a rating for a coach and loads one user's details through the app-wide data repository.
 * Each successful result is published as LiveData for the screen to observe. Each call subscribes
 * to the repository's stream once. A reply with code 200 is posted to that call's LiveData. Any
 * other code, or a stream error, is shown only as a toast and leaves the LiveData unchanged.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

class StarRatingViewModel : ViewModel() {


    val goCoachCommentData = MutableLiveData<StatusResult>()
    val liveUserData = MutableLiveData<UserDetailResult.UserDetailData>()
    var isPerfect: Int = -1

    /**
     * All ten strings go to the repository unchanged and in this order, so the argument order must
     * match the repository method's own parameter order, grade1 to grade5 included.
     */
    fun goCoachComment(
        coachId: String,
        content: String,
        grade1: String,
        grade2: String,
        grade3: String,
        grade4: String,
        grade5: String,
        label: String,
        type: String,
        apOrder: String
    ) {
        SnowApp.getInstance().mDataRepository.goCoachComment(
            coachId,
            content,
            grade1,
            grade2,
            grade3,
            grade4,
            grade5,
            label,
            type,
            apOrder
        ).subscribe(Consumer {
            if (it.code == 200) {
                goCoachCommentData.postValue(it)
            } else {
                // The message is passed on as it is, without a null check.
                niceToast(it.message)
            }
        }, Consumer {
            niceToast(it.message)
        })
    }


    fun meInfoApi(userAccountId: String) {
        SnowApp.getInstance().mDataRepository.meInfo(userAccountId).subscribe(Consumer {
            if (it.code != 200) {
                // Unlike in goCoachComment, a null message here shows no toast at all.
                it.message?.let { msg -> niceToast(msg) }
            }else {
                // Observers receive only the data part of the reply, never its code or message.
                liveUserData.postValue(it.data)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }


}
