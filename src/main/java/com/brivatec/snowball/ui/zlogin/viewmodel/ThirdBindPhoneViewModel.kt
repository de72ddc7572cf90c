/*
 * Binds a phone number to a third-party sign-in. getCode fetches a verification code and stores
 * its sessionId, which both thidLogin (through bindPhone) and thirdRegister (through
 * loginReigster) pass along, so getCode must succeed first for a real session to be sent. Both
 * bind paths bracket the request with the "loading_show" bus event. On code 200 with data, they
 * publish the UserEntity on liveUserData before storing it via setUser. Any other code shows
 * error_message, and a stream error shows error_network.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class ThirdBindPhoneViewModel : ViewModel() {
    var liveUserData: MutableLiveData<UserEntity> = MutableLiveData()
    /**
     * Shared by the two bind calls. A failed getCode leaves it unchanged, and a 200 response
     * without data sets it to null, after which both bind calls return without doing anything.
     */
    var sessionId: String? = ""

    @SuppressLint("CheckResult")
    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "1").subscribe(
            Consumer {
                if (it.code?.toInt() == 200) {
                    niceToast(
                        niceContext().getString(R.string.msg_phone_code, phone)
                    )
                    sessionId = it.data?.sessionId
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            }
        )

    }

    @SuppressLint("CheckResult")
    fun thidLogin(phone: String, code: String) {
        sessionId?.let {
            LiveEventBus.get().with("loading_show").postValue(true)
            SnowApp.instance.mDataRepository.bindPhone(phone, code, it)
                ?.subscribe(Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code?.toInt() == 200) {
                        // A 200 response with null data clears the loading indicator, but nothing
                        // is posted to liveUserData and no toast is shown.
                        it.data?.let { userEntity ->
                            liveUserData.postValue(userEntity)
                            SnowApp.instance.mDataRepository.setUser(userEntity)
                        }
                    } else {
                        niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                }, Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }
    }

    @SuppressLint("CheckResult")
    fun thirdRegister(
        authkey: String,
        unionId: String,
        phone: String,
        code: String
    ) {
        sessionId?.let {
            LiveEventBus.get().with("loading_show").postValue(true)
            // Unlike thidLogin, this call also sends the third-party authkey and unionId alongside
            // the phone, code and sessionId.
            SnowApp.instance.mDataRepository.loginReigster(authkey, unionId, phone, code, it)
                ?.subscribe(Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code?.toInt() == 200) {
                        it.data?.let { userEntity ->
                            liveUserData.postValue(userEntity)
                            SnowApp.instance.mDataRepository.setUser(userEntity)
                        }
                    } else {
                        niceContext().niceToast(
                            niceContext().getString(R.string.error_message))
                    }
                }, Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_network))
                })
        }

    }
}
