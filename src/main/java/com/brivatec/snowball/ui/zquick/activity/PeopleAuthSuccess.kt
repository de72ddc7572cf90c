/*
 * Handles the verification-status reply that PeopleClickAction requests. A code other than 200
 * shows a generic error toast. With 200, verifiedType chooses the result: 0 or 3 opens the
 * activity's self-set popup, 1 shows the server's message, and 2 toggles the person's checked
 * flag, updates the row icon and recalculates the price.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.widget.ImageView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UserAuthResult
import io.reactivex.functions.Consumer

class PeopleAuthSuccess(private val action: PeopleClickAction) :
    Consumer<UserAuthResult> {
    override fun accept(it: UserAuthResult) {
        if (it.code == 200) {
            if (it.data.verifiedType == 0 || it.data.verifiedType == 3) {
                action.activity.showSelfSetPop()
            } else if (it.data.verifiedType == 1) {
                action.activity.niceContext().niceToast(it.message)
            } else if (it.data.verifiedType == 2) {
                // Any verifiedType outside 0 to 3 falls through and has no visible effect.
                action.people.checked = !(action.people.checked ?: true)
                action.peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(
                    if (action.people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no
                )
                action.activity.initPrice()
            }
        } else {
            action.activity.niceContext().niceToast(
                action.activity.niceString(R.string.error_message)
            )
        }
    }
}
