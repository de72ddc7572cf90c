/*
 * Drives a password change in two steps: getCode requests a verification code and stores the
 * returned session id, then getRegister submits the phone, code and new password together with
 * that id.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData

class ChangePswViewModel : ViewModel() {
    //    注册使用的code
    var sessionId: String? = ""

    /**
     * Posted only on a successful change, carrying the full response.
     */
    var loginData = MutableLiveData<LoginData?>()

    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "3").subscribe({
            if (it.code == null || it.code != 200) {
                niceToast(it.message)
            } else {
                niceToast(this.niceContext().getString(R.string.msg_phone_code, phone))
                sessionId = it.data?.sessionId
            }
        }, {
            niceToast(it.message ?: it.toString())
        })
    }

    fun getRegister(phone: String, code: String, pwd: String) {
        // Nothing is sent when sessionId is null, which happens if the code response carried no
        // session id.
        sessionId?.let {
            SnowApp.instance.mDataRepository.changePwdLogin(phone, code, pwd, it)?.subscribe({
                if (it.code == null || it.code != 200) {
                    niceToast(it.message)
                } else {
                    loginData.postValue(it)
                    it.data?.let {
                        // Merges the returned data into the stored user; if no user is stored, the
                        // result stays null.
                        SnowApp.instance.mDataRepository.user = SnowApp.instance.mDataRepository.user?.compaireAndSetData(it)
                    }
                    niceToast("修改成功")
                }
            }, {
                niceToast(it.message ?: it.toString())
            })
        }
    }
}
