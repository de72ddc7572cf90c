/*
 * Fetches a group message list and deletes single messages through the shared data repository on
 * SnowApp, and passes the results to the UI through LiveData. Only responses with code 200 are
 * posted. Any other code shows its message as a toast, and a thrown error also ends in a toast.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.DeleteMsgRelust
import com.brivatec.snowball.net.data.SpellGroupMsgResult
import io.reactivex.disposables.CompositeDisposable

class MySpellGroupMsgViewModel : ViewModel() {
    val spellGroupList = MutableLiveData<SpellGroupMsgResult>()
    val deleteMsg = MutableLiveData<DeleteMsgRelust>()
    private val disposables = CompositeDisposable()

    fun getSpellList(){
        disposables.add(SnowApp.instance.mDataRepository.getSpellGroup().subscribe({
            when(it.code){
                200 -> spellGroupList.postValue(it)
                else -> {
                    niceToast(it.message)
                }
            }
        },{
            // A throwable without a message falls back to its toString text, so the toast still
            // has something to show.
            niceToast(it.message ?: it.toString())
        }))
    }

    fun deleteMsg(msgId: String){
        SnowApp.instance.mDataRepository.deleteMsg(msgId).subscribe({
            when(it.code){
                200 -> deleteMsg.postValue(it)
                else -> {
                    niceToast(it.message)
                }
            }
        },{
            niceToast(it.message ?: it.toString())
        })
    }

    override fun onCleared() {
        // Clearing disposes every subscription added to disposables, so those requests stop
        // posting once the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
