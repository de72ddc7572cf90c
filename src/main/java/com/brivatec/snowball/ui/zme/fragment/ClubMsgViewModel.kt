/*
 * Loads the club message list and deletes messages through the app's repository, exposing each
 * result as LiveData. Each call subscribes once, and a result is posted only when its code is 200;
 * any other code is shown as a toast with the server's message. ClubMsgFragment observes both
 * LiveData fields and calls getclubMsg again after a delete.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubMsgListResult
import com.brivatec.snowball.net.data.DeleteMsgRelust
import io.reactivex.functions.Consumer

class ClubMsgViewModel : ViewModel() {
    //get 历史
    val clubMsg = MutableLiveData<ClubMsgListResult>()
    fun getclubMsg() {
        SnowApp.getInstance()
            .mDataRepository.getClubMessage().subscribe(
                Consumer {
                    if (it?.code != 200) {
                        niceToast(it.message)
                    } else {
                        // postValue can be called from any thread, and if several values are
                        // posted before the main thread runs, only the last one is delivered.
                        clubMsg.postValue(it)
                    }
                },
                Consumer {

                }
            )
    }

    /**
     * Kotlin lets this property share its name with the deleteMsg function below.
     */
    val deleteMsg = MutableLiveData<DeleteMsgRelust>()

    fun deleteMsg(msgId:String) {
        SnowApp.getInstance()
            .mDataRepository.deleteMsg(msgId).subscribe(
                Consumer {
                    if (it.code != 200) {
                        niceToast(it.message)
                    } else {
                        deleteMsg.postValue(it)
                    }
                },
                Consumer {
                    // Falls back to empty text when the Throwable has no message.
                    niceToast(it.message ?: "")
                }
            )
    }

}
