/*
 * Adds a commonly used contact after a phone verification step. getCode asks the repository to
 * send a code to the phone and keeps the returned session id, and addSitePersonal sends the
 * contact details together with that id. Only a 200 response reaches sitePersonal; other codes and
 * errors become toasts.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.netdata.StatusResult

class EditCommonlyContactViewModel : ViewModel() {

    var sitePersonal: MutableLiveData<StatusResult> = MutableLiveData()

    /**
     * Starts as an empty string and is overwritten by each successful getCode, becoming null if
     * that response has no data or id. addSitePersonal forwards whatever is stored here, so
     * calling it before getCode sends the empty string.
     */
    var sessionId: String? = ""
    fun addSitePersonal(
        name: String,
        cardID: String,
        phone: String,
        type: String,
        sex: String,
        idType: String,
        level: String,
        email: String
    ) {
        SnowApp.mInstance.mDataRepository.addSitePersonal(
            name,
            cardID,
            phone,
            type,
            sex,
            idType,
            level,
            email,
            sessionId
        )
            .subscribe({
                if (it.code == 200) {
                    sitePersonal.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }

    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "6").subscribe({
            if (it.code == 200) {
                niceToast(niceContext().getString(R.string.msg_phone_code, phone))
                sessionId = it.data?.sessionId
            } else {
                niceToast(it.message)
            }

        }, {
            // An error whose message is null shows no toast at all.
            it.message?.let { message -> niceToast(message) }
        })
    }

}
