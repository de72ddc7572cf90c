/*
 * Shows one of two child fragments in a single container and switches between them when either of
 * two text views is tapped. Both children are created on first use and kept in fields, so later
 * switches reuse the same instances.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.fragment.HomeFragment
import com.brivatec.snowball.ui.fragment.newversion.HomePageTagFragment

class HomeNormalFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_normal, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            initFragment(0)
        }

        view!!.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            initFragment(1)
        }

        // Shows the left child at startup, before any tap.
        initFragment(0)
    }

    /**
     * Type 0 selects the left child; any other value, including the 1 sent by the right view,
     * selects the right one.
     */
    private fun initFragment(type: Int) {
        if (fragmentLeft == null) {
            fragmentLeft = HomeFragment()
        }

        if (fragmentRight == null) {
            fragmentRight = HomePageTagFragment()
        }

        val beginTransaction = childFragmentManager.beginTransaction()
        // commitNow applies the replacement synchronously, so the container already holds the
        // chosen child when this method returns.
        beginTransaction.replace(R.id.contentFrame, if (type == 0) fragmentLeft!! else fragmentRight!!)
                .commitNow()
    }


    var fragmentLeft: HomeFragment? = null
    var fragmentRight: HomePageTagFragment? = null

}
