/*
 * Shows a review screen for one coach. The host passes the coach's id and name plus two more
 * strings as arguments, and the coach's profile is loaded through StarRatingViewModel. The user
 * rates five rows of five stars, picks labels and writes text. Each star tap stores a 1–5 score
 * for its row and recomputes the average shown in the total star bar and the verdict text. The
 * commit button hands everything to the view model; when goCoachCommentData emits, the screen
 * closes and a "refresh_order" event is posted.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CoachLabelResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zme.adapter.CoachLabelAdapter
import com.brivatec.snowball.ui.zme.viewmodel.StarRatingViewModel
import kotlinx.android.synthetic.main.star_rating_fragment.*

class StarRatingFragment : Fragment() {

    // Argument keys shared by newInstance, which writes them, and the lifecycle and click code,
    // which reads them back from arguments.
    companion object {

        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val TYPE = "type"
        const val APORDER = "apOrder"

        /**
         * Held on the companion, so every instance of this fragment passes this same list object
         * to the CoachLabelAdapter it builds in initBus.
         */
        var list = arrayListOf<CoachLabelResult.CoachLabelData>()

        /**
         * Packs the four strings into the fragment's arguments Bundle rather than constructor
         * fields, because Android keeps arguments when it recreates a fragment. The commit handler
         * later requires TYPE and APORDER to be non-null because of its !! reads.
         */
        fun newInstance(
            coachID: String,
            coachName: String,
            type: String,
            apOrder: String
        ): StarRatingFragment {
            return StarRatingFragment().apply {
                arguments = Bundle().apply {
                    putString(COACHID, coachID)
                    putString(COACHNAME, coachName)
                    putString(TYPE, type)
                    putString(APORDER, apOrder)
                }
            }
        }
    }

    // Assigned in onActivityCreated before initBus and initListener run; both of them reach it, so
    // using it earlier throws.
    private lateinit var viewModel: StarRatingViewModel

    // Average of the five row scores. It starts at 5.0 to match the five rows' defaults, so the
    // total bar shows 5.0 before any tap.
    private var grade = 5.0
    // Per-row scores, one for each star row. Each is always 1 to 5, set by that row's taps. A row
    // the user never touches is submitted as 5.
    private var grade1 = 5
    private var grade2 = 5
    private var grade3 = 5
    private var grade4 = 5
    private var grade5 = 5

    // Built in initBus. Its arrList is read at commit time and joined with commas to send the
    // chosen labels.
    lateinit var adapter: CoachLabelAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; views are wired later in onActivityCreated through the
        // synthetic view accessors.
        return inflater.inflate(R.layout.star_rating_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData live as long as this
        // fragment does.
        viewModel = ViewModelProviders.of(this).get(StarRatingViewModel::class.java)
        // Assumes the fragment sits in an Activity; the back arrow closes that whole Activity, not
        // just this fragment.
        ivBack.setOnClickListener { (context as Activity).finish() }

        // If COACHNAME is absent, the interpolation writes the literal text null before the
        // suffix.
        title.text = "${arguments?.getString(COACHNAME)}教练"
        // Starts the profile request only when an id exists; the result arrives through
        // liveUserData, whose observer is registered in initBus.
        arguments?.getString(COACHID)?.let { viewModel.meInfoApi(it) }

        // initBus builds the adapter and registers the observers before initListener wires the
        // buttons that depend on them.
        initBus()
        initListener()
    }

    // Pushes the current average into the total star bar and the score text. A Double prints with
    // one decimal for these values, so 4.2 shows as "4.2分" and 5 as "5.0分".
    fun initTotalStar() {
        starTotal.setScore(grade)
        tvScore.text = "${grade}分"
    }

    // Wires every input. It first paints the initial 5.0 total, then sets up the commit button,
    // the character counter, the 25 star taps and the two yes/no choices.
    private fun initListener() {
        initTotalStar()
        tvCommit.setOnClickListener {
            // Nothing is sent without a coach id. The five scores go out as strings such as "3",
            // and labels go out as a comma-separated string such as "a,b", or an empty string if
            // none are chosen.
            arguments?.getString(COACHID)?.let {
                viewModel.goCoachComment(
                    it,
                    editContent.text.toString(),
                    grade1.toString(),
                    grade2.toString(),
                    grade3.toString(),
                    grade4.toString(),
                    grade5.toString(),
                    adapter.arrList.joinToString(","),
                    arguments?.getString(TYPE)!!,
                    arguments?.getString(APORDER)!!
                )
            }
        }


        // Only afterTextChanged does work: it rewrites the counter as the current length over 100,
        // e.g. "37/100字". The other two callbacks are required by TextWatcher and left empty.
        editContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let { tvCount.text = "${it.length}/100字" }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // First row, which feeds grade1. Tapping star k sets the score to k, paints stars 1..k red
        // and the rest gray, then recomputes the average. The four rows below follow the same
        // pattern.
        ivStar1.setOnClickListener {
            grade1 = 1
            ivStar1.setImageResource(R.mipmap.ic_red_star);
            ivStar2.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar3.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }

        ivStar2.setOnClickListener {
            grade1 = 2
            ivStar1.setImageResource(R.mipmap.ic_red_star);
            ivStar2.setImageResource(R.mipmap.ic_red_star);
            ivStar3.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }

        ivStar3.setOnClickListener {
            grade1 = 3
            ivStar1.setImageResource(R.mipmap.ic_red_star);
            ivStar2.setImageResource(R.mipmap.ic_red_star);
            ivStar3.setImageResource(R.mipmap.ic_red_star);
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }

        ivStar4.setOnClickListener {
            grade1 = 4
            ivStar1.setImageResource(R.mipmap.ic_red_star);
            ivStar2.setImageResource(R.mipmap.ic_red_star);
            ivStar3.setImageResource(R.mipmap.ic_red_star);
            ivStar4.setImageResource(R.mipmap.ic_red_star);
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }

        ivStar5.setOnClickListener {
            grade1 = 5
            ivStar1.setImageResource(R.mipmap.ic_red_star);
            ivStar2.setImageResource(R.mipmap.ic_red_star);
            ivStar3.setImageResource(R.mipmap.ic_red_star);
            ivStar4.setImageResource(R.mipmap.ic_red_star);
            ivStar5.setImageResource(R.mipmap.ic_red_star);
            calculateGradle()
        }

        // Second row, ivStar11–ivStar15, feeds grade2; tapping ivStar1k sets grade2 to k.
        ivStar11.setOnClickListener {
            grade2 = 1
            ivStar11.setImageResource(R.mipmap.ic_red_star);
            ivStar12.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar13.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar14.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar15.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar12.setOnClickListener {
            grade2 = 2
            ivStar11.setImageResource(R.mipmap.ic_red_star);
            ivStar12.setImageResource(R.mipmap.ic_red_star);
            ivStar13.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar14.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar15.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar13.setOnClickListener {
            grade2 = 3
            ivStar11.setImageResource(R.mipmap.ic_red_star);
            ivStar12.setImageResource(R.mipmap.ic_red_star);
            ivStar13.setImageResource(R.mipmap.ic_red_star);
            ivStar14.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar15.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar14.setOnClickListener {
            grade2 = 4
            ivStar11.setImageResource(R.mipmap.ic_red_star);
            ivStar12.setImageResource(R.mipmap.ic_red_star);
            ivStar13.setImageResource(R.mipmap.ic_red_star);
            ivStar14.setImageResource(R.mipmap.ic_red_star);
            ivStar15.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar15.setOnClickListener {
            grade2 = 5
            ivStar11.setImageResource(R.mipmap.ic_red_star);
            ivStar12.setImageResource(R.mipmap.ic_red_star);
            ivStar13.setImageResource(R.mipmap.ic_red_star);
            ivStar14.setImageResource(R.mipmap.ic_red_star);
            ivStar15.setImageResource(R.mipmap.ic_red_star);
            calculateGradle()
        }

        // Third row, ivStar21–ivStar25, feeds grade3.
        ivStar21.setOnClickListener {
            grade3 = 1
            ivStar21.setImageResource(R.mipmap.ic_red_star);
            ivStar22.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar23.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar24.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar25.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar22.setOnClickListener {
            grade3 = 2
            ivStar21.setImageResource(R.mipmap.ic_red_star);
            ivStar22.setImageResource(R.mipmap.ic_red_star);
            ivStar23.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar24.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar25.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar23.setOnClickListener {
            grade3 = 3
            ivStar21.setImageResource(R.mipmap.ic_red_star);
            ivStar22.setImageResource(R.mipmap.ic_red_star);
            ivStar23.setImageResource(R.mipmap.ic_red_star);
            ivStar24.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar25.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar24.setOnClickListener {
            grade3 = 4
            ivStar21.setImageResource(R.mipmap.ic_red_star);
            ivStar22.setImageResource(R.mipmap.ic_red_star);
            ivStar23.setImageResource(R.mipmap.ic_red_star);
            ivStar24.setImageResource(R.mipmap.ic_red_star);
            ivStar25.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar25.setOnClickListener {
            grade3 = 5
            ivStar21.setImageResource(R.mipmap.ic_red_star);
            ivStar22.setImageResource(R.mipmap.ic_red_star);
            ivStar23.setImageResource(R.mipmap.ic_red_star);
            ivStar24.setImageResource(R.mipmap.ic_red_star);
            ivStar25.setImageResource(R.mipmap.ic_red_star);
            calculateGradle()
        }

        // Fourth row, ivStar31–ivStar35, feeds grade4.
        ivStar31.setOnClickListener {
            grade4 = 1
            ivStar31.setImageResource(R.mipmap.ic_red_star);
            ivStar32.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar33.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar34.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar35.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar32.setOnClickListener {
            grade4 = 2
            ivStar31.setImageResource(R.mipmap.ic_red_star);
            ivStar32.setImageResource(R.mipmap.ic_red_star);
            ivStar33.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar34.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar35.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar33.setOnClickListener {
            grade4 = 3
            ivStar31.setImageResource(R.mipmap.ic_red_star);
            ivStar32.setImageResource(R.mipmap.ic_red_star);
            ivStar33.setImageResource(R.mipmap.ic_red_star);
            ivStar34.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar35.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar34.setOnClickListener {
            grade4 = 4
            ivStar31.setImageResource(R.mipmap.ic_red_star);
            ivStar32.setImageResource(R.mipmap.ic_red_star);
            ivStar33.setImageResource(R.mipmap.ic_red_star);
            ivStar34.setImageResource(R.mipmap.ic_red_star);
            ivStar35.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar35.setOnClickListener {
            grade4 = 5
            ivStar31.setImageResource(R.mipmap.ic_red_star);
            ivStar32.setImageResource(R.mipmap.ic_red_star);
            ivStar33.setImageResource(R.mipmap.ic_red_star);
            ivStar34.setImageResource(R.mipmap.ic_red_star);
            ivStar35.setImageResource(R.mipmap.ic_red_star);
            calculateGradle()
        }

        // Fifth row, ivStar41–ivStar45, feeds grade5.
        ivStar41.setOnClickListener {
            grade5 = 1
            ivStar41.setImageResource(R.mipmap.ic_red_star);
            ivStar42.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar43.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar44.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar45.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar42.setOnClickListener {
            grade5 = 2
            ivStar41.setImageResource(R.mipmap.ic_red_star);
            ivStar42.setImageResource(R.mipmap.ic_red_star);
            ivStar43.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar44.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar45.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar43.setOnClickListener {
            grade5 = 3
            ivStar41.setImageResource(R.mipmap.ic_red_star);
            ivStar42.setImageResource(R.mipmap.ic_red_star);
            ivStar43.setImageResource(R.mipmap.ic_red_star);
            ivStar44.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            ivStar45.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar44.setOnClickListener {
            grade5 = 4
            ivStar41.setImageResource(R.mipmap.ic_red_star);
            ivStar42.setImageResource(R.mipmap.ic_red_star);
            ivStar43.setImageResource(R.mipmap.ic_red_star);
            ivStar44.setImageResource(R.mipmap.ic_red_star);
            ivStar45.setImageResource(R.mipmap.ic_groupbuy_star_gray);
            calculateGradle()
        }
        ivStar45.setOnClickListener {
            grade5 = 5
            ivStar41.setImageResource(R.mipmap.ic_red_star);
            ivStar42.setImageResource(R.mipmap.ic_red_star);
            ivStar43.setImageResource(R.mipmap.ic_red_star);
            ivStar44.setImageResource(R.mipmap.ic_red_star);
            ivStar45.setImageResource(R.mipmap.ic_red_star);
            calculateGradle()
        }

        // The two choices are exclusive. tvNotWillingTo stores 1 in viewModel.isPerfect and
        // tvWillingTo stores 0; initPerfect then repaints both from that value.
        tvNotWillingTo.setOnClickListener {
            viewModel.isPerfect = 1
            initPerfect()
        }
        tvWillingTo.setOnClickListener {
            viewModel.isPerfect = 0
            initPerfect()
        }

    }

    // Highlights whichever button matches isPerfect with the blue background and grays the other.
    // Any value other than 1 highlights tvWillingTo.
    private fun initPerfect() {
        if (viewModel.isPerfect == 1) {
            tvNotWillingTo.setBackgroundResource(R.drawable.shape_round_blue)
            tvWillingTo.setBackgroundResource(R.drawable.shape_gray_black_bg)
        } else {
            tvNotWillingTo.setBackgroundResource(R.drawable.shape_gray_black_bg)
            tvWillingTo.setBackgroundResource(R.drawable.shape_round_blue)
        }
    }

    fun calculateGradle() {
        grade =
            (grade1 + grade2 + grade3 + grade4 + grade5) / 5.toDouble()
        initTotalStar()
        if (grade < 2) {
            //不满意
            tvSatisfied.text = "不满意"
        } else if (grade < 3) {
            //一般
            tvSatisfied.text = "一般"

        } else if (grade < 4) {
            //不错
            tvSatisfied.text = "不错"

        } else if (grade < 5) {
            //满意
            tvSatisfied.text = "满意"

        } else if (grade == 5.0) {
            //超赞
            tvSatisfied.text = "超赞"

        }
    }

    // Sets up the label grid and the two LiveData observers. The label request only replaces the
    // adapter's data on code 200; other codes and errors leave the grid as it was.
    private fun initBus() {
        adapter = CoachLabelAdapter(list)
        // Four labels per row.
        recycle.layoutManager = GridLayoutManager(context, 4)
        recycle.adapter = adapter
        // The labels a review can take are the coaches' teaching labels the server answers.
        SnowApp.instance.mDataRepository.getCoachTeachLabel().subscribe({ if (it.code == 200) adapter.notifyData(it.data) }, {})
        val label: String = adapter.arrList.toString()

        adapter.setOnItemClickListener(object :
            CoachLabelAdapter.OnItemClickListener {
            override fun onItemClick(
                s: ArrayList<CoachLabelResult.CoachLabelData>,
                position: Int
            ) {

            }

        })

        // Reacts to any emitted StatusResult without checking its contents. It closes the host
        // Activity, shows a toast, and posts true on the "refresh_order" channel so LiveEventBus
        // subscribers elsewhere can reload.
        viewModel.goCoachCommentData.observe(this, Observer<StatusResult> {
            (context as Activity).finish()
            (context as Activity).niceToast("发表成功")
            LiveEventBus.get().with("refresh_order").postValue(true)
        })

        // Profile data is shown only when file.accountId is non-empty; otherwise the header keeps
        // its layout defaults.
        viewModel.liveUserData.observe(this, Observer {
            if (!it.file?.accountId.isNullOrEmpty()) {
                it.file?.let { item ->

                    item.headImage?.let { url ->
                        ivCoachHead.loadPic(url)
                    }

                    tvCoachName.text = item.coachName

                    // A grade of exactly 0.0 is rewritten to 3.0 on the item itself. A server
                    // value of 0.0 therefore shows three stars and "3.0 分".
                    if (item.grade == 0.0) {
                        item.grade = 3.0
                    }

                    // A null grade skips setScore, leaving the star bar as the layout set it.
                    item.grade?.let { grade ->
                        starCoach.setScore(grade)
                    }
                    starCoach.setStartWH(16, 1)
                    coachFractions.text = "${item.grade} 分"
                    tvSiteName.text = item.permanentSite
                    // The dial handler is re-registered on every emission, so it always captures
                    // the latest item's phone.
                    tvContactCoach.setOnClickListener {
                        val intent =
                            Intent()
                        // ACTION_DIAL puts the number in the dialer and needs no permission
                        // (ACTION_CALL needs CALL_PHONE, which the app does not hold).
                        intent.action = Intent.ACTION_DIAL
                        intent.data = Uri.parse("tel:${item.phone}")
                        startActivity(intent)
                    }
                }
            }


        })


    }


}
