/*
 * Drives an order screen: it loads addresses, size options and cash volumes, then places the order
 * with cutPay. The screen must store the chosen entries in address and cashData before calling
 * cutPay, which reads them to build the request. Each load posts to its own LiveData on a 200
 * response and otherwise shows an error toast. Every request failure shows a network error toast.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.CutBuyResult
import com.brivatec.snowball.net.data.CutSizeResult

class CutOrderViewModel : ViewModel() {
    /**
     * This must be non-null, with area, address and nickName set, before cutPay runs, because
     * cutPay asserts those with !! and throws otherwise.
     */
    var address: AddressListResult.Data? = null

    val liveAddressData = MutableLiveData<List<AddressListResult.Data>>()
    fun getAddressList() {
        SnowApp.instance.mDataRepository.addressList().subscribe({
            if (it.code == 200) liveAddressData.postValue(it.data)
            else niceToast(niceContext().getString(R.string.error_message))
        }, { niceToast(niceContext().getString(R.string.error_network)) })
    }

    val liveSizeData = MutableLiveData<List<CutSizeResult.SizeData>>()
    fun cutSize(bargainId: String) {
        SnowApp.instance.mDataRepository.getSize(bargainId).subscribe({
            // Data is asserted non-null, so a 200 response without data throws inside the
            // callback.
            if (it.code == 200) liveSizeData.postValue(it.data!!)
            else niceToast(niceContext().getString(R.string.error_message))
        }, { niceToast(niceContext().getString(R.string.error_network)) })
    }


    /**
     * This is optional; when it is null, cutPay sends "0" as the coupon id.
     */
    var cashData: CashVolumeResult.CashVolumeBean.CashVolume? = null
    val liveCashData = MutableLiveData<List<CashVolumeResult.CashVolumeBean.CashVolume>>()
    fun cashVolumeList(type: String) {
        SnowApp.instance.mDataRepository.getCashSiteVolume("0").subscribe({
            // Unlike the other loads, a non-200 code shows the server's own message in the toast.
            if (it.code == 200) liveCashData.postValue(it.data.list)
            else niceToast(it.message)
        }, { niceToast(niceContext().getString(R.string.error_network)) })
    }

    val liveOrderData = MutableLiveData<CutBuyResult.Data>()
    /**
     * The cutPay parameter of the same name shadows this field, so callers pass the value in, for
     * example cutPay(buId, bgId, payType).
     */
    var payType = "weixin"
    fun cutPay(buId: String, bgId: String, payType: String) {
        SnowApp.instance.mDataRepository.cutBuy(
            buId,
            bgId,
            payType,
            address?.phone.toString(),
            address?.area!!,
            address?.address!!,
            address?.nickName!!,
            cashData?.couponId ?: "0"
        )
            .subscribe({
                // On a non-200 code a toast appears only if the server sent a message, and a null
                // message shows nothing.
                if (it.code == 200) liveOrderData.postValue(it.data)
                else it.message?.let { msg -> niceToast(msg) }
            }, { niceToast(niceContext().getString(R.string.error_network)) })
    }


}
