/*
 * Callback for paged list loads, with each result flagged as a refresh or a load-more.
 */
package com.brivatec.snowball.ui.base

interface ListDataCallBack<E> {
    fun onSuccess(isRefresh: Boolean, datas: ArrayList<E>)

    fun onError(isRefresh: Boolean, message: String?)

    fun onEmpty(isRefresh: Boolean)

}
