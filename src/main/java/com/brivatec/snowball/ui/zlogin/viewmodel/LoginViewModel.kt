/*
 * Performs a login by phone number. pwdLogin sends only the phone number through the repository's
 * keyLandLogin request and brackets it with the shared loading_show event. On success it signals
 * the keyLandLogin event, publishes the reply through loginData and stores its data as the current
 * user.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData

class LoginViewModel : ViewModel() {


    var loginData = MutableLiveData<LoginData>()

    /**
     * 密码登录
     */
    fun pwdLogin(phoneNumber: String) {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.getInstance().mDataRepository.keyLandLogin(phoneNumber)
                ?.subscribe({
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code == 200) {
                        LiveEventBus.get().with("keyLandLogin").postValue(true)

                        loginData.postValue(it)
                        SnowApp.getInstance().mDataRepository.user = it.data
                    } else {
                        niceToast(it.message)
                    }
                }, {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    // Errors show the throwable's own message rather than a string resource.
                    niceToast(it.message)
                })
    }
}
