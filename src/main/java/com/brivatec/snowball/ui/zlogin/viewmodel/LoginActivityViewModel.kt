/*
 * Covers two login paths for the login screen. thirdLogin sends an auth key and unionId and splits
 * successful replies by regFlag: unregistered accounts signal loginNullData, and registered ones
 * deliver the user through loginData. keyLandLogin logs in by phone number, publishes the reply
 * both on the keyLandLogin event bus key and through keyLandLoginData, and stores its data as the
 * repository's current user. Both paths clear their loading flag on success and on error.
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
import com.brivatec.snowball.net.data.LoginData

/**
 * thirdLogin reports loading through its own liveLoadingData, while keyLandLogin uses the shared
 * loading_show event.
 */
class LoginActivityViewModel : ViewModel() {

    /**
     * 第三方登录
     */
    val liveLoadingData = MutableLiveData<Boolean>()
    var loginData = MutableLiveData<UserEntity>()
    val loginNullData = MutableLiveData<Boolean>()
    /**
     * Unlike keyLandLogin, this does not set the repository's stored user.
     */
    fun thirdLogin(authkey: String, unionId: String) {
        liveLoadingData.postValue(true)
        SnowApp.getInstance().mDataRepository.thirdLogin(authkey, unionId)
                .subscribe({
                    liveLoadingData.postValue(false)
                    if (it.code == 200) {
                        // A 200 reply without data compares null with 1, which fails, so null is
                        // posted to loginData.
                        if (it.data?.regFlag == 1) {
                            //1 未注册
                            loginNullData.postValue(true)
                        } else {
                            //已经注册，直接登录
                            loginData.postValue(it.data)
                        }
                    } else {
                        niceToast(it.message)
                    }
                }, {
                    liveLoadingData.postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }


    var keyLandLoginData = MutableLiveData<LoginData>()

    fun keyLandLogin(phoneNumber: String) {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.getInstance().mDataRepository.keyLandLogin(phoneNumber)
                ?.subscribe({
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code == 200) {
                        // The event carries the whole LoginData here, whereas LoginViewModel posts
                        // true on the same key.
                        LiveEventBus.get().with("keyLandLogin").postValue(it)
                        keyLandLoginData.postValue(it)
                        // Assigned without a null check, so a 200 reply without data assigns null.
                        SnowApp.getInstance().mDataRepository.user = it.data
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
    }
}
