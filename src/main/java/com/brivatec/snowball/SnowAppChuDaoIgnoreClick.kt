/*
 * Handles the ignore button of its popup: closing the popup is its only effect, and no request is
 * sent.
 */
package com.brivatec.snowball

import android.view.View
import com.zyyoona7.popup.EasyPopup

internal class SnowAppChuDaoIgnoreClick internal constructor(private val deletePop: EasyPopup) : View.OnClickListener {
	override fun onClick(it: View) {
		deletePop.dismiss()
	}
}
