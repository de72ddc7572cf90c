/*
 * Fetches a club's member list, changes a member's permission and removes a member, all through
 * the app-wide data repository. Each call subscribes with two consumers. A response with code 200
 * is posted to that call's own LiveData. Any other code shows a generic error toast, and a stream
 * error shows a network error toast. Failures never touch the LiveData, so observers keep the last
 * successful value.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubMemberPer
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.net.data.KickMemberResult

import io.reactivex.functions.Consumer

class ClubMemberViewModel : ViewModel() {
    val memberResult = MutableLiveData<ClubMemberResult>()
    val clubMemberPer = MutableLiveData<ClubMemberPer>()
    val kickMemberResult = MutableLiveData<KickMemberResult>()
    fun getMemberClub(clubId:String){
        // postValue is used because it can update the LiveData from whichever thread the
        // subscription delivers the response on.
        SnowApp.getInstance().mDataRepository.getClubMember(clubId).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    memberResult.postValue(it)
                }
                else -> {
                    // A non-200 code, for example 500, leaves memberResult unchanged, so an
                    // observing screen still shows its previous list.
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }
        },
            Consumer { niceContext().niceToast(niceContext().getString(R.string.error_network)) })
    }
    /**
     * per is passed to the repository as given, and no value is checked here.
     */
    fun setClubMemberPer(clubid:String,idcard:String,per:String){
        SnowApp.getInstance().mDataRepository.setClubMemberPer(clubid,idcard,per).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    clubMemberPer.postValue(it)
                }
                else -> {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }
        },
            Consumer { niceContext().niceToast(niceContext().getString(R.string.error_network)) })
    }
    /**
     * Despite the name, a success here is posted to kickMemberResult, not to clubMemberPer.
     */
    fun kickClubMemberPer(clubid:String,idcard:String){
        SnowApp.getInstance().mDataRepository.kickClubMember(clubid,idcard).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    kickMemberResult.postValue(it)
                }
                else -> {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            }
        },
            Consumer { niceContext().niceToast(niceContext().getString(R.string.error_network)) })
    }
}
