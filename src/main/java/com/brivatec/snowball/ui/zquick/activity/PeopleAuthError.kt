/*
 * Error handler for the verification request that PeopleClickAction starts. Any failure shows a
 * toast with the network error string, taking its context and text from the click action's
 * activity.
 */
package com.brivatec.snowball.ui.zquick.activity

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import io.reactivex.functions.Consumer

class PeopleAuthError(private val action: PeopleClickAction) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        action.activity.niceContext().niceToast(
            action.activity.niceString(R.string.error_network)
        )
    }
}
