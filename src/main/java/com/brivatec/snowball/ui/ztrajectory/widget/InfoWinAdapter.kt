/*
 * Builds the AMap info window for one LLPoint and an optional slope value. Each getInfoWindow call
 * inflates a fresh layout_info_window and fills its time, trip count, speed and slope lines from
 * the point. getInfoContents returns null, leaving the whole window to getInfoWindow.
 */
package com.brivatec.snowball.ui.ztrajectory.widget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.TrajectoryDetailResult

/**
 * 轨迹点的信息弹窗
 */
@SuppressLint("SetTextI18n")
class InfoWinAdapter(
    val point: TrajectoryDetailResult.LLPoint,
    val po: Int? = 0
) :
    AMap.InfoWindowAdapter {
    private var txtTime: TextView? = null
    private var txtCount: TextView? = null
    private var txtSpeed: TextView? = null
    private var txtPo: TextView? = null
    override fun getInfoWindow(marker: Marker?): View? {
        return initView()
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    private fun initView(): View {
        val inflater = LayoutInflater.from(niceContext())
        val view = inflater.inflate(R.layout.layout_info_window, null)
        txtTime = view.findViewById(R.id.txtTime)
        txtCount = view.findViewById(R.id.txtCount)
        txtSpeed = view.findViewById(R.id.txtSpeed)
        txtPo = view.findViewById(R.id.txtPo)

        // A missing timestamp is passed to toTimeYMD as 0L instead of null.
        txtTime?.text = toTimeYMD(txtTime!!, point.times ?: 0L)
        txtCount?.text = "趟数：${point.mNum}"
        // speed_max must be non-null here or !! throws; the value is truncated, so 8.7 shows as
        // 8km/h.
        txtSpeed?.text = "速度：${point.speed_max!!.toInt()}km/h"
        // po defaults to 0 when omitted, giving 坡度：0°.
        txtPo?.text = "坡度：${po}°"

        return view
    }

}
