/*
 * Plugs a SignFixRecordController and a SignFixRecordAdapter into the generic list fragment base,
 * typed to rows of SignRecordResult.Data with SignFixRecordViewHolder rows.
 */
package com.brivatec.snowball.ui.fragment

import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.ui.adapter.SignFixRecordAdapter
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.controller.SignFixRecordController

/**
 * 签到记录-补签
 */
class SignFixRecordFragment : BaseListFragment<SignRecordResult.Data, SignFixRecordController, SignFixRecordAdapter.SignFixRecordViewHolder>() {
    override fun initDataManager(): SignFixRecordController {
        return SignFixRecordController()
    }

    override fun initAdapter(): BaseAdapter<SignRecordResult.Data, SignFixRecordAdapter.SignFixRecordViewHolder> {
        return SignFixRecordAdapter()
    }

    /**
     * Left empty, so this fragment adds no header view to the list.
     */
    override fun initAdapterHead(adapter:  BaseAdapter<SignRecordResult.Data, SignFixRecordAdapter.SignFixRecordViewHolder>) {

    }
}
