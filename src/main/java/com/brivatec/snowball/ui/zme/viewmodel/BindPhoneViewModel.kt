/*
 * Binds a phone number to the account in two steps: getCode requests a verification code and keeps
 * the sessionId from its reply, then thidLogin sends the phone, the code and that sessionId to
 * bindPhone. A successful bind publishes the returned user on liveUserData and merges it into the
 * repository's cached user.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CodeData
import com.brivatec.snowball.net.data.LoginData

class BindPhoneViewModel : ViewModel() {

    var liveUserData: MutableLiveData<UserEntity> = MutableLiveData()
    var sessionId: String? = ""
    //获取验证码

    fun getCode(phone: String) {
        SnowApp.instance.mDataRepository.getCode(phone, "1").subscribe({
            when (it.code) {
                200 -> {

                    niceToast(niceContext().getString(R.string.msg_phone_code, phone))
                    // Overwrites sessionId on every successful code request; a null here makes
                    // thidLogin skip the bind.
                    sessionId = it.data?.sessionId
                }
                else -> {
                    niceToast(it.message)
                }
            }

        }, {
            it.message?.let { niceToast(it) }
        })
    }

    fun thidLogin( phone:String,code:String) {
        sessionId?.let {
            // bindPhone may return null, in which case nothing subscribes and nothing happens.
            SnowApp.instance.mDataRepository.bindPhone(phone,code,it)?.subscribe({
                when (it.code) {
                    200 -> {
                        // A 200 reply without data shows no toast and changes nothing.
                        it.data?.let {
                            liveUserData.postValue(it)
                            SnowApp.instance.mDataRepository.user= SnowApp.instance.mDataRepository.user?.compaireAndSetData(it)
                            niceToast("修改成功")
                        }

                    }
                    else -> {
                        it.message?.let { niceToast(it) }
                    }
                }
            }, {
                it.message?.let { niceToast(it) }
            })

        }
    }





}
