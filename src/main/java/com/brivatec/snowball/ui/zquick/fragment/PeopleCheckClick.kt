/*
 * Handles a tap on a single person row by toggling that person's checked state, updating the row
 * icon and repricing, but only once the user counts as verified. A cached user whose verify is "2"
 * toggles immediately. Otherwise the server's auth status decides among opening the self-setup
 * popup, showing a toast with its message, or toggling.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.view.View
import android.widget.ImageView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.UserAuthResult

import io.reactivex.functions.Consumer

internal class PeopleCheckClick(
    private val fragment: QuickFragment, private val people: AddPeopleData,
    private val peopleView: View,
) : ((View) -> Unit) {
    override fun invoke(view: View) {
        // user may be null; in that case the null-safe comparison below is true and the server is
        // queried.
        val user = SnowApp.instance.mDataRepository.getUser()

        if (user?.verify != "2") {
            SnowApp.instance.mDataRepository.userIsAuth()
                .subscribe(object : Consumer<UserAuthResult> {
                    override fun accept(it: UserAuthResult) {
                        // Any code other than 200 falls through to the generic error toast. When
                        // the code is 200 but data is null, no branch matches and nothing happens.
                        if (it.code == 200) {
                            if (it.data?.verifiedType == 0 || it.data?.verifiedType == 3) {
                                fragment.showSelfSetPop()
                            } else if (it.data?.verifiedType == 1) {
                                niceToast(niceContext(fragment), it.message)
                            } else if (it.data?.verifiedType == 2) {
                                // A null checked value counts as true, so the first tap sets it to
                                // false. After that, true becomes false and false becomes true.
                                people.checked = !(people.checked ?: true)
                                peopleView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
                                // initPrice runs after the flag changes so that the total reflects
                                // the new selection.
                                fragment.initPrice()
                            }
                        } else {
                            niceToast(
                                niceContext(fragment),
                                niceString(fragment,
                                    R.string.error_message)
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Network or other stream failures only show a toast, and the checked state
                    // stays unchanged.
                    override fun accept(it: Throwable?) {
                        niceToast(
                            niceContext(fragment),
                            niceString(fragment, R.string.error_network),
                        )
                    }
                })
        } else {
            people.checked = !(people.checked ?: true)
            peopleView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
            fragment.initPrice()
        }
    }

}
