/*
 * Base for adapters backed by mData, which subclasses fill through notify; getItem indexes mData
 * directly.
 */
package com.brivatec.snowball.ui.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<D,V : RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    protected var mData : ArrayList<D> = ArrayList()

    /**
     * 通知刷新数据
     */
    abstract fun notify(isRefresh: Boolean, data: ArrayList<D>)

    open fun getItem(position : Int,) = mData[position]
}
