package com.brivatec.snowball.ui.base

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.project.snowballs.snowballs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The list fragment laid out as a two-column staggered grid (feeds of pictures).
 */
abstract class BaseStaggeredListFragment<D, M : ListDataController<D>, V : RecyclerView.ViewHolder> :
    BaseListFragment<D, M, V>() {

    /** Whether reaching the end of the list loads the next page by itself. */
    open fun isAutoLoadMore(): Boolean = true

    /** Whether initFinishInflate is called once the list is set up. */
    open fun initFinishInflateEnable(): Boolean = false

    /** Lets a list change its refresh layout (e.g. its footer) after setup. */
    open fun initFinishInflate(smartRefreshLayout: SmartRefreshLayout) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<WrapRecyclerView>(R.id.recycleView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(isAutoLoadMore())
        if (initFinishInflateEnable()) initFinishInflate(requireView().findViewById(R.id.smartRefreshLayout))
    }
}
