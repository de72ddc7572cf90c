/*
 * Scrolls the detail page's scroll view down to the bottom edge of the recommended-video list. The
 * scroll is posted to the scroll view's queue. Inside, the fragment's view is read again, so a
 * view gone by then is skipped.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.view.View
import android.widget.ScrollView

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R

class ScrollClickListener(private val fragment: ListStyleVideoDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.view!!.findViewById<ScrollView>(R.id.scrollview).post(Runnable {
            fragment.view?.let { it.findViewById<ScrollView>(R.id.scrollview).scrollTo(0,it.findViewById<RecyclerView>(R.id.recycleRecommendVideo).bottom) }
        })
    }
}
