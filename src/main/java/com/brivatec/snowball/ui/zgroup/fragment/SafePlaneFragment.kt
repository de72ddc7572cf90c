/*
 * Inflates safe_plane_fragment, obtains a fragment-scoped SafePlaneViewModel and sets the rvPlane
 * list to scroll horizontally. This setup runs in onActivityCreated, after onCreateView has
 * produced the view that requireView returns.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.SafePlaneViewModel

class SafePlaneFragment : Fragment() {

    companion object {
        fun newInstance() = SafePlaneFragment()
    }

    private lateinit var viewModel: SafePlaneViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.safe_plane_fragment
                , container
                , false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SafePlaneViewModel::class.java)

        // The horizontal orientation makes rvPlane lay out its items side by side and scroll
        // sideways.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // requireView throws IllegalStateException if it is called before onCreateView has
        // returned a view.
        requireView().findViewById<RecyclerView>(R.id.rvPlane).apply {
            layoutManager = manager

        }

        // This runs last, after the view model and list are configured.
        initListener()
    }

    private fun initListener() {

    }

}
