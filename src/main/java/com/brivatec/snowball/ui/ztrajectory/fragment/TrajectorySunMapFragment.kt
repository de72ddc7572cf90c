/*
 * Hosts a map screen. It inflates trajectory_sun_map_fragment and hands its LoadingWrapLayout to
 * BaseFragment through initLoading. It also keeps a view model, an AMap reference, a head image
 * string and a marker status that starts at START_STATUS.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps2d.AMap
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.widget.LoadingWrapLayout
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectorySunMapViewModel

class TrajectorySunMapFragment : BaseFragment() {

    private lateinit var viewModel: TrajectorySunMapViewModel
    private var aMap: AMap? = null

    companion object {
        fun newInstance() = TrajectorySunMapFragment()
    }

    override fun initLoading(): View? {
        // view!! throws if this runs before onCreateView has returned a view or after that view is
        // destroyed.
        return view!!.findViewById<LoadingWrapLayout>(R.id.loading)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.trajectory_sun_map_fragment, container, false)
    }

    var headImage = ""
    private var START_STATUS = 0
    private val MOVE_STATUS = 1
    private val PAUSE_STATUS = 2
    private val FINISH_STATUS = 3
    private var mMarkerStatus = START_STATUS

}
