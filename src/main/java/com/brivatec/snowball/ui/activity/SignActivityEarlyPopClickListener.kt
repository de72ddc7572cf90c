package com.brivatec.snowball.ui.activity

import android.view.View
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.zyyoona7.popup.EasyPopup

/**
 * Early request: the time comes from the constructor, and location and reason are read from the
 * popup's views.
 */
class SignActivityEarlyPopClickListener(val activity: SignActivity, private val mEarlyPop: EasyPopup, private val time: Long, private val workTime: Long): View.OnClickListener {

    override fun onClick(it: View) {
        // Dismisses before the request: a stored punch then shows in the reloaded rows, a failure as a toast.
        mEarlyPop.dismiss()
        SnowApp.instance.mDataRepository.SignEarlyRequest(time.toString(), mEarlyPop.findViewById<TextView>(R.id.txtValueLocation).text.toString(), mEarlyPop.findViewById<TextView>(R.id.edtReason).text.toString(), workTime).subscribe(SignActivityEarlyPopSuccessConsumer(this),SignActivityEarlyPopErrorConsumer(this))
    }

}
