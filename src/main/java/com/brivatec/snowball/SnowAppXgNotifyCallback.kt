/*
 * A push notification hook that logs each incoming notification and then hands it back to the push
 * library with doNotify, unchanged.
 */
package com.brivatec.snowball

import android.util.Log
import com.tencent.android.tpush.XGNotifaction
import com.tencent.android.tpush.XGPushNotifactionCallback

internal object SnowAppXgNotifyCallback : XGPushNotifactionCallback {
	override fun handleNotify(xGNotifaction: XGNotifaction) {
		Log.i("test", "处理信鸽通知：$xGNotifaction")
		//获取标题、内容、自定义内容
		val title = xGNotifaction.title
		val content = xGNotifaction.content
		val customContent = xGNotifaction.customContent
		xGNotifaction.doNotify()
	}
}
