/*
 * List screen for CutMyData rows built on the generic list fragment base, which receives its
 * adapter and its controller from the factory overrides below.
 */
package com.brivatec.snowball.ui.fragment

import com.brivatec.snowball.net.data.CutMyData
import com.brivatec.snowball.ui.adapter.CutMyAdapter
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.controller.CutMyContrller
import io.reactivex.disposables.CompositeDisposable

/**
 * The CompositeDisposable, a new one unless the caller supplies one, is passed to every adapter
 * this fragment creates, so disposing it reaches that adapter's subscriptions.
 */
class CutMyFragment(val compositeDisposable: CompositeDisposable = CompositeDisposable()) :
    BaseListFragment<CutMyData, CutMyContrller, CutMyAdapter.CutMyViewHolder>() {
    override fun initAdapter(): BaseAdapter<CutMyData, CutMyAdapter.CutMyViewHolder> {
        return CutMyAdapter(compositeDisposable)
    }

    /**
     * Adds nothing, so this list has no header.
     */
    override fun initAdapterHead(adapter: BaseAdapter<CutMyData, CutMyAdapter.CutMyViewHolder>) {
    }

    override fun initDataManager(): CutMyContrller {
        return CutMyContrller()
    }

}
