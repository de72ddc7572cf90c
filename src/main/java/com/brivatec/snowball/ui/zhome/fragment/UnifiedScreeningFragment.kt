/*
 * Collects a location and a date as a screening filter and hands them back to the caller. Tapping
 * the location row opens ShowMapViewActivity, and that screen's choice comes back as a PoiItem on
 * the "locationclick" bus. Tapping the time row builds a date picker. The reset button clears both
 * values, and the confirm button posts a UnifiSX on the "unifi" bus and then leaves the screen.
 * location and mTime hold the choices between these steps, with an empty string meaning none is
 * chosen.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.CustomDatePicker
import com.brivatec.snowball.ui.zhome.activity.ShowMapViewActivity
import com.brivatec.snowball.ui.zhome.viewmodel.UnifiedScreeningViewModel
import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity
import kotlinx.android.synthetic.main.unified_screening_fragment.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UnifiedScreeningFragment : Fragment() {

    var location: String? = ""
    private var mTime: String? = ""
    private var customDatePicker: CustomDatePicker? = null

    companion object {
        fun newInstance() = UnifiedScreeningFragment()
    }

    private lateinit var viewModel: UnifiedScreeningViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.unified_screening_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UnifiedScreeningViewModel::class.java)
        requireView().relLocation.setOnClickListener {
            context?.let { it1 -> ShowMapViewActivity.startActivity(it1) }
        }

        // The picker is rebuilt on each tap so that its upper bound is the current moment, and
        // show(now) opens it at that moment.
        requireView().relTime.setOnClickListener {
            initDatePicker()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            val now = sdf.format(Date())
            customDatePicker?.show(now)
        }

        requireView().tvCz.setOnClickListener {
            requireView().tvLoaction.text = "点击选择地点"
            requireView().tvTime.text = "点击选择时间"
            location = ""
            mTime = ""
        }

        requireView().tvsure.setOnClickListener {
            // Normalises the time so that the posted value is either a picked date or an empty
            // string.
            if (TextUtils.isEmpty(mTime) || mTime == "0") {
                mTime = ""
            }
            // UnifiSX takes non-null strings, which is why both fields carry non-null assertions.
            LiveEventBus.get().with("unifi").postValue(UnifiSX(location!!, mTime!!))
            // Inside GroupFindActivity, the back press leaves this screen; any other host is cast
            // to Activity and finished.
            if (context is GroupFindActivity) {
                activity?.onBackPressed()
            } else {
                (context as Activity).finish()
            }
        }

        // The payload is cast to PoiItem, and its title is both shown and kept as the location to
        // post.
        LiveEventBus.get().with("locationclick").observe(this, Observer {
            val poiItem = it as PoiItem
            requireView().tvLoaction.text = poiItem.title
            location = poiItem.title
        })
    }

    private fun initDatePicker() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val now = sdf.format(Date())

        customDatePicker = CustomDatePicker(context, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String, select: Calendar) {
                // Keeps only the part before the first space, so a picked "yyyy-MM-dd HH:mm" value
                // is reduced to its yyyy-MM-dd date.
                requireView().tvTime.text = time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                mTime = time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
        }, "1970-01-01 00:00", now)
        customDatePicker?.showSpecificTime(false)

        // 如果不允许循环滚动，则设置为false
        customDatePicker?.setIsLoop(false)
    }

    class UnifiSX(val location:String,val time:String)
}
