/*
 * Shows a ranking of clubs by total mileage. It maps the "rankType" argument to a code for the
 * view model and inflates a header that holds a podium for the first three entries plus either the
 * user's own row or a join bar. That header is attached to the list before the observer is
 * registered. When the view model's clubMember LiveData emits, setDataList fills the podium and
 * gives the remaining entries to the list adapter.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubAllRankResult
import com.brivatec.snowball.net.data.RankBean
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.SeasonFragmentV2ViewModel
import com.brivatec.snowball.ui.zmatch.adapter.RankAdapter

class SeasonFragmentV2 : Fragment() {

    /**
     * Assigned in onActivityCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var viewModel: SeasonFragmentV2ViewModel
    /**
     * Holds the ranking entries from index 3 onward; it is cleared and refilled on every emission
     * and passed to a new RankAdapter each time.
     */
    private val arrayListClub = ArrayList<RankBean>()

    /**
     * These header views stay null until initViewHeadClub runs, and every write uses ?. so a
     * missing id in the header layout is skipped.
     */
    private var linMyselfClub: LinearLayout? = null
    private var ivcir_headimg1Club: ImageView? = null
    private var ivcir_headimg2Club: ImageView? = null
    private var ivcir_headimg3Club: ImageView? = null
    private var tvName1Club: TextView? = null
    private var tvName2Club: TextView? = null
    private var tvName3Club: TextView? = null
    private var tvCount1Club: TextView? = null
    private var tvCount2Club: TextView? = null
    private var tvCount3Club: TextView? = null
    private var tvrankMeClub: TextView? = null
    private var ivHead_meClub: ImageView? = null
    private var tv_name_meClub: TextView? = null
    private var tvCount_meClub: TextView? = null
    private var tvJoin: TextView? = null
    private var linClub: LinearLayout? = null
    private var iv_image: ImageView? = null

    companion object {
        /**
         * Passes no arguments, so rankType is null and the ranking for code "2" is requested.
         */
        fun newInstance() = SeasonFragmentV2()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.season_fragment_v2_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this).get(SeasonFragmentV2ViewModel::class.java)
        // Yields null when there are no arguments, and 0 when a Bundle lacks the key; either way
        // the else branch below applies.
        val rankType = arguments?.getInt("rankType")

        // rankType 1 -> "0", 2 -> "1", anything else -> "2"
        if (rankType != null && rankType == 1) {
            viewModel.getRankData("0")
        } else if (rankType != null && rankType == 2) {
            viewModel.getRankData("1")
        } else {
            viewModel.getRankData("2")
        }

        val headerViewPri = LayoutInflater.from(this.requireContext())
                .inflate(R.layout.view_header_rank_list, null)
        initViewHeadClub(headerViewPri)
        // The header is added here, before setDataList sets any adapter on the same ListView.
        requireView().findViewById<ListView>(R.id.lvRankList_club).addHeaderView(headerViewPri)

        // Bound to the fragment's lifecycle, so each emission while started rebuilds both the
        // podium and the list.
        viewModel.clubMember.observe(this, Observer {
            setDataList(it)
        })

    }

    private fun setDataList(it: ClubAllRankResult) {
        val thisList = it?.data?.todayClubRankingList
        if (thisList != null) {
            // The top three are shown in the header, the rest in the list
            val size = thisList.size
            arrayListClub.clear()
            // For 10 entries this copies indices 3 to 9, which is 7 rows; with 3 or fewer the
            // range is empty and only the header shows.
            for (i in 3 until size) {
                arrayListClub.add(thisList[i])
            }
            val rankAdapter = RankAdapter(activity, arrayListClub, 1)
            val view = requireView().findViewById<ListView>(R.id.lvRankList_club)
            view.adapter = rankAdapter

            // Each podium slot is guarded on its own, so with 2 entries the third slot keeps
            // whatever text it had before.
            if (thisList.size >= 1) {
                tvName1Club?.text = thisList[0].clubName
                tvCount1Club?.text = thisList[0].totalMileage + "km"
                ivcir_headimg1Club?.let { loadRoundPic(it, thisList[0].photoHead.toString(), 35) }

            }
            if (thisList.size >= 2) {
                tvName2Club?.text = thisList[1].clubName
                tvCount2Club?.text = thisList[1].totalMileage + "km"
                ivcir_headimg2Club?.let { loadRoundPic(it, thisList[1].photoHead.toString(), 18) }

            }
            if (thisList.size >= 3) {
                tvName3Club?.text = thisList[2].clubName
                tvCount3Club?.text = thisList[2].totalMileage + "km"
                ivcir_headimg3Club?.let { loadRoundPic(it, thisList[2].photoHead.toString(), 18) }
            }

        }

    }



    /**
     * Binds the header's views and decides which bottom row to show from the repository user when
     * the header is built; data updates do not rerun this.
     */
    private fun initViewHeadClub(inflate: View) {
        linMyselfClub = inflate?.findViewById(R.id.linMyself)
        ivcir_headimg1Club = inflate?.findViewById(R.id.ivcir_headimg1)
        ivcir_headimg2Club = inflate?.findViewById(R.id.ivcir_headimg2)
        ivcir_headimg3Club = inflate?.findViewById(R.id.ivcir_headimg3)
        tvName1Club = inflate?.findViewById(R.id.tvName1)
        tvName2Club = inflate?.findViewById(R.id.tvName2)
        tvName3Club = inflate?.findViewById(R.id.tvName3)
        tvCount1Club = inflate?.findViewById(R.id.tvCount1)
        tvCount2Club = inflate?.findViewById(R.id.tvCount2)
        tvCount3Club = inflate?.findViewById(R.id.tvCount3)
        tvrankMeClub = inflate?.findViewById(R.id.tvrankMe)
        ivHead_meClub = inflate?.findViewById(R.id.ivHead_me)
        tv_name_meClub = inflate?.findViewById(R.id.tv_name_me)
        tvCount_meClub = inflate?.findViewById(R.id.tvCount_me)
        linClub = inflate?.findViewById(R.id.linClub)
        tvJoin = inflate?.findViewById(R.id.tvJoin)
        iv_image = inflate?.findViewById(R.id.iv_image)

        // Without a club card the "join" bar is shown instead of the user's own row
        if (TextUtils.isEmpty(SnowApp.getInstance().mDataRepository.user?.cardId)) {
            linClub?.visibility = View.VISIBLE
            linMyselfClub?.visibility = View.GONE
        } else {
            linClub?.visibility = View.GONE
            linMyselfClub?.visibility = View.VISIBLE
        }

        // The own avatar is loaded only when the user has a head image.
        if (SnowApp.getInstance().mDataRepository.user?.headImage != null) {
            iv_image?.let { loadRoundPic(it, SnowApp.getInstance().mDataRepository.user?.headImage?:null.toString(), 18) }
        }
        tvJoin?.setOnClickListener {
            // When the fragment has no activity, for example after it is detached, the click does
            // nothing.
            activity?.let { it -> FindClubActivity.startActivity(it) }
        }

    }

}
