/*
 * Shows a vertical list of SnowSelectData items in the rvLeft RecyclerView of
 * snow_select_fragment. onCreateView only inflates the layout. The view model and adapter are set
 * up later, in onActivityCreated, so the RecyclerView can be looked up in a view that already
 * exists.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SnowSelectData
import com.brivatec.snowball.ui.zquick.adapter.SnowSelectLeftAdapter
import com.brivatec.snowball.ui.zquick.viewmodel.SnowSelectLeftViewModel

class SnowSelectLeftFragment : Fragment() {

    companion object {
        fun newInstance() = SnowSelectLeftFragment()
    }

    private lateinit var viewModel: SnowSelectLeftViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.snow_select_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = ViewModelProviders.of(this).get(SnowSelectLeftViewModel::class.java)
        initAdapter()
    }

    private fun  initAdapter() {
        // requireView throws if no view exists yet, so this must run after onCreateView has
        // returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.rvLeft).layoutManager = LinearLayoutManager(getContext())
        // The list starts out empty
        val adapterMini = ArrayList<SnowSelectData>()
        // The adapter holds this list, which no other line in this fragment fills.
        requireView().findViewById<RecyclerView>(R.id.rvLeft).adapter = SnowSelectLeftAdapter(adapterMini)
    }
}
