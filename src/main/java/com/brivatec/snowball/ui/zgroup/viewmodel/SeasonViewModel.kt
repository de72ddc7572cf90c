/*
 * Loads member rankings for a club or for a ski site and publishes each successful result through
 * one LiveData. Both methods post the whole response only when its code is 200 and otherwise toast
 * the server message. A stream error toasts its message, or the exception's text when that message
 * is null.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubMemberRankResult

/**
 * 滑雪季雪圈排行榜
 */
class SeasonViewModel:ViewModel() {
    /**
     * Both fetch methods post here, so observers cannot tell a club ranking from a site ranking,
     * and the last response to arrive wins.
     */
    val clubMember = MutableLiveData<ClubMemberRankResult >()

    fun getRankData(clubId: String, dayTape: String, seasonTime: String) {
        SnowApp.instance.mDataRepository.getClubMemberRank(clubId,dayTape,seasonTime)
            .subscribe({
                when (it.code){
                    200->{
                        clubMember.postValue(it)
                    }
                    else->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message ?: it.toString())
            })
    }

    fun getSiteRankData(clubId: String, dayTape: String, seasonTime: String) {
        SnowApp.instance.mDataRepository.getSiteMemberRank(clubId,dayTape,seasonTime)
            .subscribe({
                when (it.code){
                    200->{
                        clubMember.postValue(it)
                    }
                    else->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message ?: it.toString())
            })
    }
}
