/*
 * Drives phone registration in two steps: getCode requests a verification code and keeps the
 * returned sessionId, and getRegister then sends that sessionId with the form fields. A success
 * publishes the response on loginData and stores its user. A server or network failure sets
 * loginErrorData to true, so the screen can react beyond the toast. Both registration callbacks
 * clear the "loading_show" event that is set before the request.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData

import io.reactivex.functions.Consumer

class RegisterViewModel : ViewModel() {
    /**
     * Starts as a non-null empty string, so getRegister still proceeds before getCode succeeds. If
     * a code response carries no data, this becomes null, and getRegister then does nothing.
     */
    var sessionId:String?=""
    var loginData:MutableLiveData<LoginData> = MutableLiveData()
    var loginErrorData: MutableLiveData<Boolean> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun getCode(phone: String){
                SnowApp.instance.mDataRepository.getCode(phone, "1")
            .subscribe(Consumer {
                if(it.code?.toInt()==200){
                    niceToast(niceContext().getString(R.string.msg_phone_code, phone))
                    sessionId = it.data?.sessionId
                } else{
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },Consumer{
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })

    }
    @SuppressLint("CheckResult")
    fun getRegister(
        phone: String,
        code: String,
        pwd: String,
        nickName: String?,
        headImage: String?,
        sex: String?,
        hobby: String?) {
        // A null sessionId skips the request entirely, with no toast, no loading indicator and no
        // loginErrorData post.
        sessionId?.let {
            LiveEventBus.get().with("loading_show").postValue(true)
            SnowApp.instance.mDataRepository.getRegister(
                phone,
                code,
                pwd,
                it,
                nickName,
                headImage,
                sex,
                hobby
            )
                ?.subscribe(Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    // loginData is posted before setUser runs and even when data is null, so
                    // observers get the raw response either way.
                    if(it.code?.toInt()==200){
                        loginData.postValue(it)
                        it.data?.let { userEntity ->
                            SnowApp.mInstance.mDataRepository.setUser(userEntity)
                        }
                    }else{
                        loginErrorData.postValue(true)
                        niceToast(it.message)
                    }
                },Consumer {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    loginErrorData.postValue(true)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                })
        }
    }
}
