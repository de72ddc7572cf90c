/*
 * Click handler that opens the club's match list with the club id and name from the detail result;
 * the fragment must be attached to an activity here.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.zmatch.activity.ClubMatchListActivity

class ClubMatchClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener{

    override fun onClick(v: View) {
        ClubMatchListActivity.start(owner.fragment.activity!!,result.data.clubId.toString(), result.data.clubName.toString())
    }

}
