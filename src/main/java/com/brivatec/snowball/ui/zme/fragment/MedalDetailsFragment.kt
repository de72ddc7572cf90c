/*
 * Shows one medal at a time from a list of medal details, with left and right arrows to step
 * through it and a position counter. newInstance stores the list in the companion's shared
 * listBean and also in the argument bundle. onActivityCreated refills the list from the bundle
 * only when the shared copy is empty, reads the start index and draws it. Each arrow tap then
 * changes dex and redraws through showMedal, which alone writes the image, date, counter, name and
 * description views.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.MedalListResult.MedalList.MedalListDetail
import com.brivatec.snowball.ui.zme.viewmodel.MedalDetailsViewModel
import kotlinx.android.synthetic.main.medal_details_fragment.*
import java.io.Serializable

/**
 * The detail view reads its medals from the shared companion list, refilled from the argument bundle when empty.
 */
class MedalDetailsFragment : Fragment() {

    private lateinit var viewModel: MedalDetailsViewModel

    companion object {
        /**
         * Sets the shared list before the fragment exists, so every instance reads the most
         * recently passed list; the cast requires an ArrayList of MedalListDetail.
         */
        fun newInstance(dex: Int, listBeans: Serializable): MedalDetailsFragment {
            this.listBean = listBeans as ArrayList<MedalListDetail>
            val fragment = MedalDetailsFragment()
            val bundle = Bundle()
            bundle.putInt(DEX, dex)
            bundle.putSerializable(LISTBEAN, listBeans)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Shared by all instances of this class; when it is empty, onActivityCreated falls back to
         * the serialized copy in the arguments.
         */
        var listBean = ArrayList<MedalListDetail>()
        var DEX = "dex"
        var LISTBEAN = "listBean"

    }

    /**
     * Index into listBean of the medal on screen; it becomes null only when the fragment has no
     * arguments.
     */
    var dex: Int? = 0
    var flag = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.medal_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MedalDetailsViewModel::class.java)
        arguments?.getInt("dex")
        // A non-empty shared list is kept even if the bundle holds a different one.
        if (listBean.isEmpty()) {
            (arguments?.getSerializable(LISTBEAN) as? ArrayList<MedalListDetail>)?.let { listBean = it }
        }
        dex = arguments?.getInt("dex")
        dex?.let { showMedal(it) }

        ivLeft.setOnClickListener {
            // dex is not clamped here; for an index outside the list, showMedal returns without
            // touching the views.
            dex = dex?.minus(1)
            dex?.let { it1 -> showMedal(it1) }
        }

        ivRight.setOnClickListener {
            dex = dex?.plus(1)
            dex?.let { it1 -> showMedal(it1) }
        }

        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // Consume all touches so they don't reach the views underneath
        root.setOnTouchListener { v, event -> true }
    }

    @SuppressLint("SetTextI18n")
    private fun showMedal(dex: Int) {
        // With 3 medals only dex 0, 1 and 2 redraw; any other index leaves the current medal on
        // screen.
        if (listBean != null && listBean.size > dex && dex >= 0) {
            with(listBean[dex].medalUrl) {
                this?.let {
                    cirMedal.loadPic(it)
                }
            }
            // A missing time, or one whose text is "0", hides the date line.
            if (listBean[dex].medalTime == null || listBean[dex].medalTime.toString() == "0") {
                tvTime.visibility = View.GONE
            } else {
                with(tvTime) {
                    text = listBean[dex].medalTime?.let { it1 -> tvTime.toTimeYMDStr(it1) }.toString() + "获得"
                    this@MedalDetailsFragment.tvTime.visibility = View.VISIBLE
                }

            }

            with(tvCount) {
                // One-based position, so dex 0 of 5 medals shows "1/5".
                text = (dex+1).toString() + "/" + listBean.size
            }

            with(tvName) {
                text = listBean[dex].medalName
            }
            with(tvDescribe) {
                text = listBean[dex].medalDesc
            }
        }
    }


}
