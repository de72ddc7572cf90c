/*
 * Removes one member from a group through the data repository and reports success on
 * liveRemoveData. Only true is ever posted; a failure shows a toast and leaves the LiveData
 * unchanged.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

class GroupRemoveViewModel :ViewModel(){
    val liveRemoveData = MutableLiveData<Boolean>()
    fun removePeopleApi(groupId:String,removeUid:String){
        SnowApp.instance.mDataRepository.removePeople(groupId,removeUid).subscribe(
            {
                // A non-200 code shows the generic error string, not the server's message.
                if (it.code == 200)
                    liveRemoveData.postValue(true)
                else
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
            },
            {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            }
        )
    }
}
