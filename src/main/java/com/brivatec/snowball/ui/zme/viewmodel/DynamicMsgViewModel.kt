/*
 * Fetches the dynamic message list and deletes single messages through the shared data repository.
 * Each accepted response is posted to its own LiveData for the screen to observe. Both calls
 * accept only code 200; any other code, or a stream error, shows a toast and leaves the LiveData
 * unchanged.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.DeleteMsgRelust
import com.brivatec.snowball.net.data.DynamicMsgResult

class DynamicMsgViewModel : ViewModel() {

    val dynamicMsg: MutableLiveData<DynamicMsgResult> = MutableLiveData()
    val deleteMsg: MutableLiveData<DeleteMsgRelust> = MutableLiveData()

    fun loadDynamicMsg(){
        SnowApp.instance.mDataRepository.getDynamicMsg().subscribe ({
            if(it.code!= 200){
                niceToast(it.message)
                return@subscribe
            }
            dynamicMsg.postValue(it)
        }, {
            // A throwable without a message falls back to its toString, so the toast is never
            // handed null.
            niceToast(it.message ?: it.toString())
        })
    }

    fun deleteMsg(msgId: String){
        SnowApp.instance.mDataRepository.deleteMsg(msgId).subscribe ({
            if(it.code!= 200){
                niceToast(it.message)
                return@subscribe
            }
            deleteMsg.postValue(it)
        }, {
            niceToast(it.message ?: it.toString())
        }
        )
    }
}
