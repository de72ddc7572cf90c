/*
 * Inflates the trajectory_home_fragment layout and, once the host activity exists, fetches a
 * TrajectoryHomeViewModel. No views are wired and no data is observed.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zhome.viewmodel.TrajectoryHomeViewModel

class TrajectoryHomeFragment : Fragment() {

    companion object {
        fun newInstance() = TrajectoryHomeFragment()
    }

    private lateinit var viewModel: TrajectoryHomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trajectory_home_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes and is cleared when the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(TrajectoryHomeViewModel::class.java)
    }

}
