/*
 * Runs a phone-and-password login through the app's data repository and reports the result. A
 * shared "loading_show" bus event is set true before the request and false in both callbacks. A
 * successful user is stored via setUser and published through loginData, and any other outcome
 * shows a toast.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class PwdLoginViewModel : ViewModel() {
    /**
     * Receives a UserEntity only when the server code is 200 and data is non-null; failures never
     * post here.
     */
    var loginData: MutableLiveData<UserEntity> = MutableLiveData()
    @SuppressLint("CheckResult")
    fun pwdLogin(phoneNumber: String, pwd: String) {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.instance.mDataRepository.getLoginPwd(phoneNumber,pwd)
            .subscribe(Consumer {
                LiveEventBus.get().with("loading_show").postValue(false)
                if(it.code?.toInt()==200){
                    it.data?.let { userEntity ->
                        SnowApp.instance.mDataRepository.setUser(userEntity)
                        loginData.postValue(userEntity)
                    }
                }else{
                    niceToast(it.message)
                }
            }, Consumer {
                LiveEventBus.get().with("loading_show").postValue(false)
                niceToast(it.message)
            })
    }
}
