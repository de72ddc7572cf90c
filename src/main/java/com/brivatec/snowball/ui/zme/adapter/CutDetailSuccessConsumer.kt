/*
 * Turns a cut-order detail response into the price, goods, size and address objects that
 * CutOrderActivity.start takes, then opens that screen from the row's context; a non-200 code
 * shows the server message instead.
 */
package com.brivatec.snowball.ui.zme.adapter

import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.SizeDataTemp
import com.brivatec.snowball.ui.cut.CutOrderActivity

import io.reactivex.functions.Consumer

class CutDetailSuccessConsumer(private val outer: CutDetailClickListener) :
    Consumer<CutOrderResult> {
    override fun accept(t: CutOrderResult) {
        // Only code 200 counts as success; any other code falls to the toast branch.
        if (t.code == 200) {
            val cutData = CutData()
            cutData.bargainPrice = t.data.realBargainPrice
            val bargainGoods = CutData.BargainGoods()
            bargainGoods.goodsName = t.data.goodsName
            bargainGoods.goodsPhoto = t.data.goodsImage
            cutData.bargainGoods = bargainGoods
            val sizeData = SizeDataTemp()
            // size, price and bgId are force-unwrapped, so a null in any of them throws here
            // before the activity starts.
            sizeData.goodsSize = t.data.size!!
            sizeData.goodsPrice = t.data.price!!
            sizeData.bgId = t.data.bgId?.toInt()!!

            val addressData = AddressListResult.Data()
            addressData.address = t.data.address
            addressData.nickName = t.data.nickName
            addressData.phone = t.data.phone

            // Ids and coupon values are passed as strings; bgId is set inside sizeData and also
            // passed as its own argument.
            CutOrderActivity.start(
                outer.holder.mContext,
                t.data.buId.toString(),
                cutData,
                t.data.realBargainPrice,
                sizeData,
                t.data.couponId.toString(),
                t.data.couponMoney.toString(),
                addressData,
                t.data.bgId,
                true
            )
        } else {
            // A response with no message shows nothing.
            t.message?.let { outer.holder.niceContext().niceToast(it) }
        }
    }
}
