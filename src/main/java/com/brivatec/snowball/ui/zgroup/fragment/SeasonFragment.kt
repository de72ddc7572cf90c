/*
 * Shows a club ranking for the month: a header with the top three entries and the user's own
 * entry, and a list of the remaining ranks. onActivityCreated reads rankType, dayTape and clubId
 * from the arguments and requests one of two rankings from the view model. It then inflates and
 * binds the header before attaching it to the list. Each result from the view model's clubMember
 * LiveData goes to setDataList, which splits the entries at index 3 between the header and a new
 * RankAdapter. The header view fields are nullable and set only by initViewHeadPri, so any update
 * made before binding is skipped.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubMemberRankResult
import com.brivatec.snowball.net.data.RankBean
import com.brivatec.snowball.ui.zgroup.viewmodel.SeasonViewModel
import com.brivatec.snowball.ui.zmatch.adapter.RankAdapter
import kotlinx.android.synthetic.main.season_fragment.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 赛季排行榜
 */
class SeasonFragment : Fragment() {

    companion object {
        fun newInstance() = SeasonFragment()
    }

    private lateinit var viewModel: SeasonViewModel

    private var ivcir_headimg1Pri: ImageView? = null
    private var ivcir_headimg2Pri: ImageView? = null
    private var ivcir_headimg3Pri: ImageView? = null

    private var tvName1Pri: TextView? = null
    private var tvName2Pri: TextView? = null
    private var tvName3Pri: TextView? = null
    private var tvCount1Pri: TextView? = null
    private var tvCount2Pri: TextView? = null
    private var tvCount3Pri: TextView? = null

    private var tv_name_mePri: TextView? = null
    private var ivHead_mePri: ImageView? = null
    private var tvrankMePri: TextView? = null
    private var tvCount_mePri: TextView? = null
    /**
     * Holds the month key sent with every rank request, formatted "yyyy-MM" from the device clock
     * in onActivityCreated; the empty initial value is replaced before any request is made.
     */
    var now: String = ""

    private var linMyselfPri: LinearLayout? = null
    private val arrayListPri = arrayListOf<RankBean>()	//第4名起的排行数据

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.season_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SeasonViewModel::class.java)
        var df = SimpleDateFormat("yyyy-MM", Locale.CHINA)
        now = df.format(Date())
        if (null != arguments) {
            val rankType = arguments!!.getString("rankType")
            // getInt returns 0 when the key is absent, which leads to mode "0" below.
            val dayTape = arguments?.getInt("dayTape")
            val clubId = arguments!!.getString("clubId")
            // dayTape maps to the mode string: 1 gives "1", 2 gives "2", and any other value, such
            // as 0 or 5, keeps "0".
            var dayMode = "0"
            if (dayTape == 1) {
                dayMode = "1"
            } else if (dayTape == 2) {
                dayMode = "2"
            }
            // Without a clubId no request is made, so the observer never fires and the header
            // keeps its layout defaults.
            if (clubId != null) {
                // A rankType of "2" selects getRankData. Any other value, including null, uses
                // getSiteRankData.
                if (rankType == "2") {
                    viewModel.getRankData(clubId, dayMode, now)
                } else {
                    viewModel.getSiteRankData(clubId, dayMode, now)
                }
            }
        }
        // The header is inflated without a parent because the ListView attaches it itself through
        // addHeaderView.
        var headerViewPri = LayoutInflater.from(context).inflate(R.layout.view_header_rank_list, null)
        // The header views are bound before the observer is registered, so the first result finds
        // them set.
        initViewHeadPri(headerViewPri)
        lvRankList_pri.addHeaderView(headerViewPri)


        viewModel.clubMember.observe(this, Observer {
            setDataList(it)
        })
    }


    /**
     * Refreshes the header and the list from one ranking result; a null personRankingList leaves
     * the list and the top-three slots unchanged, while the own-entry section is still handled.
     */
    private fun setDataList(result: ClubMemberRankResult) {
        result.data.personRankingList?.let {
            arrayListPri.clear()
            // Example: with 5 entries, indices 3 and 4 go into the list and indices 0 to 2 go to
            // the header; with 2 entries the list stays empty.
            for (positon in it.indices) {
                if (positon >= 3) {
                    arrayListPri.add(it.get(positon))
                }
            }
            // A new adapter is set on every result rather than notifying the old one.
            lvRankList_pri.adapter = RankAdapter(activity, arrayListPri, 0);
            if (it.isNotEmpty()) {
                tvName1Pri?.text = it.get(0).nickName
                tvCount1Pri?.text = it.get(0).totalMileage + "km"
                // First place passes 35 to loadRoundPic, while second place, third place and the
                // own entry pass 18.
                ivcir_headimg1Pri?.loadRoundPic(it.get(0).headImage.toString(), 35)

                // With fewer than three entries, the unused slots keep whatever text and image
                // they showed before.
                if (it.size > 1) {
                    tvName2Pri?.text = it.get(1).nickName
                    tvCount2Pri?.text = it.get(1).totalMileage + "km"
                    ivcir_headimg2Pri?.loadRoundPic(it.get(1).headImage.toString(), 18)
                }

                if (it.size > 2) {
                    tvName3Pri?.text = it.get(2).nickName
                    tvCount3Pri?.text = it.get(2).totalMileage + "km"
                    ivcir_headimg3Pri?.loadRoundPic(it.get(2).headImage.toString(), 18)
                }
            }
        }
        if (result.data.myInfo != null) {
            result.data.myInfo?.let {
                // A ranking of "0" shows the text "未上榜" in place of a number; name, distance and
                // picture are filled the same way in both branches.
                if (it.ranking == "0") {
                    tvrankMePri?.text = "未上榜"
                    tv_name_mePri?.text = it.nickName
                    tvCount_mePri?.text = it.totalMileage + "km"
                    ivHead_mePri?.loadRoundPic(it.headImage.toString(), 18)
                } else {
                    tvrankMePri?.text = it.ranking
                    tv_name_mePri?.text = it.nickName
                    tvCount_mePri?.text = it.totalMileage + "km"
                    ivHead_mePri?.loadRoundPic(it.headImage.toString(), 18)
                }
            }

        } else {
            // Without myInfo the own-entry row is hidden, and nothing in this file sets it visible
            // again.
            linMyselfPri?.visibility = View.GONE
        }
    }


    /**
     * Looks up the header's views once and stores them in the nullable fields that setDataList
     * writes to.
     */
    private fun initViewHeadPri(head: View) {
        linMyselfPri = head.findViewById(R.id.linMyself)
        ivcir_headimg1Pri = head.findViewById(R.id.ivcir_headimg1)
        ivcir_headimg2Pri = head.findViewById(R.id.ivcir_headimg2)
        ivcir_headimg3Pri = head.findViewById(R.id.ivcir_headimg3)

        tvName1Pri = head.findViewById(R.id.tvName1)
        tvName2Pri = head.findViewById(R.id.tvName2)
        tvName3Pri = head.findViewById(R.id.tvName3)
        tvCount1Pri = head.findViewById(R.id.tvCount1)
        tvCount2Pri = head.findViewById(R.id.tvCount2)
        tvCount3Pri = head.findViewById(R.id.tvCount3)

        tvrankMePri = head.findViewById(R.id.tvrankMe)
        ivHead_mePri = head.findViewById(R.id.ivHead_me)
        tv_name_mePri = head.findViewById(R.id.tv_name_me)
        tvCount_mePri = head.findViewById(R.id.tvCount_me)
    }

}
