/*
 * Inflates the secret screen layout and attaches a SecretViewModel scoped to this fragment. The
 * view model is fetched only in onActivityCreated, after the view exists, so viewModel stays unset
 * until then and must not be read earlier.
 */
package com.brivatec.snowball.ui.zpublish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zpublish.viewmodel.SecretViewModel

class SecretFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts from the same empty state.
         */
        fun newInstance() = SecretFragment()
    }

    private lateinit var viewModel: SecretViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_secret, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SecretViewModel::class.java)
    }

}
