/*
 * Dismisses the share-exit popup on click without sending anything to the server.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.view.View

import com.zyyoona7.popup.EasyPopup

internal class ShareExitCancelListener(private val popup: EasyPopup) : View.OnClickListener {

    override fun onClick(it: View?) {
        popup.dismiss()
    }
}
