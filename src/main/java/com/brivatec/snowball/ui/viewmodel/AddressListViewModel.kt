/*
 * Loads, deletes and edits the user's saved delivery addresses through the shared data repository
 * and reports the results to the UI through LiveData. Each call subscribes to a repository
 * request. A response code of 200 posts to the matching LiveData, any other code shows a generic
 * error toast, and a failed request shows a network error toast. The three operations read and
 * write no shared fields, so they can be called in any order.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddressListResult

class AddressListViewModel : ViewModel() {
    /**
     * Holds the latest address list. postValue lets the callback run off the main thread, and only
     * the last value posted before dispatch reaches observers.
     */
    val liveAddData = MutableLiveData<List<AddressListResult.Data>>()

    fun getAddressList() {
        SnowApp.instance.mDataRepository.addressList().subscribe({
            // Only a code of exactly 200 counts as success; the list in data is posted as is, even
            // when it is empty or null.
            if (it.code == 200) {
                liveAddData.postValue(it.data)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }
    /************************地址删除***********************************/
    val liveDelData = MutableLiveData<Boolean>()
    var delete: AddressListResult.Data? = null
    fun addressDelete(addressId: String) {
        SnowApp.instance.mDataRepository.addressDelete(addressId)
            .subscribe({
                if (it.code == 200) {
                    // Only true is ever posted here, so observers learn of a failed delete only
                    // through the toast.
                    liveDelData.postValue(true)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, { niceToast(niceContext().getString(R.string.error_network)) })
    }

    /************************地址编辑***********************************/
    val liveEditData = MutableLiveData<Boolean>()
    /**
     * Every field of the address is sent, not just the changed ones, so the caller must supply
     * current values for all of them.
     */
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
