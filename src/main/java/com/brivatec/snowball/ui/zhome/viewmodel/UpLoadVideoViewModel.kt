/*
 * Fetches video labels and submits video uploads through the app's data repository, then publishes
 * successful responses to LiveData. A response with code 200 is posted; any other code, or an
 * error, shows a toast with its message instead.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UpLoadVideoLabelResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class UpLoadVideoViewModel : ViewModel() {

    val videoLabel = MutableLiveData<UpLoadVideoLabelResult>()

    val userUploadVideo = MutableLiveData<StatusResult>()

    /**
     * Holds the label request's subscription so onCleared can dispose of it when the ViewModel
     * goes away.
     */
    private val disposables = CompositeDisposable()

    fun getVideoLabel() {
        disposables.add(SnowApp.instance.mDataRepository.getVideoLabel().subscribe(
                Consumer<UpLoadVideoLabelResult> {
                    if (it.code == 200) {
                        // postValue lets the result be delivered from whatever thread the request
                        // completes on.
                        videoLabel.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                Consumer<Throwable> {
                    niceToast(it.message)
                }))
    }

    override fun onCleared() {
        // Clearing before super.onCleared stops pending label callbacks from posting after the
        // ViewModel ends.
        disposables.clear()
        super.onCleared()
    }


    /**
     * 上传视频
     * @param voideClass String
     * @param coverUrl String
     * @param title String
     * @param url String
     * @param duration String
     */
    fun userUploadVideo(
            voideClass: String,
            coverUrl: String,
            title: String,
            url: String,
            duration: String
    ) {
        SnowApp.instance.mDataRepository.userUploadVideo(
                voideClass,
                coverUrl,
                title,
                url,
                duration
        ).subscribe(
                Consumer<StatusResult> {
                    // Only code 200 reaches observers of userUploadVideo. Failures show up only as
                    // a toast, so observers receive nothing.
                    if (it.code == 200) {
                        userUploadVideo.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                Consumer<Throwable> {
                    niceToast(it.message)
                })
    }
}
