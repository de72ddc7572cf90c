/*
 * Handles the ignore button of the club invite popup: it only dismisses the popup and sends no
 * request.
 */
package com.brivatec.snowball

import android.view.View
import com.zyyoona7.popup.EasyPopup

internal class SnowAppInviteClubIgnoreClick internal constructor(private val deletePop: EasyPopup) : View.OnClickListener {
	override fun onClick(it: View) {
		deletePop.dismiss()
	}
}
