package com.brivatec.snowball.ui.widget

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Invite cards: the card in the middle at full size, its neighbours shrunk and faded towards the
 * sides of the pager.
 */
class InvitePagerTransformer(private val viewPager: ViewPager) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // position is relative to the pager's left padding, so the padding shifts the centre
        val offset = position - viewPager.paddingLeft.toFloat() / Math.max(1, page.width)
        val scale = Math.max(0.85f, 1 - Math.abs(offset) * 0.15f)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = Math.max(0.5f, 1 - Math.abs(offset) * 0.5f)
    }
}
