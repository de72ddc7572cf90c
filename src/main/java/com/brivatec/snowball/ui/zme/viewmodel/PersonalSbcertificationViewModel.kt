/*
 * Backs a personal certification form. getCode asks the repository to send a verification code to
 * a phone and keeps the session id from the reply. toPersonalExamine then submits the form fields
 * together with that id. getToExamine and getLabel load data for the screen into their own
 * LiveData. In every request, only a response with code 200 reaches a LiveData; any other code or
 * a request error shows a toast with the message instead.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.netdata.StatusResult

class PersonalSbcertificationViewModel : ViewModel() {

    val toPersonalExamine = MutableLiveData<StatusResult>()
    /**
     * Written only by a successful getCode and read by toPersonalExamine, so a code should be
     * requested before submitting. If the getCode reply has no data or no session id, this becomes
     * null and later submissions are skipped without any toast.
     */
    var sessionId: String? = ""
    var loginData: MutableLiveData<LoginData> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun toPersonalExamine(
        type: String,
        realName: String,
        cardPositiveUrl: String,
        code: String,
        brivatecName: String,
        brivatecIntroduce: String,
        phone: String,
        voideClass: String
    ) {
        sessionId?.let {
            SnowApp.instance.mDataRepository.personalToExamine(
                type, realName, cardPositiveUrl,
                code, brivatecName, brivatecIntroduce, phone, voideClass, it
            )
                .subscribe(
                    {
                        if (it.code == 200) {
                            // postValue hands the result to the main thread, so this works
                            // whatever thread the repository emits on.
                            toPersonalExamine.postValue(it)
                        } else {
                            niceToast(it.message)
                        }
                    },
                    {
                        niceToast(it.message)
                    }
                )
        }
    }

    @SuppressLint("CheckResult")
    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "1")
            .subscribe(
                {
                    if (it.code == 200) {
                        niceToast(niceContext(this).getString(R.string.msg_phone_code, phone))
                        // Replaces any earlier session id, so a submission uses the id from the
                        // most recent code request.
                        sessionId = it.data?.sessionId
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    it.message?.let { it1 -> niceToast(it1) }
                }
            )
    }

    val infoExamine = MutableLiveData<SBGetExamineResult>()

    @SuppressLint("CheckResult")
    fun getToExamine() {
        SnowApp.instance.mDataRepository.getSnowExamineInfo()
            .subscribe(
                {
                    if (it.code == 200) {
                        infoExamine.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    niceToast(it.message)
                }
            )
    }

    /**
     * Only successful results are posted; a failed request shows a toast.
     */
    val labelResult = MutableLiveData<VideoLabelResult>()

    @SuppressLint("CheckResult")
    fun getLabel() {
        SnowApp.instance.mDataRepository.labelOther
            .subscribe(
                {
                    if (it.code == 200) {
                        labelResult.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    // Falls back to the throwable's string form when it has no message.
                    niceToast(it.message ?: it.toString())
                }
            )
    }

}
