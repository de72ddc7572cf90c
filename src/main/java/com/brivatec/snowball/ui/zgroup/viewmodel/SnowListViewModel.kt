/*
 * Keeps list-screen state, namely the chosen SnowData and two flags, and loads filter options.
 * getFilterData posts the response's data, a list of nested string maps, to listFilterData on a
 * 200 code. Otherwise it shows the generic or network error string from resources.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowData

import java.util.LinkedHashMap

class SnowListViewModel: ViewModel() {
    var snowData: SnowData? = null
    var fromQuick = false
    var enterNext = false
    /**
     * LinkedHashMap keeps insertion order, so iterating each group or its options follows the
     * order in which the entries were added.
     */
    val listFilterData = MutableLiveData<List<LinkedHashMap<String, LinkedHashMap<String,String>>>>()
    fun getFilterData(){
        SnowApp.instance.mDataRepository.getFilter()
            .subscribe({
                if (it.code==200) {
                    listFilterData.postValue(it.data)
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }
            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            }
            )
    }
}
