/*
 * Shows a coach's rating summary, a grid of comment labels and a list of comments.
 * onActivityCreated sets the title and back button, requests labels and starts the comment query
 * for the passed coach id. initAdapter then wires the comment list, and initBus wires the label
 * grid and the event-bus channels. Scores come from CoachCommentScreenResult payloads on the
 * CoachComment bus channel, not from the view model. The chosen label lives in the companion
 * object, so every instance of this fragment shares it.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.CoachCommentLabel
import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.widget.StarProgressView
import com.brivatec.snowball.ui.zgroup.adapter.CoachCommentsListAdapter
import com.brivatec.snowball.ui.zgroup.adapter.CoachLabelCommentsAdapter
import com.brivatec.snowball.ui.zgroup.viewmodel.CoachCommentsScreenViewModel
import java.util.ArrayList

class CoachCommentsScreenFragment : Fragment() {


    private lateinit var viewModel: CoachCommentsScreenViewModel
    lateinit var adapter: CoachLabelCommentsAdapter
    /**
     * Backing list handed to the label adapter in initBus; the adapter fills it through
     * notifyData.
     */
    val arrList = ArrayList<CoachCommentLabel.CoachLabel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coach_comments_screen_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CoachCommentsScreenViewModel::class.java)
        requireView().findViewById<TextView>(R.id.title).text = arguments?.getString(COACHNAME)+"的星评"
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        viewModel.getCoachLabel()
        if (savedInstanceState == null) {
            // Because label is a companion field, this reset also clears the label for any other
            // live instance of this fragment.
            label = ""
        }
        arguments?.let {
            // The comment query only starts when a coach id was passed. A newly opened screen starts
            // with an empty label; a recreated one keeps the label already chosen.
            it.getString(COACHID)?.let { it ->
                viewModel.showSubreddit("test",
                    it,
                    label)
            }
        }
        initAdapter()
        initBus()
    }

    private fun initBus() {
        viewModel.emtpryState.observe(this, Observer {
        })

        // Any post on this channel reloads the comments while this fragment's lifecycle is active.
        LiveEventBus.get().with("refresh_commments").observe(this, Observer {
            viewModel.refresh()
        })

        // Labels are laid out four per row.
        requireView().findViewById<RecyclerView>(R.id.recycleLabel).layoutManager = GridLayoutManager(context, 4)
        adapter = CoachLabelCommentsAdapter(arrList)
        requireView().findViewById<RecyclerView>(R.id.recycleLabel).adapter = adapter
        viewModel.getCoachLabelData.observe(this, Observer {
            adapter.notifyData(it.data)
        })
        adapter.setOnItemClickListener(object :CoachLabelCommentsAdapter.OnItemClickListener{
            override fun onItemClick(s: ArrayList<CoachCommentLabel.CoachLabel>, position: Int) {
                // Stores the tapped label's id in the shared companion label before asking the
                // view model to refresh.
                label = s[position].id
                viewModel.refresh()
            }
        })
        LiveEventBus.get().with("CoachComment").observe(this, Observer {
                    // Every payload on this channel must be a CoachCommentScreenResult; the cast
                    // throws for any other type.
                    it as CoachCommentScreenResult
                    it.data?.grade?.let {it1->
                        requireView().findViewById<StarProgressView>(R.id.star).setScore(it1) }
            // This replaces the (25,5) setting applied to the overall star at the end of initBus,
            // once the first result arrives.
            requireView().findViewById<StarProgressView>(R.id.star).setStartWH(25,1)
                    // A grade of 4.5 shows as 4.5 followed by the score suffix.
                    requireView().findViewById<TextView>(R.id.tvGradle).text = it.data?.grade.toString()+"分"

                    // Only exact whole grades 1.0 to 5.0 match. A grade such as 4.5, or a null
                    // grade, matches no branch, so tvMsGradle keeps its previous text.
                    when (it.data?.grade) {
                        1.0 -> {
                            requireView().findViewById<TextView>(R.id.tvMsGradle).text = "差"
                        }
                        2.0 -> {
                            requireView().findViewById<TextView>(R.id.tvMsGradle).text = "可以"
                        }
                        3.0 -> {
                            requireView().findViewById<TextView>(R.id.tvMsGradle).text = "一般"
                        }
                        4.0 -> {
                            requireView().findViewById<TextView>(R.id.tvMsGradle).text = "满意"
                        }
                        5.0 -> {
                            requireView().findViewById<TextView>(R.id.tvMsGradle).text = "非常满意"
                        }
                    }
                    // Each of the five bars gets a score only when its grade is non-null, but all
                    // five get the same size setting below regardless.
                    it.data?.gradeMap?.grade1?.let {
                        requireView().findViewById<StarProgressView>(R.id.star1).setScore(it) }
                    it.data?.gradeMap?.grade2?.let {
                        requireView().findViewById<StarProgressView>(R.id.star2).setScore(it) }
                    it.data?.gradeMap?.grade3?.let {
                        requireView().findViewById<StarProgressView>(R.id.star3).setScore(it) }
                    it.data?.gradeMap?.grade4?.let {
                        requireView().findViewById<StarProgressView>(R.id.star4).setScore(it) }
                    it.data?.gradeMap?.grade5?.let {
                        requireView().findViewById<StarProgressView>(R.id.star5).setScore(it) }
                    requireView().findViewById<StarProgressView>(R.id.star1).setStartWH(25,1)
                    requireView().findViewById<StarProgressView>(R.id.star2).setStartWH(25,1)
                    requireView().findViewById<StarProgressView>(R.id.star3).setStartWH(25,1)
                    requireView().findViewById<StarProgressView>(R.id.star4).setStartWH(25,1)
                    requireView().findViewById<StarProgressView>(R.id.star5).setStartWH(25,1)

                // A goodGrade of 92 renders as the prefix followed by 92%.
                requireView().findViewById<TextView>(R.id.tvGoodGradle).text = "好评度"+it.data?.gradeMap?.goodGrade.toString()+"%"

        })
        // Runs once at setup, before any CoachComment event, and sets the overall star's initial
        // size.
        requireView().findViewById<StarProgressView>(R.id.star).setStartWH(25,5)

    }

    private fun initAdapter() {
        val listAdapter = CoachCommentsListAdapter()
        with(requireView().findViewById<EmptyRecyclerView>(R.id.recycle_comments)) {
            wrapRecyclerView.layoutManager = LinearLayoutManager(this@CoachCommentsScreenFragment.context)
            wrapRecyclerView.adapter = listAdapter
            // Lets the empty state trigger a reload through the view model.
            setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
                override fun onRefresh() {
                    viewModel.refresh()
                }
            })
        }

        this.let {
            // Each list emitted by posts replaces the comment adapter's contents.
            viewModel.posts.observe(it, Observer { list ->
                listAdapter.submitList(list)
            })
        }

    }

    companion object {
        const val COACHNAME = "coachName"
        const val COACHID = "coachId"
        var label = ""
        /**
         * The coach id must be passed through here, because onActivityCreated starts no comment
         * query without it.
         */
        fun newInstance(coachId: String, coachName: String): CoachCommentsScreenFragment {
            var fragment = CoachCommentsScreenFragment()
            val bundle = Bundle()
            bundle.putString(COACHID, coachId)
            bundle.putString(COACHNAME, coachName)
            fragment.setArguments(bundle)
            return fragment
        }
    }

}
