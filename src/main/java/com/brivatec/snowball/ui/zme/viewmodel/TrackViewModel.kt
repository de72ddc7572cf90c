/*
 * Loads an order's trace through the repository and posts the trace data to liveTrackData when the
 * reply code is 200. Any other code, or a stream error, only shows a toast, and only if a message
 * exists.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrackResult

import io.reactivex.functions.Consumer

import java.util.ArrayList

class TrackViewModel : ViewModel() {

    val liveTrackData = MutableLiveData<TrackResult.Data>()

    fun getTrack(orderId: String) {
        SnowApp.getInstance().mDataRepository.getTrack(orderId).subscribe(Consumer {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            }else {
                // Observers receive only the data part; the reply's code and message are dropped.
                liveTrackData.postValue(it.data)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    private fun testData() {
        val data = TrackResult.Data().apply {
            expressNumber = "aaaaaaa"
            address = "aaaa"
            nickName = "Aaa"
            phone = "aaaaaa"
            expressNane = "1111"
        }
        val list = ArrayList<TrackResult.TrackData>()
        data.traces = list
        liveTrackData.postValue(data)
    }
}
