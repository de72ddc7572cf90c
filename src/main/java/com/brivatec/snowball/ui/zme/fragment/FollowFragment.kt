/*
 * Hosts the follow screen. It inflates fragment_follow and obtains a fragment-scoped
 * FollowViewModel once the host activity is created. It observes no data and sets up no listeners.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.viewmodel.FollowViewModel

class FollowFragment : Fragment() {

    companion object {
        /**
         * Builds the fragment with no arguments Bundle.
         */
        fun newInstance() = FollowFragment()
    }

    private lateinit var viewModel: FollowViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_follow, container, false)
       return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is only stored here. Nothing in this fragment reads it.
        viewModel = ViewModelProviders.of(this).get(FollowViewModel::class.java)
    }

}
