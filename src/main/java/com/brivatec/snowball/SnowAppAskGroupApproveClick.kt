/*
 * Handles the approve button of a group request popup. It dismisses the popup, then submits an
 * audit decision for the pushed message id through the repository and reports the outcome by
 * toast.
 */
package com.brivatec.snowball

import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.push.ApplySmokedData
import com.zyyoona7.popup.EasyPopup

internal class SnowAppAskGroupApproveClick internal constructor(private val app: SnowApp, private val deletePop: EasyPopup, private val data: ApplySmokedData) : View.OnClickListener {
	override fun onClick(it: View) {
		deletePop.dismiss()
		// The second argument 1 goes with the approval toast; SnowAppAskGroupRefuseClick sends 0 for the
		// same message.
		SnowApp.instance.mDataRepository.askAuditApi(data.msgId, 1)
				.subscribe(
						{
							// Only code 200 counts as success; any other code shows the server's
							// own message instead.
							if (it.code == 200) {
								app.niceToast("已经同意")
							} else {
								app.niceToast(it.message)
							}

						},
						{
							// A subscription error, such as a failed request, shows the generic
							// network error string.
							app.niceToast(app.niceString(R.string.net_err_network))
						}
				)
	}
}
