/*
 * Holds the state of a sign-in screen and loads sign settings, a day's sign detail and sign
 * results from the app's data repository. Each request subscribes to a repository call. A response
 * code other than 200, or an error, shows a toast; otherwise the data is posted to a
 * MutableLiveData for observers. Both sign methods also copy the requested type onto the result
 * and post 1 on the "refreshdan2" event bus channel.
 */
package com.brivatec.snowball.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.coach.items.ItemTakeSignState1View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.SignDetailResult
import com.brivatec.snowball.net.data.SignResult
import com.brivatec.snowball.net.data.SignSetResult

import java.util.Calendar

class SignViewModel : ViewModel() {
    companion object {
        /**
         * Values for currentState: 1 means morning and 2 means afternoon.
         */
        val STATE_AM = 1
        val STATE_PM = 2
    }

    //抽出来的takesignstate1view
    var currentSignView: ItemTakeSignState1View? = null

    //签到设置详情
    var setDetail: SignSetResult.Data? = null

    //签到详情
    var signDetail: SignDetailResult.Data? = null

    var currentMillin: Long = 0

    //当前的签到地址
    var address = ""

    //刷新签到状态
    val liveCircleState: MutableLiveData<Boolean> = MutableLiveData()

    //刷新上下午状态
    val liveAPmState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The day the screen is showing; checkToday compares it with the current time.
     */
    var currentCalendar = Calendar.getInstance()

    //默认上午打卡签到
    var currentState: Int = STATE_AM

    //签到设置
    val liveSetData: MutableLiveData<SignSetResult.Data> = MutableLiveData()

    //签到详情
    val liveDetailData: MutableLiveData<SignDetailResult.Data> = MutableLiveData()

    //签到结果
    val liveSignData: MutableLiveData<SignResult.Data> = MutableLiveData()

    //刷新签到
    val liveUpdateData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Formats both times with toTimeYMD and compares the strings, so any two moments that format
     * the same count as today.
     */
    fun checkToday(context: Context): Boolean {
        return context.toTimeYMD(currentCalendar.timeInMillis) == context.toTimeYMD(
            Calendar.getInstance().timeInMillis
        )
    }

    /**
     * Also keeps the result in setDetail so it can be read directly later; on failure setDetail
     * keeps its earlier value.
     */
    fun getSignSet() {
        SnowApp.instance.mDataRepository.getSignSet().subscribe({
            // A null response also fails this check, so it shows the error toast.
            if (it?.code != 200)
                niceToast(niceContext().getString(R.string.error_message))
            else {
                setDetail = it.data
                liveSetData.postValue(it.data)
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * The result is only posted to liveDetailData and is not stored in signDetail.
     */
    fun getSignDetail(time: String) {
        SnowApp.instance.mDataRepository.getSignDetail(time).subscribe({
            if (it?.code != 200)
                niceToast(niceContext().getString(R.string.error_message))
            else {
                liveDetailData.postValue(it?.data)
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Sends the current address field, so address must be set before calling.
     */
    fun signState(type: Int) {
        SnowApp.instance.mDataRepository.signState(type, address).subscribe({
            if (it?.code != 200)
                niceToast(niceContext().getString(R.string.error_message))
            else {
                // Copies the requested type onto the result so observers can tell which sign it
                // was; if data is null, null is posted.
                it?.data?.type = type
                liveSignData.postValue(it?.data)
                LiveEventBus.get().with("refreshdan2").postValue(1)
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Same request as signState; the only difference is that the event bus is notified before
     * liveSignData is posted.
     */
    fun signUpdateState(type: Int) {
        SnowApp.instance.mDataRepository.signState(type, address).subscribe({
            if (it?.code != 200)
                niceToast(niceContext().getString(R.string.error_message))
            else {
                it?.data?.type = type
                LiveEventBus.get().with("refreshdan2").postValue(1)
                liveSignData.postValue(it?.data)
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }
}
