package com.brivatec.snowball.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row inflated through data binding from the given layout.
 */
open class BaseViewHolder<T, B : ViewDataBinding>(parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(
        DataBindingUtil.inflate<B>(LayoutInflater.from(parent.context), layoutId, parent, false).root
    ) {

    val mBinding: B = DataBindingUtil.getBinding<B>(itemView)!!
    val mContext: Context = parent.context

    /** Binds the item; called by adapters through onBaseBindViewHolder. */
    open fun onBindViewHolder(obj: T, position: Int) {
    }

    fun onBaseBindViewHolder(obj: T, position: Int) {
        onBindViewHolder(obj, position)
        mBinding.executePendingBindings()
    }
}
