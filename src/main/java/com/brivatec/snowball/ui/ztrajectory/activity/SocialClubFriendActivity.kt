/*
 * Opens a club-friend picker only after the current user is confirmed to belong to a club.
 * Selection changes then toggle a join button, and confirming announces the result through an
 * event bus before the screen closes. The chosen people live in a companion-level list that
 * SocialFriendActivity also uses, so a receiver of SOCIAL_ADD_PEOPLE must read selectList before
 * the next launch clears it. The join button's look and clickability are re-checked on every
 * "refreshButton" event.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_social_club_friend.*

import java.util.ArrayList

class SocialClubFriendActivity : BaseActivity() {
    companion object {
         /**
          * Process-wide selection shared by both friend screens; it is cleared on each launch and
          * read by whoever handles SOCIAL_ADD_PEOPLE.
          */
         var selectList: ArrayList<PeopleListResult.PeopleData> = arrayListOf()
        /**
         * Stored as text and set only when the fetched club id is positive, e.g. 12 becomes "12".
         */
        var clubId:String="0"
        val SOCIAL_ADD_PEOPLE: String = "social_add_people"
        fun startActivity(context: Context) {
            SnowApp.getInstance().mDataRepository.meData
                .subscribe({
                    if (it?.code == 200) {
                        // A null response field makes the id 0, so a null or zero club id falls
                        // through to the join-a-club toast.
                        if ((it?.data?.clubId?:0) > 0) {
                            clubId=it?.data?.clubId.toString()
                            // Clearing before launch drops picks left over from an earlier visit.
                            selectList.clear()
                            context?.let {
                                it.startActivity(Intent(it, SocialClubFriendActivity::class.java))
                            }

                        } else {
                            niceContext().niceToast(
                                "请先加入俱乐部"
                            )
                        }
                    } else {
                        // Non-200 codes show the generic error; the second lambda covers failure
                        // of the request itself.
                        niceContext().niceToast(
                            niceContext().getString(R.string.error_message)
                        )
                    }
                }, {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_network)
                    )
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_social_club_friend

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle, and each event re-checks the shared
        // list size: empty gives gray and unclickable, otherwise blue and clickable.
        LiveEventBus.get().with("refreshButton").observe(this,Observer<Any> {
            if (selectList.size <= 0) {
                tvJoin.setBackground(resources.getDrawable(R.mipmap.bg_gray_reg_conrer))
                tvJoin.isClickable = false
            } else {
                tvJoin.isClickable = true
                tvJoin.setBackground(resources.getDrawable(R.mipmap.bg_blue_reg_conrer))
            }
        })

        // Receivers get only true, so they must read selectList to find the chosen people.
        tvJoin.setOnClickListener {
            LiveEventBus.get().with(SocialClubFriendActivity.SOCIAL_ADD_PEOPLE)
                .postValue(true)
            finish()
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initLoading(): View? {
        return null
    }
}
