/*
 * Holds the streams a screen watches: loaded data, plus flags for empty data, a load error and a
 * network error. Subclasses implement initLoadData to fetch data and post to one of them.
 */
package com.brivatec.snowball.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T> : ViewModel() {
    /**
     * 数据
     */
    val dataViewModel: MutableLiveData<T> = MutableLiveData()
    /**
     * 数据为空
     */
    val dataEmptyViewModel: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 数据拉取错误
     */
    val dataErrorViewModel: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 网络不行
     */
    val netErrorViewModel: MutableLiveData<Boolean> = MutableLiveData()
    abstract fun initLoadData()
}
