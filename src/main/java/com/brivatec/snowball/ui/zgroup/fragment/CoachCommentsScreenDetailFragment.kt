/*
 * Shows one coach feedback entry. The factory stores a feed id in the arguments, and once the
 * activity exists the fragment asks the view model to load that entry. An observer on the view
 * model's live data then fills the header, rating, content and reply list. The comment row opens a
 * rating screen and is visible only when the entry allows comments and its accountId matches the
 * signed-in user. The view model is created before initBus registers the observer, so the observer
 * never reads an uninitialised property.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.ui.zgroup.adapter.CoachCommentsReplyDetailsAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.CoachCommentsScreenDetailViewModel
import com.brivatec.snowball.ui.zme.activity.StarRatingActivity
import kotlinx.android.synthetic.main.coach_comments_screen_detail_fragment.view.*

class CoachCommentsScreenDetailFragment : Fragment() {

    companion object {
        const val FEEDID = "feedId"
        /**
         * The id is the only argument. If it is missing, the check in onActivityCreated skips the
         * load and no detail is shown.
         */
        fun newInstance(feedId: String): CoachCommentsScreenDetailFragment {
            val fragment = CoachCommentsScreenDetailFragment()
            val bundle = Bundle()
            bundle.putString(FEEDID, feedId)
            fragment.arguments = bundle
            return fragment
        }
    }


    private lateinit var viewModel: CoachCommentsScreenDetailViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coach_comments_screen_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this).get(CoachCommentsScreenDetailViewModel::class.java)
        arguments?.getString(FEEDID)?.let {
            viewModel.getCoachCommentsDetail(it)
        }
        // The cast assumes the host context is an Activity; back closes the whole activity, not
        // just this fragment.
        view!!.ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        initBus()
    }

    private fun initBus() {
        // Every emission rebinds all views, including a new layout manager, adapter and click
        // listener holding the latest data.
        viewModel.coachCommentsDetail.observe(this, Observer {
            it.data.headImage?.let { it1 ->
                view!!.ivHead.loadAvatarRound(it1, 20)
            }

            view!!.star.setStartWH(16, 5)
            // A null grade leaves whatever score the star view already had.
            it.data.grade?.let { it1 -> view!!.star.setScore(it1) }
            view!!.tvName.setText(it.data.userName)

            view!!.tvLevel.setText("Lv.${it.data.level}")
            view!!.tvtime.setText(it.data.createTime?.let { it1 ->
                view!!.tvtime.toTimeYMD(
                        it1
                )
            })
            view!!.tvContent.setText(it.data.content)
            // The label is the reply count followed by the suffix, so three replies give "3条教练回复".
            view!!.tvCoachReply.setText("${it.data.coachFeedReplies?.size.toString()}条教练回复")
            view!!.recycleComment.layoutManager = LinearLayoutManager(context)
            // Null replies set the adapter to null, which empties the list.
            view!!.recycleComment.adapter = it.data.coachFeedReplies?.let { it1 ->
                CoachCommentsReplyDetailsAdapter(
                        it1
                )
            }
            // The rating screen opens only when both coachId and context are non-null.
            view!!.relcomment.setOnClickListener { _ ->
                it.data.coachId?.let { it1 ->
                    context?.let { it2 ->
                        StarRatingActivity.startActivity(
                                it2,
                                it1, it.data.userName.toString(), "2", ""
                        )
                    }
                }
            }
            // isConmment must be non-null here, because !! throws otherwise.
            if (it.data.isConmment!!) {
                if (SnowApp.mInstance.mDataRepository.user?.accountId == it.data.accountId) {
                    view!!.relcomment.visibility = View.VISIBLE
                } else {
                    view!!.relcomment.visibility = View.GONE
                }
            } else {
                view!!.relcomment.visibility = View.GONE
            }
        })
    }

}
