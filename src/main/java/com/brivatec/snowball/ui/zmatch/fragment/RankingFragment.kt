/*
 * Shows a match ranking screen with two ListViews, one ranking persons and one ranking clubs, each
 * topped by a header built from the same view_header_rank_list layout. onActivityCreated asks
 * RankingViewModel for data, inflates both headers, binds their child views into the Pri and Club
 * field sets, and attaches them to their lists. When matchbean emits, setDataList splits each
 * ranking list: entries 0 to 2 fill the header's three top places and the rest go to a
 * RankAdapter. setListViewHeightBasedOnChildren then stretches each list to its full content
 * height. Each header's own row is filled from myInfo or myClubMap, or hidden when that part is
 * missing.
 */
package com.brivatec.snowball.ui.zmatch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.MatchRankBeanData
import com.brivatec.snowball.net.data.RankBean
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zmatch.adapter.RankAdapter
import com.brivatec.snowball.ui.zmatch.viewmodel.RankingViewModel
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class RankingFragment : Fragment() {
    private lateinit var viewModel: RankingViewModel

    /**
     * Views inside the club list's header, bound by initViewHeadClub and written by setDataList;
     * they stay null until the header is bound, so every write goes through ?. and is skipped
     * while null.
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

    private var lin1Club: LinearLayout? = null
    private var lin2Club: LinearLayout? = null
    private var lin3Club: LinearLayout? = null

    /**
     * The same set for the person list's header, bound by initViewHeadPri; the ids match the club
     * set because both headers come from one layout.
     */
    private var linMyselfPri: LinearLayout? = null
    private var ivcir_headimg1Pri: ImageView? = null
    private var ivcir_headimg2Pri: ImageView? = null
    private var ivcir_headimg3Pri: ImageView? = null
    private var tvName1Pri: TextView? = null
    private var tvName2Pri: TextView? = null
    private var tvName3Pri: TextView? = null
    private var tvCount1Pri: TextView? = null
    private var tvCount2Pri: TextView? = null
    private var tvCount3Pri: TextView? = null
    private var tvrankMePri: TextView? = null
    private var ivHead_mePri: ImageView? = null
    private var tv_name_mePri: TextView? = null
    private var tvCount_mePri: TextView? = null

    private var lin1Pri: LinearLayout? = null
    private var lin2Pri: LinearLayout? = null
    private var lin3Pri: LinearLayout? = null

    private var linclub: LinearLayout? = null
    private var iv_image: ImageView? = null
    private var tvJoin: TextView? = null
    private var linClub: LinearLayout? = null
    private var linPri: RelativeLayout? = null
    /**
     * Rows below the top three; cleared and refilled on each emission and handed to a new
     * RankAdapter, so the adapter holds this same list instance.
     */
    private val arrayListPri: ArrayList<RankBean> = ArrayList()
    private val arrayListClub: ArrayList<RankBean> = ArrayList()

    companion object {
        // No arguments are passed; all data comes from the ViewModel.
        fun newInstance() = RankingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_ranking, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the ViewModel and its data survive configuration changes
        // such as rotation.
        viewModel = ViewModelProviders.of(this).get(RankingViewModel::class.java)

        // Observed with viewLifecycleOwner, so LiveData delivers only once the view is started; by
        // then the header fields below are bound, even though the request is made first. Every
        // emission runs setDataList again.
        viewModel.matchbean.observe(viewLifecycleOwner, Observer {
            setDataList(it.data)
        })
        viewModel.getDataRankResultMatch()
        // Two separate inflations of one layout: each list needs its own header instance, and the
        // lookups search within a single header so the equal ids don't clash. With a null parent
        // the root's layout_ attributes are not applied.
        val headerViewPri = LayoutInflater.from(context).inflate(R.layout.view_header_rank_list, null)
        val headerViewClub = LayoutInflater.from(context).inflate(R.layout.view_header_rank_list, null)
        initViewHeadPri(headerViewPri)
        initViewHeadClub(headerViewClub)
        // Headers are added here, before setDataList sets the adapters, so getAdapter later
        // returns the header-wrapping adapter whose count includes the header.
        requireView().findViewById<ListView>(R.id.lvRankList_pri).addHeaderView(headerViewPri)
        requireView().findViewById<ListView>(R.id.lvRankList_club).addHeaderView(headerViewClub)

    }

    private fun setDataList(data: MatchRankBeanData?) {

        when {
            // The header rows read entries 0 to 2; with fewer, the missing places stay empty and the
            // loop below adds nothing.
            data?.todayClubRankingList != null -> {

                // the first three entries are shown in the header, the rest in the list
                arrayListClub.clear()
                // Example: a list of 5 entries copies indices 3 and 4; with 3 or fewer entries the
                // range is empty and the list ends up cleared.
                for (i in 3 until data.todayClubRankingList?.size!!) {
                    arrayListClub.add(data.todayClubRankingList!![i])

                }
                // The third argument is 1 for the club list and 0 for the person list below.
                val rankAdapter = RankAdapter(activity, arrayListClub, 1)
                requireView().findViewById<ListView>(R.id.lvRankList_club).adapter = rankAdapter
                setListViewHeightBasedOnChildren(requireView().findViewById<ListView>(R.id.lvRankList_club))
                tvName1Club?.text = data.todayClubRankingList?.getOrNull(0)?.clubName
                // The mileage text gets the km suffix; a null mileage makes the whole text null,
                // which leaves the view empty.
                tvCount1Club?.text = data.todayClubRankingList?.getOrNull(0)?.totalMileage?.plus("km")
                // The first place passes 35 as the second argument, while the second and third
                // places pass 18.
                ivcir_headimg1Club?.loadRoundPic(
                    "${data.todayClubRankingList?.getOrNull(0)?.photoHead}",
                    35
                )
                // The listener reads the entry at click time from this emission's data. It opens
                // ClubDetailActivity only when the context, clubId and clubName are all non-null,
                // and otherwise does nothing. A later emission replaces the listener.
                lin1Club?.setOnClickListener {

                    context?.let { it1 -> data.todayClubRankingList?.getOrNull(0)?.clubId?.let { it2 -> data.todayClubRankingList?.getOrNull(0)?.clubName?.let { it3 -> ClubDetailActivity.startActivityV2(it1, it2, it3) } } }
                }

                tvName2Club?.text = data.todayClubRankingList?.getOrNull(1)?.clubName
                tvCount2Club?.text = data.todayClubRankingList?.getOrNull(1)?.totalMileage?.plus("km")

                ivcir_headimg2Club?.loadRoundPic(
                    "${data.todayClubRankingList?.getOrNull(1)?.photoHead}",
                    18
                )
                lin2Club?.setOnClickListener {
                    context?.let { it1 -> data.todayClubRankingList?.getOrNull(1)?.clubId?.let { it2 -> data.todayClubRankingList?.getOrNull(1)?.clubName?.let { it3 -> ClubDetailActivity.startActivityV2(it1, it2, it3) } } }
                }


                tvName3Club?.text = data.todayClubRankingList?.getOrNull(2)?.clubName
                tvCount3Club?.text = data.todayClubRankingList?.getOrNull(2)?.totalMileage?.plus("km")
                ivcir_headimg3Club?.loadRoundPic(
                    "${data.todayClubRankingList?.getOrNull(2)?.photoHead}",
                    18
                )

                lin3Club?.setOnClickListener {
                    context?.let { it1 -> data.todayClubRankingList?.getOrNull(2)?.clubId?.let { it2 -> data.todayClubRankingList?.getOrNull(2)?.clubName?.let { it3 -> ClubDetailActivity.startActivityV2(it1, it2, it3) } } }
                }
            }
        }
        when {
            data?.personRankingList != null -> {

                arrayListPri.clear()
                // Same split as for clubs: entries from index 3 on go to the list, the first three
                // to the header.
                for (i in 3 until data.personRankingList?.size!!) {
                    arrayListPri.add(data.personRankingList!![i])

                }
                val rankAdapter = RankAdapter(activity, arrayListPri, 0)
                requireView().findViewById<ListView>(R.id.lvRankList_pri).adapter = rankAdapter
                setListViewHeightBasedOnChildren(requireView().findViewById<ListView>(R.id.lvRankList_pri))
                tvName1Pri?.text = data.personRankingList?.getOrNull(0)?.nickName
                tvCount1Pri?.text = data.personRankingList?.getOrNull(0)?.totalMileage?.plus("km")
                ivcir_headimg1Pri?.loadRoundPic(
                    "${data.personRankingList?.getOrNull(0)?.headImage}",
                    35
                )
                // Opens the user's detail page by accountId; a null context or accountId makes the
                // click do nothing.
                lin1Pri?.setOnClickListener {
                   context?.let { it1 -> data.personRankingList?.getOrNull(0)?.accountId?.let { it2 -> UserDetailActivity.start(it1, it2) } }
                }

                tvName2Pri?.text = data.personRankingList?.getOrNull(1)?.nickName
                tvCount2Pri?.text = data.personRankingList?.getOrNull(1)?.totalMileage?.plus("km")

                ivcir_headimg2Pri?.loadRoundPic(
                    "${data.personRankingList?.getOrNull(1)?.headImage}",
                    18
                )
                lin2Pri?.setOnClickListener {
                    context?.let { it1 -> data.personRankingList?.getOrNull(1)?.accountId?.let { it2 -> UserDetailActivity.start(it1, it2) } }
                }


                tvName3Pri?.text = data.personRankingList?.getOrNull(2)?.nickName
                tvCount3Pri?.text = data.personRankingList?.getOrNull(2)?.totalMileage?.plus("km")

                ivcir_headimg3Pri?.loadRoundPic(
                    "${data.personRankingList?.getOrNull(2)?.headImage}",
                    18
                )

                lin3Pri?.setOnClickListener {
                    context?.let { it1 -> data?.personRankingList?.getOrNull(2)?.accountId?.let { it2 -> UserDetailActivity.start(it1, it2) } }
                }
            }
        }
        // The own-club row shows, checks and fills from myClubMap.
        if (data?.myClubMap != null) {
            when {
                // ranking is compared as text; "0" means the club has no place, so the fixed
                // not-ranked label replaces the number. Club mileage here is shown without the km
                // suffix the person rows use.
                data.myClubMap?.ranking.equals("0") -> {
                    tvrankMeClub?.text = "未上榜"
                    tv_name_meClub?.text = data.myClubMap?.clubName
                    tvCount_meClub?.text = data.myClubMap?.totalMileage
                    ivHead_meClub?.loadRoundPic("${data.myClubMap?.photoHead}", 18)
                }
                else -> {
                    tvrankMeClub?.text = data.myClubMap?.ranking
                    tv_name_meClub?.text = data.myClubMap?.clubName
                    tvCount_meClub?.text = data.myClubMap?.totalMileage
                    ivHead_meClub?.loadRoundPic("${data.myClubMap?.photoHead}", 18)
                }
            }
        } else {
            // This only hides the row. A later emission with myClubMap does not show it again, and
            // a row already hidden by initViewHeadClub stays hidden when filled above.
            linMyselfClub?.visibility = View.GONE
        }
        if (data?.myInfo != null) {
            when {
                data.myInfo?.ranking.equals("0") -> {
                    tvrankMePri?.text = "未上榜"
                    tv_name_mePri?.text = data.myInfo?.nickName
                    tvCount_mePri?.text = data.myInfo?.totalMileage + "km"
                    ivHead_mePri?.loadRoundPic("${data.myInfo?.headImage}", 18)
                }
                else -> {
                    tvrankMePri?.text = data.myInfo?.ranking
                    tv_name_mePri?.text = data.myInfo?.nickName
                    tvCount_mePri?.text = data.myInfo?.totalMileage + "km"
                    ivHead_mePri?.loadRoundPic("${data.myInfo?.headImage}", 18)
                }
            }
        } else {
            // Nothing in this fragment sets this row visible, so once hidden it stays hidden for
            // the life of the header.
            linMyselfPri?.visibility = View.GONE
        }
    }

    /**
     * Binds the person header's views; it must run before setDataList writes to them, or those
     * writes are skipped.
     */
    private fun initViewHeadPri(view: View) {
        linMyselfPri = view.findViewById(R.id.linMyself)
        ivcir_headimg1Pri = view.findViewById(R.id.ivcir_headimg1)
        ivcir_headimg2Pri = view.findViewById(R.id.ivcir_headimg2)
        ivcir_headimg3Pri = view.findViewById(R.id.ivcir_headimg3)
        tvName1Pri = view.findViewById(R.id.tvName1)
        tvName2Pri = view.findViewById(R.id.tvName2)
        tvName3Pri = view.findViewById(R.id.tvName3)
        tvCount1Pri = view.findViewById(R.id.tvCount1)
        tvCount2Pri = view.findViewById(R.id.tvCount2)
        tvCount3Pri = view.findViewById(R.id.tvCount3)
        tvrankMePri = view.findViewById(R.id.tvrankMe)
        ivHead_mePri = view.findViewById(R.id.ivHead_me)
        tv_name_mePri = view.findViewById(R.id.tv_name_me)
        tvCount_mePri = view.findViewById(R.id.tvCount_me)
        lin1Pri = view.findViewById(R.id.lin1)
        lin2Pri = view.findViewById(R.id.lin2)
        lin3Pri = view.findViewById(R.id.lin3)
    }

    /**
     * Binds the club header's views, then uses the stored user to decide which of the two bottom
     * rows shows.
     */
    private fun initViewHeadClub(view: View) {
        linMyselfClub = view.findViewById(R.id.linMyself)
        ivcir_headimg1Club = view.findViewById(R.id.ivcir_headimg1)
        ivcir_headimg2Club = view.findViewById(R.id.ivcir_headimg2)
        ivcir_headimg3Club = view.findViewById(R.id.ivcir_headimg3)
        tvName1Club = view.findViewById(R.id.tvName1)
        tvName2Club = view.findViewById(R.id.tvName2)
        tvName3Club = view.findViewById(R.id.tvName3)
        tvCount1Club = view.findViewById(R.id.tvCount1)
        tvCount2Club = view.findViewById(R.id.tvCount2)
        tvCount3Club = view.findViewById(R.id.tvCount3)
        tvrankMeClub = view.findViewById(R.id.tvrankMe)
        ivHead_meClub = view.findViewById(R.id.ivHead_me)
        tv_name_meClub = view.findViewById(R.id.tv_name_me)
        tvCount_meClub = view.findViewById(R.id.tvCount_me)
        lin1Club = view.findViewById(R.id.lin1)
        lin2Club = view.findViewById(R.id.lin2)
        lin3Club = view.findViewById(R.id.lin3)
        linClub = view.findViewById(R.id.linClub)
        tvJoin = view.findViewById(R.id.tvJoin)
        iv_image= view.findViewById(R.id.iv_image)


        // users without a club card get the "join a club" prompt instead of their own club row
        if (!TextUtils.isEmpty(SnowApp.instance.mDataRepository.getUser()?.cardId)) {
            linClub?.visibility= View.GONE
            linMyselfClub?.visibility= View.VISIBLE
        }
        else{
            linClub?.visibility= View.VISIBLE
            linMyselfClub?.visibility= View.GONE

        }

        // The user's own head image goes into the join-prompt row; this is skipped when there is
        // no user or no headImage.
        if (SnowApp.instance.mDataRepository.getUser()?.headImage != null) {

            iv_image?.loadRoundPic("${SnowApp.instance.mDataRepository.getUser()?.headImage}", 18)
        }

        // Opens FindClubActivity from the hosting activity; nothing happens if the fragment is
        // detached.
        tvJoin?.setOnClickListener {

            activity?.let { it1 -> FindClubActivity.startActivity(it1) }
        }
    }

    /**
     * Gives the ListView a fixed height equal to its whole content, so it shows every row at once
     * instead of scrolling. Each row, including the header since the adapter wraps it, is built
     * through getView and measured with spec 0, which is MeasureSpec UNSPECIFIED, so rows take
     * their natural height. Example: a 300 px header plus 4 rows of 100 px with 2 px dividers
     * gives 700 + 2*5 + 160 = 870 px.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        var totalHeight = 0
        // Any exception while building or measuring rows is swallowed and leaves the previous
        // layout params unchanged.
        try {
            // With no adapter the height is left as it is.
            val listAdapter: ListAdapter = listView.adapter ?: return

            val countList: Int = listAdapter.count
            val len = countList
            for (i in 0 until len) {
                val listItem: View = listAdapter.getView(i, null, listView)
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }
            val params: ViewGroup.LayoutParams = listView.layoutParams
            // One divider is counted per item and 160 is added on top; all values are raw pixels,
            // not dp.
            params.height =
                totalHeight + listView.dividerHeight * listAdapter.count + 160

            listView.layoutParams = params
        } catch (e: Exception) {

        }

    }
}
