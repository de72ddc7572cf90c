/*
 * Inflates fragment_home_message_tab and places one HomeMessageFragment in its messageContainer as
 * a child fragment.
 */
package com.brivatec.snowball.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.project.snowballs.snowballs.R

/**
 * The messages tab of MainTabActivity: a title over the conversation and message-centre list.
 */
class HomeMessageTabFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home_message_tab, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The child is added only when the container is empty. After recreation the restored child
        // is kept, instead of replacing it with a new one.
        if (childFragmentManager.findFragmentById(R.id.messageContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.messageContainer, HomeMessageFragment()).commitNow()
        }
    }
}
