/*
 * Loads coach comment details for one feed id and publishes them through coachCommentsDetail. A
 * response with code 200 is posted, while any other code or a failed request shows its message as
 * a toast and leaves the LiveData unchanged.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CoachCommentsDetailsResult

class CoachCommentsScreenDetailViewModel : ViewModel() {
    val coachCommentsDetail = MutableLiveData<CoachCommentsDetailsResult>()

    fun getCoachCommentsDetail(feedId: String) {
        SnowApp.instance.mDataRepository.getCoachCommentsDetail(feedId)
            .subscribe({
                if (it.code != 200) {
                    niceToast(it.message)
                } else {
                    coachCommentsDetail.postValue(it)
                }
            }, {
                niceToast(it.message)
            })
    }

}
