/*
 * Loads a photo's details, sends a picture load request, starts a paid picture download and checks
 * an order's payment state, each through the app data repository. On a 200 code the detail call
 * publishes the full result, while the pay and order-state calls publish only the response's data
 * part. Any other code, or a stream error, shows the message as a toast.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.PictureDetailResult

class ShowPhotoDetailViewModel:ViewModel() {
    val picDetail:MutableLiveData<PictureDetailResult > = MutableLiveData()
      /**
       * picturePay takes its own payType argument and never reads this field, so the "weixin"
       * default only matters to code that passes it in.
       */
      var payType = "weixin"
       val payData = MutableLiveData<GroupJoinResult.Data>()
     val orderPayState = MutableLiveData<OrderPayStateResult.Data>()

    fun getPhotoDetail(photoId:String){
        SnowApp.instance.mDataRepository.getPictureDetail(photoId)
            .subscribe({
                when(it.code){
                    200->{
                        // postValue lets this callback run off the main thread. Observers get the
                        // value later, on the main thread.
                        picDetail.postValue(it)
                    }
                    else ->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message)
            })
    }

    fun loadPicture(photoId:String,photoType:String){
        SnowApp.instance.mDataRepository.loadPicture(photoId,photoType)
            .subscribe({
                when(it.code){
                    200->{

                    }
                    else ->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message)
            })
    }


   // 图片下载
    fun picturePay(picid:String,photoLevel:String,payType:String){
        // Sends the picture id, level and pay type exactly as passed. Only the data part of a 200
        // response reaches payData.
        SnowApp.instance.mDataRepository.pictureDownloadPay(picid,photoLevel, payType)
            .subscribe({
                when(it.code){
                    200->{
                         payData.postValue(it.data)
                    }
                    else ->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message)
            })
    }

    //  查看订单支付状态
    fun  getOrderPayState(orderID:String){
        // Each successful call posts again, even when the state is unchanged, so observers get one
        // update per 200 response.
        SnowApp.instance.mDataRepository.getOrderPayState(orderID)
            .subscribe({
                when(it.code){
                    200->{
                        orderPayState.postValue(it.data)
                    }
                    else ->{
                        niceToast(it.message)
                    }
                }
            },{
                niceToast(it.message)
            })
    }
}
