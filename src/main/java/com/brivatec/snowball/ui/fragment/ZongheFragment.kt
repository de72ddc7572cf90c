/*
 * Shows the entries of a list held in the companion object in a vertical RecyclerView through
 * ZongheAdapter. Every instance shares that list, and other code must fill it before this
 * fragment's view is built.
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
import com.brivatec.snowball.ui.adapter.ZongheAdapter
import com.brivatec.snowball.ui.base.BaseFragment

class ZongheFragment : BaseFragment() {
    companion object {
        val list = ArrayList<TrainResult.TrainAllData>()
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zonghe, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = linearLayoutManager
        // The adapter gets the shared list itself, so entries added later appear only after the
        // adapter is notified.
        val adapter = ZongheAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }
}
