/*
 * Lists the training runs for one run number taken from the fragment arguments. It looks that
 * number up in TrainDetailActivity.dataMap, copies the matching entries into its own list and then
 * hands that list to a vertical RecyclerView through TrainDetailAdpater.
 */
package com.brivatec.snowball.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.TrainResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.other.TrainDetailActivity

class TrainDetailFragment : BaseFragment() {
    val dataList = ArrayList<TrainResult.TrainData>()

    override fun initLoading(): View? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_train_detail, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val map = TrainDetailActivity.dataMap

        // With no arguments or no map entry for the key, data is null and dataList keeps what it
        // already holds, so a newly created fragment shows an empty list. A missing "num" key
        // reads as 0.
        var data = arguments?.run {
            map.get(getInt("num"))
        }
        data?.let {
            dataList.clear()
            dataList.addAll(it)
        }

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter =
            TrainDetailAdpater(dataList)
    }
}
