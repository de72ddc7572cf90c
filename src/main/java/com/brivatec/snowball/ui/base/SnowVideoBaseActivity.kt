/*
 * Builds the create-group pop for screens that extend this class. A new EasyPopup is built from
 * pop_create_group on each call and anchored to the drawer_layout view. Four type icons open
 * OtherSetActivity with types 2 to 5 and close this pop and mCenterPop. The snow icon only shows a
 * toast, and the back icon closes only this pop. Util.setColor is called once when the pop opens
 * and again with different arguments when it closes.
 */
package com.brivatec.snowball.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.activity.CreateGroupPopBackgroundClickListener
import com.brivatec.snowball.ui.activity.DissPopClickListener
import com.brivatec.snowball.ui.zgroup.activity.OtherSetActivity
import com.brivatec.snowball.utils.Util
import com.project.snowballs.snowballs.R
import com.zyyoona7.popup.EasyPopup

/**
 * Base of the main tab screen (the screen that hosts the video lists) and of the nearby groups
 * screen: both open the create-group pop over their `drawer_layout`. The main tabs reach it from
 * their blurred center pop (MainTabActivity.showCenterPop); elsewhere showCenterPop opens it directly.
 */
abstract class SnowVideoBaseActivity : BaseActivity() {

    /**
     * True when back may leave the main screen.
     */
    fun checkMainBack(): Boolean {
        // This always returns true, so this class never holds back a back press.
        return true
    }

    /**
     * This is set outside this class. Each type choice dismisses it along with the create-group
     * pop, so choosing from the center pop closes both layers.
     */
    var mCenterPop: EasyPopup? = null
    var isCenterShowing = false

    /**
     * By default this goes straight to the create-group pop. Subclasses can override it to show an
     * intermediate pop first.
     */
    open fun showCenterPop() = showCreateGroupPop()

    fun showCreateGroupPop() {
        // The pop is as wide as the screen and fills the height. Focus and outside touches are
        // enabled.
        val mCreatePop =
            EasyPopup.create().setContentView(
                this,
                R.layout.pop_create_group,
                screenWidth(this),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).setFocusAndOutsideEnable(true).apply()
        mCreatePop.findViewById<View>(R.id.bgTop).setOnClickListener(CreateGroupPopBackgroundClickListener(this, mCreatePop))
        mCreatePop.findViewById<View>(R.id.ivTypeSnow).setNetClick { niceToast(this@SnowVideoBaseActivity, "暂未开放") }
        // The type codes passed to OtherSetActivity are car 2, eat 3, game 4 and custom 5.
        mCreatePop.findViewById<View>(R.id.ivTypeCar).setNetClick {
            OtherSetActivity.start(this@SnowVideoBaseActivity, 2)
            mCreatePop.dismiss()
            mCenterPop?.dismiss()
        }
        mCreatePop.findViewById<View>(R.id.ivTypeEat).setNetClick {
            OtherSetActivity.start(this@SnowVideoBaseActivity, 3)
            mCreatePop.dismiss()
            mCenterPop?.dismiss()
        }
        mCreatePop.findViewById<View>(R.id.ivTypeGame).setNetClick {
            OtherSetActivity.start(this@SnowVideoBaseActivity, 4)
            mCreatePop.dismiss()
            mCenterPop?.dismiss()
        }
        mCreatePop.findViewById<View>(R.id.ivTypeCustom).setNetClick {
            OtherSetActivity.start(this@SnowVideoBaseActivity, 5)
            mCreatePop.dismiss()
            mCenterPop?.dismiss()
        }
        mCreatePop.findViewById<View>(R.id.ivBack).setNetClick(DissPopClickListener(mCreatePop))
        mCreatePop.showAtAnchorView(
            findViewById<ConstraintLayout>(R.id.drawer_layout), 4, 0, 0,
            0
        )
        // The listener is set after showing, and it runs on every way of dismissing: back, outside
        // touch or a type choice.
        mCreatePop.setOnDismissListener {
            Util.setColor(this, "#FF8DCBE2".toColorInt(), 0)
        }
        // This runs with one color and 255 while the pop is open. The dismiss listener above calls
        // it again with another color and 0.
        Util.setColor(this, "#FF999999".toColorInt(), 255)
    }
}
