/*
 * Handles the profile-completion screen's two server calls, each bracketed by the shared
 * loading_show event so the indicator is cleared on success and on error alike. editInfo sends
 * name, sex, hobby and head image to the repository and, on success, merges the returned data into
 * the stored user before publishing the response through loginData. getKeyPhoto requests upload
 * data and publishes it through uploadata. Non-200 responses and thrown errors only show toasts.
 */
package com.brivatec.snowball.ui.zlogin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.UpLoadPhotoData

class FixUserInfoViewModel : ViewModel() {

    /**
     * Receives only responses whose code is 200.
     */
    var uploadata = MutableLiveData<UpLoadPhotoData>()

    var loginData = MutableLiveData<LoginData>()

    /**
     * 1、完善信息
     */
    fun editInfo(name: String, sex: String, hobby: String, headImag: String) {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.getInstance().mDataRepository.editUSerInfo(name, sex, hobby, headImag)
            .subscribe({
                LiveEventBus.get().with("loading_show").postValue(false)
                if (it.code == 200) {
                    // If no user is stored yet, the ?. call leaves the repository's user null and
                    // nothing is merged.
                    it.data?.let { u ->
                        // 通过比对更新未变化的数据
                        SnowApp.mInstance.mDataRepository.user =
                            SnowApp.mInstance.mDataRepository.user?.compaireAndSetData(u)
                    }

                    // Posted for every 200 response, including one whose data is null.
                    loginData.postValue(it)

                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))

                }
            }, {
                LiveEventBus.get().with("loading_show").postValue(false)
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * 2、上传图片
     */
    fun getKeyPhoto() {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.getInstance().mDataRepository.uploadPhoto().subscribe({
            LiveEventBus.get().with("loading_show").postValue(false)
            if (it.code == 200) {
                uploadata.postValue(it)
            } else {
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            LiveEventBus.get().with("loading_show").postValue(false)
            niceContext().niceToast(niceContext().getString(R.string.error_network))
        })
    }
}
