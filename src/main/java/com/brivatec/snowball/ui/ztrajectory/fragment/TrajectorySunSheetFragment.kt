package com.brivatec.snowball.ui.ztrajectory.fragment

import androidx.fragment.app.Fragment

/**
 * The data tab beside TrajectorySunMapFragment in TrajectoryDetailParentActivity; it shows no view.
 */
class TrajectorySunSheetFragment : Fragment()
