/*
 * A single stateless click handler that ignores every click.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View

object RaffleNoopClick : (View) -> Unit {
    override fun invoke(it: View) {}
}
