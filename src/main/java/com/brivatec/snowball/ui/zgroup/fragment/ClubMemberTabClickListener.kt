/*
 * Click handler that swaps the given member fragment into the host activity's parent container and
 * adds it to the back stack, so pressing back returns to the detail.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.leto.game.fcm.R

class ClubMemberTabClickListener(
    private val owner: ClubDetailObserver,
    private val clubMemberFragment: ClubMemberFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.fragment.activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.parent, clubMemberFragment)
            ?.addToBackStack(null)
            ?.commit()
    }
}
