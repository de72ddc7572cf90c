/*
 * Shows one tab's list, chosen by the "type" integer from its arguments. onActivityCreated gives
 * the EmptyRecyclerView's inner RecyclerView a vertical layout, starts observing the view model's
 * cashVolume LiveData, and only then asks the view model to load the list for that type as a
 * string. Each result either shows the empty image and installs a refresh listener that repeats
 * the same request, or hides the image and sets a new CashVolumeAdapter built from the list and
 * the type.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.zme.adapter.CashVolumeAdapter
import com.brivatec.snowball.ui.zme.viewmodel.CashVolumeV2ViewModel

class CashVolumeV2Fragment : Fragment() {

    companion object {
        fun newInstance() = CashVolumeV2Fragment()
        var falg: Boolean? = false
    }

    private lateinit var viewModel: CashVolumeV2ViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cash_volume_v2_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CashVolumeV2ViewModel::class.java)

        val mlayoutManager = LinearLayoutManager(this@CashVolumeV2Fragment.context)
        mlayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The layout manager goes on the wrapped RecyclerView, not the EmptyRecyclerView itself,
        // and is set before any adapter arrives.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.layoutManager = mlayoutManager

        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so callbacks
        // stop after the view is destroyed and the requireView calls inside find a live view.
        viewModel.cashVolume.observe(viewLifecycleOwner, object : Observer<CashVolumeResult> {
            override fun onChanged(listData: CashVolumeResult) {
                // Null data, a null list and an empty list all count as empty; the early return
                // skips building an adapter.
                if (listData.data == null || listData.data.list == null|| listData.data.list.isEmpty()) {
                    requireView().findViewById<EmptyRecyclerView>(R.id.recycle).defaulImg.visibility = View.VISIBLE
                    // Refresh repeats the original request for this tab's type; with no arguments
                    // it requests nothing.
                    requireView().findViewById<EmptyRecyclerView>(R.id.recycle).setEmptyListener(object : EmptyRecyclerView.IEmptyListener {
                        override fun onRefresh() {
                            if (arguments != null) {
                                val type = arguments!!.getInt("type")
                                viewModel.cashVolumeList(type.toString())
                            }
                        }
                    })
                    return
                }
                requireView().findViewById<EmptyRecyclerView>(R.id.recycle).defaulImg.visibility = View.GONE
                // With no arguments the let is skipped and the adapter is null; for type 2 it is
                // CashVolumeAdapter(list, 2).
                val adapter = arguments?.getInt("type")?.let { CashVolumeAdapter(listData.data.list, it) }
                requireView().findViewById<EmptyRecyclerView>(R.id.recycle).wrapRecyclerView.adapter = adapter
            }
        })

        // The request is sent after the observer is registered; type 1 is sent as "1", and a
        // Bundle without the key yields 0.
        if (arguments != null) {
            val type = arguments!!.getInt("type")
            viewModel.cashVolumeList(type.toString())
        }

    }


}
