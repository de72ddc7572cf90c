/*
 * Fetches the user's identity authentication info and submits a name and ID for verification,
 * publishing each code 200 response on its own LiveData. Other codes are toasted, and failures are
 * toasted only when they carry a message.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AuthRzResult
import com.brivatec.snowball.net.data.AuthenticationInfoResult

class AuthenticationViewModel : ViewModel(){

    val authResult=MutableLiveData<AuthenticationInfoResult>()
    val authRz=MutableLiveData<AuthRzResult>()
    fun getAuthenticationInfo(){
        SnowApp.instance.mDataRepository.getAuthInfo().subscribe({

            when(it.code){
                200->{
                    authResult.postValue(it)

                }
                else->{
                    niceToast(it.message)
                }
            }

        },{
            it.message?.let { niceToast(it) }

        })
    }

    //提交认证
    fun commitAuth(name:String,id:String){
        SnowApp.instance.mDataRepository.commitAuthInfo(name,id).subscribe({
            when(it.code){
                200->{
                    authRz.postValue(it)
                    // On success with data, merges the returned fields into the repository's
                    // cached user via compaireAndSetData; with no cached user, the assigned value
                    // stays null.
                    it.data?.let {
                        SnowApp.instance.mDataRepository.user= SnowApp.instance.mDataRepository?.user?.compaireAndSetData(it)
                    }


                }
                else->{
                    niceToast(it.message)
                }
            }

        },{
            it.message?.let { niceToast(it) }
        })
    }
}
