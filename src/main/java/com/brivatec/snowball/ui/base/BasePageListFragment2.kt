package com.brivatec.snowball.ui.base

import androidx.fragment.app.Fragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * A home page tab that refreshes through the home screen's shared scroll view.
 */
abstract class BasePageListFragment2 : Fragment() {

    var rootScroll: HomeNestedScrollView? = null

    abstract fun onRefresh()
}
