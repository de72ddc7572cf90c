/*
 * Shows the points rules list. After the host activity exists, it starts the rules request through
 * the view model. Each time ruleList emits, a new adapter built from that result's data goes onto
 * the recycle view. The back image closes the host activity.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.adapter.IntegraRulesAdapter
import com.brivatec.snowball.ui.zme.viewmodel.IntegralRulesViewModel

class IntegralRulesFragment : Fragment() {
    private lateinit var viewModel: IntegralRulesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.integral_rules_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(IntegralRulesViewModel::class.java)
        // The request starts before the observer is attached, and LiveData hands its latest value
        // to an observer once it becomes active, so an early result is still shown.
        viewModel.rulseList()
        viewModel.ruleList.observe(this, Observer {
            var adapter = IntegraRulesAdapter(it.data)
            requireView().findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        })
        // This casts context to Activity, so the fragment must be hosted directly by an Activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

    companion object {
        fun newInstance() = IntegralRulesFragment()
    }
}
