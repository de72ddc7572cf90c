/*
 * Handles the answer button of an SOS popup and sends an answer for the pushed SOS id. On success,
 * it records that id and state 1 on the app, refreshes location and opens the help screen. A
 * refused reply or a request error instead shows a toast and calls showNextSos(false).
 */
package com.brivatec.snowball

import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.push.SosPushData
import com.brivatec.snowball.ui.ztrajectory.activity.SosHelpActivity

internal class SnowAppSosPopAnswerClick internal constructor(private val app: SnowApp, private val data: SosPushData) : View.OnClickListener {
	override fun onClick(it: View) {
		app.sosPop?.dismiss()

		SnowApp.instance.mDataRepository.sosAnswer(data.sosId ?: "").subscribe(
				{
					if (it.code == 200) {
						// toInt parses the id, so it must be numeric text.
						app.sosId = data.sosId!!.toInt()
						app.sosState = 1

						LocationMan.newInstance().refreshLocation(app.applicationContext)
						SosHelpActivity.start(app.topActivity!!)
					} else {
						app.niceToast(it.message)
						app.showNextSos(false)
					}
				},
				{
					app.niceToast(app.niceString(R.string.net_err_network))
					app.showNextSos(false)
				}
		)
	}
}
