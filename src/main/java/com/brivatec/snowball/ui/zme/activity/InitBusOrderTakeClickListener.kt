package com.brivatec.snowball.ui.zme.activity

import android.view.View

import com.brivatec.snowball.net.data.CutOrderResult

class InitBusOrderTakeClickListener(
    private val initBus: GroupOrderDetailInitBus8,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The `!!` throws NullPointerException when mOrderData or its playTime is null, so order
        // data must be loaded first.
        initBus.activity.viewModel.orderTake(
            item.orderID.toString(),
            GroupOrderDetailActivity.mOrderData?.playTime!!
        )
    }
}
