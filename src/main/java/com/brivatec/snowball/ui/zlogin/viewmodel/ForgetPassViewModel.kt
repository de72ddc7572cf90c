/*
 * Runs the forgotten-password flow: getCode requests an SMS code with type "2" and keeps the
 * returned sessionId, and getRegister sends the phone, code, new password and that sessionId to
 * the repository's changePwdLogin. A successful response is published through loginData and, when
 * it carries data, becomes the repository's current user, so the reset also logs the user in. Only
 * getRegister raises the shared loading_show event.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData

class ForgetPassViewModel : ViewModel() {

    /**
     * 修改密码需要用到的 sessionId
     */
    var sessionId: String? = ""

    /**
     * 请求验证码
     */
    fun getCode(phone: String) {

        SnowApp.getInstance().mDataRepository.getCode(phone, "2")
                .subscribe({
                    if (it.code == 200) {
                        niceToast(niceContext().getString(R.string.msg_phone_code, phone))
                        sessionId = it.data?.sessionId
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }

    /**
     * 找回密码登录
     */
    var loginData = MutableLiveData<LoginData>()
    fun getRegister(phone: String, code: String, pwd: String) {
        sessionId?.let {
            LiveEventBus.get().with("loading_show").postValue(true)
            SnowApp.getInstance().mDataRepository.changePwdLogin(phone, code, pwd, it)
                    ?.subscribe({
                        LiveEventBus.get().with("loading_show").postValue(false)
                        if (it.code == 200) {
                            // Posted before the user is replaced, and even when data is null.
                            loginData.postValue(it)
                            it.data?.let { u ->
                                SnowApp.getInstance().mDataRepository.user = u
                            }
                        } else {
                            // The message is passed on without a null check.
                            niceToast(it.message)

                        }
                    }, {
                        LiveEventBus.get().with("loading_show").postValue(false)
                        niceContext().niceToast(niceContext().getString(R.string.error_network))
                    })
        }
    }
}
