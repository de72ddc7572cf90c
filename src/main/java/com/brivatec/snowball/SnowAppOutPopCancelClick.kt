/*
 * Handles the cancel button of the location-share popup: it only dismisses the popup and sends
 * nothing.
 */
package com.brivatec.snowball

import android.view.View
import com.zyyoona7.popup.EasyPopup

internal class SnowAppOutPopCancelClick internal constructor(private val mJubaoPop: EasyPopup) : View.OnClickListener {
	override fun onClick(it: View) {
		mJubaoPop.dismiss()
	}
}
