/*
 * Lets the user pick a location and a date as a screening filter, then hands both back to the
 * screening list. The picked values live in companion-object fields, so they outlive each instance
 * and prefill the labels the next time the screen opens. A location arrives as a PoiItem on the
 * "locationclick" bus channel. The date comes from CustomDatePicker with the hour and minute
 * hidden. On confirm, both values are posted on the "unifi" channel and the screen closes.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.zhome.fragment.UnifiedScreeningFragment
import com.brivatec.snowball.ui.zhome.viewmodel.UnifiedScreeningViewModel
import com.brivatec.snowball.utils.DUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UnifiedScreeningActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, UnifiedScreeningActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * Shared by every instance. An empty value or "0" counts as no time, and both onCreate and
         * the confirm handler check for it.
         */
        var mTime:String?= ""
        var location:String? =""
        /**
         * Stores the current filter before launching, so the new instance's onCreate can show it.
         */
        fun startActivityWithFilter(context: Context,location:String?,time:String?) {
            mTime = time.toString()
            this.location =location
            val intent = Intent(context, UnifiedScreeningActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: UnifiedScreeningViewModel
    class UnifiSX(
            val location: String,
            val time :String
    )
    private var customDatePicker: CustomDatePicker? = null
    override fun getLayoutId(): Int {
        return R.layout.unified_screening_fragment
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DUtils.convertActivityToTranslucent(this)
        viewModel = ViewModelProviders.of(this).get(UnifiedScreeningViewModel::class.java)
        // Labels keep their layout text unless a stored value exists.
        if (!TextUtils.isEmpty(location)){
            val tvLoaction:TextView =findViewById(R.id.tvLoaction)
            tvLoaction.text = location
        }
        if (!TextUtils.isEmpty(mTime)&&!mTime.equals("0")){
            val tvTime:TextView =findViewById(R.id.tvTime)
            tvTime.text = mTime
        }
        val viewTop:RelativeLayout =findViewById(R.id.relLocation)
        viewTop.setOnClickListener { ShowMapViewActivity.startActivity(this) }
        val viewTop1:RelativeLayout =findViewById(R.id.relTime)
        // The picker is rebuilt on each tap so its upper bound is the current moment, which is
        // also passed as the initial selection.
        viewTop1.setOnClickListener {
            initDatePicker()
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            val now = format.format(Date())
            customDatePicker?.show(now,true)
        }
        val viewTopv:View =findViewById(R.id.viewTop)
        viewTopv.setOnClickListener { finish() }
        val tvCz:TextView =findViewById(R.id.tvCz)
        // Reset restores the placeholder label texts and empties the shared fields, so confirming
        // afterwards posts empty strings.
        tvCz.setOnClickListener {
            val tvLoaction:TextView =findViewById(R.id.tvLoaction)
            tvLoaction.text = "点击选择地点"
            val tvTime:TextView =findViewById(R.id.tvTime)
            tvTime.text = "点击选择时间"
            mTime = ""
            location =""
        }
        val tvsure:TextView =findViewById(R.id.tvsure)
        tvsure.setOnClickListener {
            // Turns "0" into an empty string, so the receiver only ever sees "" for no time.
            if (TextUtils.isEmpty(mTime)||mTime.equals("0")){
                mTime = ""
            }
            LiveEventBus.get().with("unifi").postValue(UnifiedScreeningFragment.UnifiSX(location!!,mTime!!))
            finish() }

        // The observer is bound to this activity's lifecycle. Each PoiItem posted on the channel
        // replaces the label text and the shared location with its title.
        LiveEventBus.get().with("locationclick").observe(this, Observer {
            val it = it as PoiItem
            val tvLoaction:TextView =findViewById(R.id.tvLoaction)
            tvLoaction.text = it.title
            location = it.title
        })

    }
    private fun initDatePicker() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val now = format.format(Date())
        // Selectable range is from "1970-01-01 00:00" to now. The handler keeps only the text
        // before the first space of the "yyyy-MM-dd HH:mm" result, so just the yyyy-MM-dd part is
        // shown and stored.
        customDatePicker = CustomDatePicker(this, CustomDatePicker.ResultHandler { time, select ->
                val tvTime:TextView =findViewById(R.id.tvTime)
                tvTime.text = time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                mTime = time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }, "1970-01-01 00:00", now)
        customDatePicker?.showSpecificTime(false) // 不显示时和分
        customDatePicker?.setIsLoop(false) // 不允许循环滚动

    }


}
