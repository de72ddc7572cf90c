/*
 * Handles the accept button of a location-share popup. It closes the popup, builds a
 * client-to-server share-location action for the given uuid and writes it through the shared
 * session. When the main tab screen is in front, it also posts true on an event bus key.
 */
package com.brivatec.snowball

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.ActManager
import com.zyyoona7.popup.EasyPopup

internal class SnowAppOutPopAcceptClick internal constructor(private val mJubaoPop: EasyPopup, private val uuid: String) : View.OnClickListener {
	override fun onClick(it: View) {
		mJubaoPop.dismiss()
		val dataC: C2SRequestVO = C2SRequestVO()
		val integer = SnowApp.instance.mDataRepository.user?.accountId?.toInt()
		// The non-null assertion throws when there is no logged-in user or no account id, so the
		// request is never built in that case.
		dataC.accountId = integer!!
		dataC.messageId = MessageType.C2S.C2S_User_Share_Loc_Action
		dataC.messageTime = System.currentTimeMillis()
		dataC.body = arrayOf(uuid, "2")
		SessionManager.getInstance().writeToServer(dataC)

		// The check compares simple class names, so the event is posted only when the current
		// activity is the main tab screen.
		if (ActManager.currentActivity()?.javaClass?.simpleName == MainTabActivity::class.simpleName) {
			LiveEventBus.get().with("key_position_trapage").postValue(true)
		}
	}
}
