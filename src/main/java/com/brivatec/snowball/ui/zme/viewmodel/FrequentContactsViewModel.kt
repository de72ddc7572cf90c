/*
 * Loads, adds and deletes frequent contacts through the app-wide data repository, and publishes
 * each outcome to its own LiveData. Each method subscribes to one repository call. A response with
 * code 200 is posted. Any other code, or an error, only shows a toast with the message, so the
 * LiveData never receives failures. postValue lets results arrive from any thread.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ContactsDataResult
import com.brivatec.snowball.net.netdata.StatusResult

class FrequentContactsViewModel : ViewModel(){

    /**
     * Holds the latest successful contacts list; failed loads leave it unchanged.
     */
    var contactsList = MutableLiveData<ContactsDataResult>()
    var sitePersonal = MutableLiveData<StatusResult>()
    var delete = MutableLiveData<StatusResult>()

    fun getContacts() {
        SnowApp.mInstance.mDataRepository.getContactsList()
            .subscribe({ it ->
                if (it.code == 200) {
                    contactsList.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }

    fun addSitePersonal(name:String,cardID:String,phone:String,type:String,sex:String,idType: String,level:String,email:String) {
        // The arguments are passed on in the same order they are received.
        SnowApp.mInstance.mDataRepository.addSitePersonal(name, cardID, phone, type, sex, idType, level, email)
            .subscribe({ it ->
                if (it.code == 200) {
                    sitePersonal.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }

    fun deleteContacts(silid:String) {
        SnowApp.mInstance.mDataRepository.deleteSitePersonal(silid)
            .subscribe({ it ->
                if (it.code == 200) {
                    delete.postValue(it)
                } else {
                    niceToast(it.message)
                }
            }, {
                niceToast(it.message)
            })
    }
}
