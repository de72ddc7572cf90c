/*
 * Drives the enterprise certification flow. getCode requests a phone verification code and stores
 * the session id, and toPersonalExamine submits the enterprise's details with that id for review.
 * getToExamine fetches the current review result and getLabel fetches the label list. Each call
 * posts only a 200 response to its LiveData and otherwise shows a toast, so getCode must succeed
 * before submitting.
 */
package com.brivatec.snowball.ui.zme.viewmodel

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

class EnterpriseSbcertifiCationViewModel : ViewModel() {

    val toPersonalExamine: MutableLiveData<StatusResult> = MutableLiveData()

    /**
     * Empty until getCode succeeds, and null if that response lacks data or an id.
     */
    var sessionId: String? = ""
    var loginData: MutableLiveData<LoginData> = MutableLiveData()
    val infoExamine: MutableLiveData<SBGetExamineResult> = MutableLiveData()
    val labelResult:MutableLiveData<VideoLabelResult> = MutableLiveData()

    fun toPersonalExamine(
        type: String,
        realName: String,
        cardPositiveUrl: String,
        code: String,
        brivatecName: String,
        brivatecIntroduce: String,
        phone: String,
        voideClass: String,
        businessLicenseUrl: String,
        enterpriseName: String
        ) {
        // The submission runs only when sessionId is non-null. The initial empty string passes
        // this check, so submitting before getCode sends an empty id, while a null id left by
        // getCode drops the call without any toast.
        sessionId?.let {
            SnowApp.instance.mDataRepository.penterpriselToExamine(
                type,
                realName,
                cardPositiveUrl,
                code,
                brivatecName,
                brivatecIntroduce,
                phone,
                voideClass,
                it,
                businessLicenseUrl,
                enterpriseName)
                .subscribe({
                // Here it is the response, shadowing the session id bound by the outer let.
                if (it.code == 200) {
                    toPersonalExamine.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
        }
    }

    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "1").subscribe({
            if (it.code == 200) {
                niceToast(niceContext().getString(R.string.msg_phone_code, phone))
                sessionId = it.data?.sessionId
            } else {
                niceToast(it.message)
            }

        }, {
            it.message?.let { message -> niceToast(message) }
        })
    }

    /**
     * 获取认证结果
     */
    fun getToExamine() {
        SnowApp.instance.mDataRepository.snowExamineInfo.subscribe({
            if (it.code == 200) {
                infoExamine.postValue(it)
            } else {
                niceToast(it.message)
            }
        }, {
            niceToast(it.message)
        })
    }

    /**
     * 所有标签
     */
    fun getLabel() {
        SnowApp.instance.mDataRepository.labelOther.subscribe ({
            if(it.code == 200){
                labelResult.postValue(it)
            }else{
                niceToast(it.message)
            }
        },{
            niceToast(it.message ?: it.toString())
        })
    }

}
