package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ShareTxlResult

class InviteFriendsViewModel :ViewModel() {
    var sharedata=MutableLiveData<ShareTxlResult>()
    fun shareTxl(phone:String){
        SnowApp.instance.mDataRepository.shareTxl(phone).subscribe({
            // Only code 200 posts the result. A failed request shows a toast and sharedata is left
            // unchanged.
            if (it.code == 200) {
                sharedata.postValue(it)
            } else
                niceToast(it.message)
        }, { niceToast(it.message ?: it.toString()) })
    }

}
