/*
 * Handles the refuse button of the club request popup: it only dismisses the popup and sends
 * nothing to the server.
 */
package com.brivatec.snowball

import android.view.View
import com.zyyoona7.popup.EasyPopup

internal class SnowAppAskClubRefuseClick internal constructor(private val deletePop: EasyPopup) : View.OnClickListener {
	override fun onClick(it: View) {
		deletePop.dismiss()
	}
}
