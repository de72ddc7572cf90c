/*
 * Inflates the guide page layout into itself, and setContent then puts the given drawable into its
 * image view.
 */
package com.brivatec.snowball.ui.prepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R

class Guide2Widget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {


    init {
        // The inflated layout becomes this view's children, so findViewById in setContent searches
        // this view.
        LayoutInflater.from(context).inflate(R.layout.layout_guide_2, this)
    }

    fun setContent(imgurl: Int, title1: String, title2: String, position: Int) {
        findViewById<ImageView>(R.id.img).setImageResource(imgurl)
    }
}
