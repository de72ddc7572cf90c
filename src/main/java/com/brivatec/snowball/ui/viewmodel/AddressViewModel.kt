/*
 * Adds, deletes and edits a single delivery address through the shared data repository and
 * publishes the results on LiveData. Adding first caches the submitted fields. On a 200 response
 * it rebuilds a full address entry from that cache and the new id returned by the server, so a
 * screen can show the entry without reloading the list. A non-200 code shows a generic error
 * toast, and a failed request shows a network error toast.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddressListResult

class AddressViewModel : ViewModel() {
    val liveAddData = MutableLiveData<AddressListResult.Data>()
    /**
     * These hold the last values given to addressAdd, and its success callback reads them instead
     * of the parameters.
     */
    var mNickName = ""
    var mPhone = ""
    var mArea = ""
    var mAddress = ""
    var mDefFlag = 0

    fun addressAdd(nickName: String, phone: String, area: String, address: String, defFlag: Int) {
        // The values are stored before subscribing, so they are already set when the callback
        // builds the entry.
        mNickName = nickName
        mPhone = phone
        mAddress = address
        mArea = area
        mDefFlag = defFlag
        SnowApp.instance.mDataRepository.addressAdd(nickName, phone, area, address, defFlag)
            .subscribe({
                // Both timestamps take the same device-clock reading at response time. The account
                // id is null when no user is loaded or when accountId is null.
                val address = if (it.code == 200) AddressListResult.Data(
                    it.data?.uaId,
                    SnowApp.instance.mDataRepository.user?.accountId?.toInt(),
                    mNickName,
                    mPhone,
                    mArea,
                    mAddress,
                    mDefFlag,
                    System.currentTimeMillis(),
                    System.currentTimeMillis()
                )
                else {
                    niceToast(niceContext().getString(R.string.error_message))
                    // Leaves the callback early, so nothing is posted after a non-200 code.
                    return@subscribe
                }
                liveAddData.postValue(address)
            }, { niceToast(niceContext().getString(R.string.error_network)) })
    }


    /************************地址删除***********************************/
    val liveDelData = MutableLiveData<Boolean>()
    fun addressDelete(addressId: String) {
        // The success and failure handling is the same as in addressEdit, folded onto one line.
        SnowApp.instance.mDataRepository.addressDelete(addressId)
            .subscribe({ if (it.code == 200) liveDelData.postValue(true) else niceToast(niceContext().getString(R.string.error_message)) }, { niceToast(niceContext().getString(R.string.error_network)) })
    }

    /************************地址编辑***********************************/
    val liveEditData = MutableLiveData<Boolean>()
    fun addressEdit(addressId: String, nickName: String, phone: String, area: String, address: String, defFlag: Int) {
        SnowApp.instance.mDataRepository.addressEdit(addressId, nickName, phone, area, address, defFlag)
            .subscribe({
                if (it.code == 200) {
                    liveEditData.postValue(true)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, { niceToast(niceContext().getString(R.string.error_network)) })
    }


}
