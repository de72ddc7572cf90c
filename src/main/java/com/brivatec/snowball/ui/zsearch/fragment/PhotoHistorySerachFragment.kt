/*
 * Shows the photo search history and lets the user clear it. Once the activity is created, the
 * fragment fetches its view model, sends a history request, and then attaches click handlers and
 * LiveData observers. Each photoData emission replaces the list adapter and switches between the
 * clear button and an empty-state image. A clean emission sends a new history request, so
 * confirming deletion in the popup ends with the list reloaded.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PictureHistoryListResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.zsearch.adapter.PhotoHistorySearchAdapter
import com.brivatec.snowball.ui.zsearch.viewmodel.PhotoHistorySerachViewModel
import com.zyyoona7.popup.EasyPopup

class PhotoHistorySerachFragment : Fragment() {

    companion object {
        fun newInstance() = PhotoHistorySerachFragment()
    }

    private lateinit var viewModel: PhotoHistorySerachViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.photo_history_serach_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PhotoHistorySerachViewModel::class.java)

        // The request goes out before the observers are attached; LiveData still hands the latest
        // value to an observer once it becomes active.
        viewModel.photoDetailhistory()
        initListener()
        initBus()

    }

    private fun initBus() {

        viewModel.photoData.observe(this, Observer<PictureHistoryListResult> {
            // An empty history hides the clear button and shows the no-content image; one or more
            // entries reverse both.
            if (it.data.size <= 0) {
                requireView().findViewById<TextView>(R.id.tvClean).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivNoContent).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvClean).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivNoContent).visibility = View.GONE
            }
            // A new adapter is built for every emission rather than the old one being updated.
            val mAdapter = PhotoHistorySearchAdapter(it.data)
            requireView().findViewById<RecyclerView>(R.id.recycle).adapter = mAdapter
        })

        viewModel.clean.observe(this, Observer<StatusResult> {
            // Reload after clearing so the list and the empty-state toggle show the history as it
            // stands after deletion.
            viewModel.photoDetailhistory()
        })

    }

    private fun initListener() {

        requireView().findViewById<TextView>(R.id.tvClean).setOnClickListener {
            showRemovePop()
        }

        // Closes the hosting activity; the cast requires context to be an Activity and throws
        // otherwise.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }

    }

    /**
     * 全部删除历史记录弹出框
     */
    private fun showRemovePop() {
        // The popup dims the background to 0.5 and has focus and outside touches enabled.
        var mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5F)
            .apply()


        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
            "确定删除全部历史记录吗 ？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "确认"
        // Confirm asks the view model to delete all history and closes the popup; the list reloads
        // only when the clean LiveData emits.
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            viewModel.cleanDetail()
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.frameLayout9), 0, 0, 0, 0)


    }
}
