/*
 * Saves the edited user profile and loads the user's photo list through the shared data
 * repository. saveData toggles liveLoadingData around the request so a view can show progress,
 * posts the returned LoginData on success and refreshes the repository's cached user from it.
 * getPhotoList posts the list only on a 200 code; other codes and errors become toasts.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LoginData
import com.brivatec.snowball.net.data.PhotoListResult

class EditDataActivityViewModel : ViewModel() {

    val liveLoadingData: MutableLiveData<Boolean> = MutableLiveData()
    var loginData: MutableLiveData<LoginData> = MutableLiveData()
    var photoListData: MutableLiveData<PhotoListResult> = MutableLiveData()

    fun saveData(
        nickname: String,
        birthday: String,
        sex: String,
        province: String,
        signature: String,
        hobby: String,
        oftenhaunted: String,
        strList: String,
        city: String
    ) {
        liveLoadingData.postValue(true)
        SnowApp.instance.mDataRepository.editUserInfo(
            nickname,
            birthday,
            sex,
            province,
            signature,
            hobby,
            oftenhaunted,
            strList,
            city
        ).subscribe({
            // Loading is switched off first in both the success and the error callback, so a
            // rejected or failed save does not leave the indicator on.
            liveLoadingData.postValue(false)
            if (it.code != 200) {
                niceToast(it.message)
            } else {
                loginData.postValue(it)
                val userData = it.data
                // The cached user becomes the result of calling compaireAndSetData on the current
                // user with the returned data. If no user is cached, the ?. call yields null and
                // the cache stays null. If the response has no data, the cache is left untouched.
                userData?.let { newUser ->
                    SnowApp.mInstance.mDataRepository.user =
                        SnowApp.instance.mDataRepository.user?.compaireAndSetData(newUser)
                }
                niceToast("编辑成功")
            }
        }, {
            liveLoadingData.postValue(false)
            it.message?.let { message -> niceToast(message) }

        })
    }

    fun getPhotoList() {
        SnowApp.instance.mDataRepository.getPhotoList().subscribe({
            if (it.code != 200) {
                niceToast(it.message)
            } else {
                photoListData.postValue(it)
            }
        }, {
            niceToast(it.message ?: it.toString())
        })
    }

}
