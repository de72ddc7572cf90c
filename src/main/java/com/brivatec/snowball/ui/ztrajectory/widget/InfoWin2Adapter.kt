/*
 * Supplies AMap with a custom info window for one trajectory point fixed at construction. Each
 * getInfoWindow call inflates layout_info_window anew and fills only the trip count and speed
 * lines. getInfoContents returns null, so the whole window comes from getInfoWindow.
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
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult

/**
 * 轨迹点的信息弹窗
 */
@SuppressLint("SetTextI18n")
class InfoWin2Adapter(val point: TrajectoryDetailNewResult.SnowPoint) :
    AMap.InfoWindowAdapter {
    /**
     * Reassigned on every inflation, so these fields refer only to the views of the most recently
     * built window.
     */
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

        txtCount?.text = "趟数：${point.num}"
        // toInt truncates, so a speed of 12.9 shows as 速度：12km/h.
        txtSpeed?.text = "速度：${point.speed.toInt()}km/h"

        return view
    }

}
