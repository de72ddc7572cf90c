/*
 * Receives taps and long presses on rows. onItemLongClick returns whether the long press was
 * consumed.
 */
package com.brivatec.snowball.ui.base.wnadapter

import android.view.View
import android.view.ViewGroup

interface OnItemClickListener<T> {
    fun onItemClick(parent: ViewGroup?, view: View?, data: T?, position: Int)
    fun onItemLongClick(parent: ViewGroup?, view: View?, data: T?, position: Int): Boolean
}
