/*
 * Handles the approve button of a club join request popup. It closes the popup, then sends the
 * pushed club id, account id and message id to the repository's join call. A reply code of 200
 * shows the approval toast and opens the club detail screen; any other outcome only shows a toast.
 */
package com.brivatec.snowball

import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.push.ClubPushData
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.zyyoona7.popup.EasyPopup

internal class SnowAppAskClubApproveClick internal constructor(private val app: SnowApp, private val deletePop: EasyPopup, private val data: ClubPushData) : View.OnClickListener {
	override fun onClick(it: View) {
		deletePop.dismiss()
		SnowApp.instance.mDataRepository.askClubjoin(data.clubId, data.accountId, data.mesgID)
				.subscribe(
						{
							if (it.code == 200) {
								app.niceToast("已经同意")
								// When no top activity exists, nothing opens and only the toast is
								// shown.
								app.topActivity?.let { it1 -> ClubDetailActivity.startActivityV2(it1, data.clubId, data.clubName) }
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
