/*
 * Loads the user's current photographer certification data and submits a new certification form,
 * both through the shared data repository on SnowApp. Each request posts its response to its
 * LiveData only when the code is 200. Other codes and thrown errors end in a toast instead.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PhotographerCertificationResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.disposables.CompositeDisposable

class PhotographerCertificationViewModel :ViewModel() {
    val getPhotographerCertificationInfo = MutableLiveData<PhotographerCertificationResult>()
    val commtitState = MutableLiveData<StatusResult>()
    private val disposables = CompositeDisposable()
     fun getDataPhotographerCertification() {
        disposables.add(SnowApp.instance.mDataRepository.getDataPhotographerCertification()
            .subscribe({
                when(it.code){
                    200 -> getPhotographerCertificationInfo.postValue(it)
                    else -> niceToast(it.message)
                }
            },{
                niceToast(it.message)
            }))
    }

    /**
     * The six strings are passed on by name with no check here, so blank or malformed input
     * reaches the repository as given.
     */
    fun commitPhotographerCertification(cardPositive :String,realName:String,cardId:String,careerExperience:String,photoModel:String
    , permanentSite:String) {
        SnowApp.instance.mDataRepository.commitPhotographerCertification(
            cardPositive = cardPositive,realName = realName,cardId = cardId,careerExperience = careerExperience,photoModel = photoModel
            ,permanentSite = permanentSite
        ).subscribe({
            when (it.code) {
                // Observers of commtitState therefore see only accepted submissions, and a
                // rejected one leaves it unchanged.
                200 -> commtitState.postValue(it)
                else -> niceToast(it.message)
            }
        },{
            niceToast(it.message)
        })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
