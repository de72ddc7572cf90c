/*
 * Click handler that asks the view model to join the club whose id is in the fragment's arguments.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View

class JoinClubClickListener(private val owner: ClubDetailObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        val args = owner.fragment.arguments
        if (args != null) {
            owner.fragment.viewModel.joinClub(args.getString("clubId").toString())
        }
    }
}
