/*
 * Fetches the record history for a given id from the shared data repository and posts the list on
 * success. A non-200 code shows a generic error toast, and a failed request shows a network error
 * toast.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutRecordData

class CutHistoryViewModel : ViewModel() {
    val liveHistoryData = MutableLiveData<List<CutRecordData>>()
    var uid = ""

    fun getHistory(buId: String) {
        // The second argument is always 0 here.
        SnowApp.instance.mDataRepository.cutRecord(buId, 0).subscribe({
            if (it.code == 200) liveHistoryData.postValue(it.data)
            else niceToast(niceContext().getString(R.string.error_message))
        }, { niceToast(niceContext().getString(R.string.error_network)) })
    }
}
