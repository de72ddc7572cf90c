/*
 * Wraps several calls on the app's shared data repository for the main tab: each method subscribes
 * to an RxJava stream and, on a response code of 200, either publishes the payload through a
 * LiveData field or writes it to MMKV. Non-200 codes mostly show a toast. Stream errors are logged
 * or ignored rather than shown to the user. The fields are only ever updated through postValue, so
 * the callbacks can run off the main thread.
 */
package com.brivatec.snowball.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MessageDataCenterResult
import com.brivatec.snowball.net.data.OrderTipResult
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer

class MainTabViewModel : ViewModel() {
    // 消息中心数据
    val messageData = MutableLiveData<MessageDataCenterResult>()
    /**
     * Set to true only after a training path upload returns code 200; false is never posted.
     */
    val liveTrainUpload = MutableLiveData<Boolean>()
    // 订单提示
    val liveOrderTipData = MutableLiveData<OrderTipResult.Data>()

    fun loadPreAdPic() {

    }

    fun orderTipApi() {
        SnowApp.instance.mDataRepository.orderTip()
                .subscribe(Consumer {
                    if (it.code == 200) {
                        // Publishes only the inner data object, not the whole result, unlike
                        // getCenterMessage.
                        liveOrderTipData.postValue(it.data)
                    } else {
                        niceToast(niceContext().getString(R.string.error_message))
                    }
                }, Consumer {
                    Log.e("error", niceContext().getString(R.string.error_network))
                })
    }

    // 上传滑雪轨迹
    fun uploadTrainPath(trainId: String, mNum: String) {
        SnowApp.instance.mDataRepository.uploadTrainPath(trainId, mNum)
                .subscribe(Consumer {
                    if (it.code == 200) {
                        niceToast("本次训练记录保存完成")
                        liveTrainUpload.postValue(true)
                    } else {
                        niceToast(niceContext().getString(R.string.error_message))
                    }
                    // Runs after either branch of the code check, so the train file name key in
                    // the multi-process MMKV instance is overwritten whether or not the server
                    // accepted the upload; the error callback repeats the same write.
                    val uploadMMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    uploadMMKV.encode("file_train_name", "")
                }, Consumer {
                    Log.e("error", niceContext().getString(R.string.error_network))
                    val uploadMMKV = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                    uploadMMKV.encode("file_train_name", "")
                })
    }

    // 请求预训练一般设定
    fun updateTrajectory() {
        SnowApp.instance.mDataRepository.voiceSet
                .subscribe(Consumer {
                    if (it.code == 200) {
                        // Stores the settings as a JSON string under trajectory_set in the default
                        // MMKV instance; non-200 codes write nothing, leaving any earlier stored
                        // settings in place.
                        MMKV.defaultMMKV().encode("trajectory_set", SnowApp.instance.gson?.toJson(it.data))
                    }
                }, Consumer {
                    Log.e("error", niceContext().getString(R.string.error_network))
                })
    }

    // 获取消息中心
    fun getCenterMessage() {
        SnowApp.instance.mDataRepository.getCenterMessage()
                .subscribe(Consumer {
                    if (it.code == 200) {
                        // Publishes the whole result rather than its data field; on other codes
                        // the toast shows the server's own message instead of the fixed error
                        // string.
                        messageData.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                }, Consumer {

                })
    }

    // 上传预训练轨迹
    fun postTrajectoryRecord() {
        SnowApp.instance.mDataRepository.postTrajectoryNewPath()
                .subscribe(Consumer {
                    it.code
                }, Consumer {

                })
    }
}
