/*
 * Receives the result of push registration. On success, it stores the token in a shared static
 * field. When a user is logged in, it also sends the token to the server and toasts any failure.
 */
package com.brivatec.snowball

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.tencent.android.tpush.XGIOperateCallback

class SnowAppPushListener : XGIOperateCallback {
	override fun onSuccess(data: Any?, code: Int) {
		SnowApp.PUSH_TOKEN = data.toString()
		// With no logged-in user, the token is only stored in the static field.
		if (SnowApp.instance.mDataRepository.user != null) {
			SnowApp.instance.mDataRepository.lineToken(SnowApp.PUSH_TOKEN)
					.subscribe(
							{
								if (it.code != 200) {
									// If a non-200 reply has a null message, the lambda returns
									// early and shows no toast.
									niceContext().niceToast(it.message ?: return@subscribe)
								}
							},
							{
								niceContext().niceToast(niceContext().getString(R.string.error_message))
							})
		}
	}

	override fun onFail(data: Any?, code: Int, msg: String) {

	}
}
