/*
 * Builds the three guide pages as Guide2Widget views, each with its own image and two text lines.
 * Each page is added to the pager's container when it is created and removed when the pager
 * discards it.
 */
package com.brivatec.snowball.ui.prepage

import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.project.snowballs.snowballs.R

class Guide2Adapter(val callback: Handler.Callback) : PagerAdapter() {

    /**
     * instantiateItem returns the view itself, so a page's key object is its own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = 3

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val link = Guide2Widget(container.context)
        if (position == 0) {
            link.setContent(R.mipmap.img_splash_2,
                    "轨迹真实",
                    "厘米级轨迹记录",
                    position)
        } else if (position == 1) {
            link.setContent(R.mipmap.img_splash_3,
                    "好友共滑",
                    "享受双倍的快乐",
                    position)
        } else {
            link.setContent(R.mipmap.img_splash_4,
                    "安全救援",
                    "全国首家雪场救援",
                    position)
            // Only the third page gets a click listener. A tap calls the callback with no message,
            // and Guide2Activity reacts by finishing.
            link.setOnClickListener {
                callback.handleMessage(null)
            }
        }
        container.addView(link)
        return link
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


}
