package com.brivatec.snowball.ui.activity

import android.view.View
import android.widget.TextView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.zyyoona7.popup.EasyPopup

/**
 * Late request: unlike the early one, the time is read from the popup's txtValueTime text rather
 * than passed in.
 */
class SignActivityLatePopClickListener(val activity: SignActivity, private val mLatePop: EasyPopup, private val workTime: Long): View.OnClickListener {

    override fun onClick(it: View) {
        // Dismisses before the request: a stored punch then shows in the reloaded rows, a failure as a toast.
        mLatePop.dismiss()
        SnowApp.instance.mDataRepository.SignLateRequest(mLatePop.findViewById<TextView>(R.id.txtValueTime).text.toString(), mLatePop.findViewById<TextView>(R.id.txtValueLocation).text.toString(), mLatePop.findViewById<TextView>(R.id.edtReason).text.toString(), workTime).subscribe(SignActivityLatePopSuccessConsumer(this),SignActivityLatePopErrorConsumer(this))
    }

}
