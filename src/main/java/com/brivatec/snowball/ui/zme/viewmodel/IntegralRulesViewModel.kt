package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.RulseListResult

class IntegralRulesViewModel : ViewModel() {
    val ruleList = MutableLiveData<RulseListResult>()

    fun rulseList() {
        SnowApp.instance.mDataRepository.ruleList()
            .subscribe({
                // Only code 200 posts the whole result. Request errors show a toast and
                // ruleList keeps its last value.
                if (it.code == 200) {
                    ruleList.postValue(it)
                } else
                    niceToast(it.message)
            }, { niceToast(it.message ?: it.toString()) })
    }
}
