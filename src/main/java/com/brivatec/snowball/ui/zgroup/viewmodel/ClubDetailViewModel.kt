/*
 * Backs the club detail screen. Each public method makes one request through the app-wide data
 * repository and subscribes with a success callback and an error callback. Results reach the
 * screen through a LiveData field. A response succeeds only when its code is 200; most other codes
 * produce a toast and no LiveData update. getClubDetail caches the returned club in clubInfo, and
 * editClub later reads the club id from it, so a detail load must succeed before an edit. Exiting
 * or dissolving a club also clears the club id on the stored user.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubApplyCountResult
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.JoinClubResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

class ClubDetailViewModel : ViewModel() {
    /**
     * Set only by a successful getClubDetail. While it is still null, editClub sends the text
     * "null" as the club id, because the safe call yields null and toString turns that into the
     * string.
     */
    var clubInfo: ClubDetailResult.ClubDetailBean? = null
    val liveFinishData = MutableLiveData<Boolean>()//返回码30026时通知结束页面
    val clubDetail = MutableLiveData<ClubDetailResult>()//部落详情
    val joinClub = MutableLiveData<JoinClubResult>()//加入部落
    val liveExitData = MutableLiveData<Boolean>()//退出部落
    val destoryClub = MutableLiveData<StatusResult>()//解散部落
    val liveEditData = MutableLiveData<Boolean>()//编辑部落
    val clubDetailDynamic = MutableLiveData<DynamicListResult>()//获取动态列表
    val inviteMemCount = MutableLiveData<ClubApplyCountResult>()//新成员申请数


    /**
     * Unlike the other methods, a failed detail load still posts null to clubDetail. Observers
     * must therefore accept a null value and can use it to clear the screen or stop waiting. The
     * error path also posts null before its network toast.
     */
    fun getClubDetail(clubId: String){
        SnowApp.instance.mDataRepository.getClubDetail(clubId)
            .subscribe(object : Consumer<ClubDetailResult> {
                override fun accept(it: ClubDetailResult) {
                    if (it.code==200){
                        clubInfo = it.data
                        clubDetail.postValue(it)
                    }else{
                        clubDetail.postValue(null)
                        niceToast(it?.message)
                        // Code 30026 is the only failure that also asks the page to close, after
                        // the null post and the toast.
                        if (it.code==30026){
                            liveFinishData.postValue(true)
                        }
                    }
                }
            }, Consumer<Throwable> {
                clubDetail.postValue(null)
                niceToast(niceString(R.string.net_err_network))
            })
    }

    /**
     * 加入部落
     */
    fun joinClub(clubId:String){
        SnowApp.instance.mDataRepository.joinClub(clubId)
            .subscribe({
                // The server message is shown on both outcomes, but joinClub is posted only on
                // code 200.
                if (it.code == 200) {
                    joinClub.postValue(it)
                    niceToast(it?.message)
                } else {
                    niceToast(it?.message)
                }
            }, {
                niceToast(niceString(R.string.net_err_network))
            })
    }

    /**
     * 退出部落
     */
    fun exitCluc(cludId: String) {
        SnowApp.instance.mDataRepository.exitClub(cludId)
            .subscribe({
                if (it.code == 200) {
                    // The user object is changed in place and then assigned back through the
                    // repository's user property, so the update goes through that property's
                    // setter. With no stored user, null is assigned back.
                    val user = SnowApp.instance.mDataRepository.user
                    user?.clubId = "0"
                    SnowApp.instance.mDataRepository.user = user
                    liveExitData.postValue(true)
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                // A throwable without a message is dropped with no toast.
                it.message?.let { niceToast(it) }
            })
    }

    /**
     * 解散部落
     */
    fun destoryClub(cludId: String) {
        SnowApp.instance.mDataRepository.destoryClub(cludId)
            .subscribe({
                if (it.code == 200) {
                    val user = SnowApp.instance.mDataRepository.user
                    user?.clubId = "0"
                    SnowApp.instance.mDataRepository.user = user
                    destoryClub.postValue(it)
                    // This toast is fixed text, unlike ClubManagementViewModel.destoryClub, which
                    // shows the server message.
                    niceToast("俱乐部已解散")
                } else {
                    it?.message?.let { niceToast(it) }
                }
            }, {
                it.message?.let { niceToast(it) }
            })
    }

    fun editClub(detail: String? = null,notice: String? = null, photoHead: String? = null, background: String? = null) {
        SnowApp.instance.mDataRepository.editClub(clubInfo?.clubId.toString(),detail,notice,photoHead,background)
            .subscribe({
                if (it.code == 200) {
                    liveEditData.postValue(true)
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * 部落动态XCJLB
     */
    fun getClubDetailDynamic(id:String,type:String){
        SnowApp.instance.mDataRepository.getDynamicXCJLB(0,id, type)
            .subscribe({
                if (it?.code == 200 ){
                    clubDetailDynamic.postValue(it)
                }else{
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },{
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * 新成员申请数
     */
    fun inviteMemCount(id:String) {
        SnowApp.instance.mDataRepository.inviteMemCount(id)
            .subscribe({
                if (it?.code == 200) {
                    inviteMemCount.postValue(it)
                }else{
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },{
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

}
