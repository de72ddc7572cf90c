/*
 * Contract pairing a span's bound data item with its displayed text.
 */
package com.brivatec.snowball.ui.zhome.widget

interface DataBindingSpan<T> {
    fun bindingData(): T?
    fun spannedText(): CharSequence?
}
