/*
 * Loads one equipment record, and deletes or drops equipment, through the shared data repository,
 * posting each outcome to its own LiveData field. equipDetailApi must succeed before
 * equipDeleteApi can do anything, because deletion reads the alias from the record cached by the
 * detail call. Non-200 codes and stream errors surface only as toasts of a non-null message, so
 * observers are told of successes only.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.EquipData

class EquipDetailViewModel : ViewModel() {

    //装备详细信息
    val liveDetailData = MutableLiveData<EquipData>()
    /**
     * Set only by a successful equipDetailApi and null until then. A later successful load
     * replaces it.
     */
    var equipData: EquipData? = null

    //装备删除
    val liveDeleteData = MutableLiveData<Boolean>()

    //装备拉下
    val liveDropData = MutableLiveData<Boolean>()

    /**
     * 装备详情api
     */
    fun equipDetailApi(equipmentId: String) {
        SnowApp.getInstance().mDataRepository.equipDetail(equipmentId)
            .subscribe({ eq ->
                if (eq.code == 200) {
                    // Cached before posting so that equipDeleteApi can read its alias. The posted
                    // value is this same object.
                    equipData = eq.data
                    liveDetailData.postValue(equipData)
                } else {
                    eq.message?.let { msg -> niceToast(msg) }
                }
            }, {
                it.message?.let { msg -> niceToast(msg) }
            })
    }


    /**
     * 装备删除api
     */
    fun equipDeleteApi() {
        // If no detail has loaded yet, or its alias is null, nothing is sent and neither a toast
        // nor a LiveData update happens.
        equipData?.alias?.let { aliasStr ->
            SnowApp.getInstance().mDataRepository.equipDelete(aliasStr)
                .subscribe({
                    if (it.code == 200) {
                        liveDeleteData.postValue(true)
                    } else {
                        it.message?.let { msg -> niceToast(msg) }
                    }
                }, {
                    it.message?.let { msg -> niceToast(msg) }
                })
        }

    }

    /**
     * 装备拉下API
     */
    fun equipDropApi(equipmentId: String) {
        // Unlike deletion, this takes the id from the caller rather than from the cached record,
        // so it works before any detail has loaded.
        SnowApp.getInstance().mDataRepository.equipDrop(equipmentId)
            .subscribe({
                if (it.code == 200) {
                    liveDropData.postValue(true)
                } else {
                    it.message?.let { msg -> niceToast(msg) }
                }
            }, {
                it.message?.let { msg -> niceToast(msg) }
            })
    }


}
