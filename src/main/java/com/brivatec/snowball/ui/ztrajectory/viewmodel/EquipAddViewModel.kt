/*
 * Sends a new equipment entry and loads the selectable distance options through the app's shared
 * data repository, and reports results to the screen through LiveData. Each call subscribes once.
 * A response with code 200 posts its result. Any other code, or a stream error, shows its message
 * as a toast when that message is non-null. distance and distanceList are plain fields the screen
 * may read and set, and neither request writes them.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast

class EquipAddViewModel : ViewModel() {

    val liveAddData = MutableLiveData<Boolean>()
    var distance = 0//默认选择的刹距下标
    var distanceList = arrayListOf<Int>()
    val liveDistanceData = MutableLiveData<List<Int>>()

    /**
     * 添加器材 品牌
     */
    fun equipBrandAddApi(brandName: String? = "", equipmentName: String? = "", schedule: String? = "",
                         equipmentColour: String? = "", type: String? = "", alias: String? = "") {
        // Each null argument is replaced by an empty string before sending, so the repository
        // never receives null from this method, even when a caller passes null explicitly.
        SnowApp.getInstance().mDataRepository
            .equipBrandAdd(brandName?:"", equipmentName?:"", schedule?:"",
                equipmentColour?:"", type?:"", alias?:"")
            .subscribe({
                if (it.code == 200) {
                    liveAddData.postValue(true)
                } else {
                    it.message?.let { msg -> niceToast(msg) }
                }
            }, {
                it.message?.let { msg -> niceToast(msg) }
            })

    }

    /**
     * 查询可用刹距
     */
    fun distanceOptionApi() {
        SnowApp.getInstance().mDataRepository.distanceOption()
            .subscribe({
                if (it.code == 200) {
                    liveDistanceData.postValue(it.data)
                } else {
                    it.message?.let { msg -> niceToast(msg) }
                }
            }, {
                it.message?.let { msg -> niceToast(msg) }
            })
    }

}
