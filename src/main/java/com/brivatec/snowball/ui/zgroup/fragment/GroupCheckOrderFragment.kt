/*
 * Inflates the group_check_order_fragment layout and, once the activity exists, gets a
 * GroupCheckOrderViewModel. It attaches no listeners and reads nothing from the view model.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.GroupCheckOrderViewModel

class GroupCheckOrderFragment : Fragment() {

    companion object {
        fun newInstance() = GroupCheckOrderFragment()
    }

    private lateinit var viewModel: GroupCheckOrderViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.group_check_order_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) ties the view model to this fragment, so the same instance
        // comes back after a configuration change.
        viewModel = ViewModelProviders.of(this).get(GroupCheckOrderViewModel::class.java)
    }
}
