/*
 * Backs club management actions: editing fields or the name, dissolving or leaving the club, and
 * inviting, each sent through the app-wide data repository. Every method subscribes once, treats
 * response code 200 as success and posts to its own LiveData field. Other codes and thrown errors
 * only show a toast, and only when a message is present. Dissolving and leaving also reset the
 * stored user's club id to "0" and write the user back to the repository. Unlike
 * ClubDetailViewModel, the caller passes the club id on every call instead of it being cached.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.netdata.StatusResult

class ClubManagementViewModel : ViewModel() {


   val liveEditData = MutableLiveData<Boolean>()//编辑部落
   val destoryClub = MutableLiveData<StatusResult>()//解散部落
   val liveExitData = MutableLiveData<Boolean>()//退出部落
   val inviteData = MutableLiveData<StatusResult>()//邀请
   val editname = MutableLiveData<Boolean>()//修改部落名字


    /**
     * Forwards all six arguments to the repository in order, including clubName. Any argument left
     * at its default is passed as null.
     */
    fun editClub(clubId:String,detail: String? = null,notice: String? = null,clubName: String? = null, photoHead: String? = null, background: String? = null) {
        SnowApp.instance.mDataRepository.editClub(clubId,detail,notice,clubName,photoHead,background)
            .subscribe({
                if (it.code == 200) {
                    liveEditData.postValue(true)
                }else{
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }
    fun destoryClub(cludId: String){
        SnowApp.instance.mDataRepository.destoryClub(cludId)
            .subscribe({
                if (it.code == 200) {
                    // On success, the user's clubId is reset to "0" and the server message is
                    // shown. The result is posted to destoryClub.
                    val user = SnowApp.instance.mDataRepository.user
                    user?.clubId = "0"
                    SnowApp.instance.mDataRepository.user = user
                    destoryClub.postValue(it)
                    it?.message?.let { niceToast(it) }
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                it.message?.let { niceToast(it) }
            })
    }

    fun exitCluc(cludId: String) {
        SnowApp.instance.mDataRepository.exitClub(cludId)
            .subscribe({
                if (it.code == 200) {
                    val user = SnowApp.instance.mDataRepository.user
                    user?.clubId = "0"
                    SnowApp.instance.mDataRepository.user = user
                    liveExitData.postValue(true)
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                it.message?.let { niceToast(it) }
            })
    }
    /**
     * The two arguments go to inviteClub unchanged and in order. On code 200 the whole
     * StatusResult is posted, so observers can read its fields.
     */
    fun clubinvite(club: String, substring: String) {
        SnowApp.instance.mDataRepository.inviteClub(club,substring)
            .subscribe({
                if (it.code == 200) {
                    inviteData.postValue(it)
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                it.message?.let { niceToast(it) }
            })

    }

    /**
     * 部落名字 修改
     */
    fun editClubName(clubID: String,clubName: String) {
        // Posts only true on success, so observers learn that the rename went through but must
        // keep their own copy of clubName.
        SnowApp.instance.mDataRepository.editClubName(clubID,clubName)
            .subscribe({
                if (it.code == 200) {
                   editname.postValue(true)
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                it.message?.let { niceToast(it) }
            })

    }
}
