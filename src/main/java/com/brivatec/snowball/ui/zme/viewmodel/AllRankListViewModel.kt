/*
 * Loads the snow ranking list on each getSnowList call and publishes it through snowranllist when
 * the server answers with code 200.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowRankListResult

class AllRankListViewModel : ViewModel() {
    val snowranllist=MutableLiveData<SnowRankListResult>()

    fun getSnowList(){
        SnowApp.instance.mDataRepository.getSnowQgList().subscribe({
            when(it.code){
               200->{
                   snowranllist.postValue(it)


               }

                else-> niceToast(it.message)

            }

        },{
            // Failures toast the error message, or the throwable's text when it has none.
            niceToast(it.message ?: it.toString())
        })
    }
}
