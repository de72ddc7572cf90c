/*
 * Drives the code-based login flow in two calls: getCode requests an SMS code with type "1" and
 * stores the returned sessionId, and getCodeLogin then sends the phone, the code and that
 * sessionId to the repository. A successful login is published through liveUserData and also saved
 * as the repository's current user, while failures only show toasts. The shared loading_show event
 * brackets the login request but not the code request.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

class CodeLoginViewModel : ViewModel() {
    /**
     * 验证码登录需要用到的 sessionId
     */
    var sessionId: String? = ""

    /**
     * 请求验证码
     */
    fun getCode(phone: String) {
        SnowApp.getInstance().mDataRepository.getCode(phone, "1")
            .subscribe({
                //type为1代表登录业务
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
     * 验证码登录
     */
    var liveUserData = MutableLiveData<UserEntity>()
    fun getCodeLogin(phone: String, code: String) {
        // The login request is skipped entirely when sessionId is null.
        sessionId?.let {
            LiveEventBus.get().with("loading_show").postValue(true)
            SnowApp.getInstance().mDataRepository.getCodeLogin(phone, code, it)
                ?.subscribe({
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code == 200) {
                        // A 200 response with no data neither posts to liveUserData nor updates
                        // the stored user.
                        it.data?.let {
                            liveUserData.postValue(it)
                            SnowApp.getInstance().mDataRepository.user = it
                        }
                    } else {
                        it.message?.let {
                            niceToast(it)
                        }
                    }
                }, {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }
    }
}
