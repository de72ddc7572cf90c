/*
 * Fetches meData from the shared repository and publishes the full result through medalListResult
 * on code 200. Other codes and stream errors show a fixed error toast.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MeDataResult
import io.reactivex.functions.Consumer

class MeViewModel : ViewModel() {
    // 我的个人信息
    val medalListResult = MutableLiveData<MeDataResult>()

    /**
     * Each call starts a new subscription, so repeated calls can post several results in the order
     * they arrive.
     */
    fun getMeUser() {
        SnowApp.instance.mDataRepository.meData
            .subscribe(Consumer {
                if (it.code == 200) {
                    medalListResult.postValue(it)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
