/*
 * Inflates fragment_like and binds a fragment-scoped LikeViewModel after the host activity is
 * created. It registers no observers or listeners.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.viewmodel.LikeViewModel

class LikeFragment : Fragment() {

    private lateinit var viewModel: LikeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_like, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) returns the same view model for this fragment across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(LikeViewModel::class.java)
    }

    companion object {
        /**
         * Takes no arguments; each call builds a new fragment.
         */
        fun newInstance() = LikeFragment()
    }

}
