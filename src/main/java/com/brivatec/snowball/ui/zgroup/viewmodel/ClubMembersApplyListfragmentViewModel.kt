/*
 * Loads a club's pending applications and deletes one. Each 200 response is posted to memberResult
 * or delete. Other codes produce a toast, and stream errors show the network error string.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubApplyResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

class ClubMembersApplyListfragmentViewModel :ViewModel(){
    var  memberResult=MutableLiveData<ClubApplyResult>()
    var  delete=MutableLiveData<StatusResult>()
    /**
     * Inside the consumer, it is the response and shadows the club id parameter, so it.code and
     * it.message read the server reply.
     */
    fun getAppalyList(it:String){
        SnowApp.getInstance().mDataRepository.applyList(it).subscribe(Consumer {
             when(it.code){
                 200->{
                     memberResult.postValue(it)
                 }
                 else->niceToast(it.message)
             }
        },  Consumer { niceContext().niceToast(niceContext().getString(R.string.error_network)) })
    }
    /**
     * A successful delete only posts to delete and does not reload memberResult.
     */
    fun applyDelete(clubid:String,id:String){
        SnowApp.getInstance().mDataRepository.applyDelete(clubid, id).subscribe(Consumer {
            if (it.code==200){
                delete.postValue(it)
            }else{
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
        },  Consumer { niceContext().niceToast(niceContext().getString(R.string.error_network)) })
    }
}
