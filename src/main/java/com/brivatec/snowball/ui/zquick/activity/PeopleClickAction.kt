/*
 * Click handler for one person row that toggles whether that person is checked. When the cached
 * user's verify is "2", it flips the flag, swaps the row icon and recalculates the price at once.
 * Otherwise it fetches the verification status, and PeopleAuthSuccess or PeopleAuthError decides
 * what happens.
 */
package com.brivatec.snowball.ui.zquick.activity

import android.view.View
import android.widget.ImageView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.AddPeopleData

class PeopleClickAction(
    val activity: QuickActivity2,
    val people: AddPeopleData,
    val peoView: View
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (SnowApp.instance.mDataRepository.user?.verify == "2") {
            // A null checked counts as true here, as in PeopleAuthSuccess, so it becomes false.
            people.checked = !(people.checked ?: true)
            peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(
                if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no
            )
            activity.initPrice()
        } else {
            // Both handlers receive this action so they can reach the activity, the person and the
            // row view.
            SnowApp.instance.mDataRepository.userIsAuth()
                .subscribe(PeopleAuthSuccess(this), PeopleAuthError(this))
        }
    }
}
