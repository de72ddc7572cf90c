/*
 * Submits profile details through editUSerInfo and routes the response by its numeric code. The
 * "loading_show" event is posted true before the call and false in both callbacks, so the
 * indicator clears on success and on error alike. Code 200 stores the returned user and publishes
 * the whole response on loginData; other codes show string-resource toasts.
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

import io.reactivex.functions.Consumer

class RegisterHeadViewModel :ViewModel(){
  var loginData:MutableLiveData<LoginData> = MutableLiveData()

     fun editInfo(name: String, sex: String, hobby: String, headImag: String){
         LiveEventBus.get().with("loading_show").postValue(true)
         SnowApp.instance.mDataRepository.editUSerInfo(name, sex, hobby, headImag).
             subscribe(Consumer {
                 LiveEventBus.get().with("loading_show").postValue(false)
                 if(it.code?.toInt()==200){
                     it.data?.let { it1 -> SnowApp.mInstance.mDataRepository.setUser(it1) }
                     loginData.postValue(it)
                 }else if(it.code?.toInt()==20010){
                     niceContext().niceToast(niceContext().getString(R.string.error_login))
                 }else{
                     niceContext().niceToast(niceContext().getString(R.string.error_message))
                 }
             },Consumer {
                 LiveEventBus.get().with("loading_show").postValue(false)
                 niceContext().niceToast(niceContext().getString(R.string.error_network))
             })

    }
}
