/*
 * Submits changes to an existing equipment entry and loads the selectable distance options, using
 * the shared data repository and reporting back through LiveData. A 200 response posts true to
 * liveEditData or posts the option list to liveDistanceData. Any other code or a stream error only
 * toasts the non-null message. distance and distanceList hold the screen's selection, and nothing
 * here writes them.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast

class EquipEditViewModel : ViewModel() {

    val liveEditData = MutableLiveData<Boolean>()
    var distance = 0//默认选择的刹距下标
    var distanceList = arrayListOf<Int>()
    val liveDistanceData = MutableLiveData<List<Int>>()

    /**
     * 编辑器材api
     */
    fun equipEditApi(
        alias: String,
        equipmentId: String,
        equipmentColour: String,
        schedule: String
    ) {
        // All four arguments are non-null and passed through unchanged, unlike the add screen,
        // which swaps nulls for empty strings.
        SnowApp.getInstance().mDataRepository.equipEdit(
            alias,
            equipmentId,
            equipmentColour,
            schedule
        ).subscribe({
            if (it.code == 200) {
                liveEditData.postValue(true)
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
