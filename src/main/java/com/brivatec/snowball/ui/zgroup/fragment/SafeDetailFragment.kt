/*
 * Inflates safe_detail_fragment and, once the activity exists, fetches a SafeDetailViewModel
 * scoped to this fragment; the view model is not read again here.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zgroup.viewmodel.SafeDetailViewModel

class SafeDetailFragment : Fragment() {

    companion object {
        fun newInstance() = SafeDetailFragment()
    }

    private lateinit var viewModel: SafeDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.safe_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) gives back the same instance across configuration changes
        // for as long as the fragment's scope lives.
        viewModel = ViewModelProviders.of(this).get(SafeDetailViewModel::class.java)
    }

}
