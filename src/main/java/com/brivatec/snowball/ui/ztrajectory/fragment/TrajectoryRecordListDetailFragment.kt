/*
 * Shows one recorded trajectory as a map with its route drawn, plus the record's statistics.
 * onActivityCreated creates the MapView with the saved state, takes its AMap, adds a URL tile
 * layer, registers observers for detail and path data and wires the buttons. Only after that does
 * it ask the view model for the record. Detail results fill the views through initData, and path
 * results become a polyline and a camera fit through drawMap.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toTimeSecond
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryListDetailViewModel
import java.net.URL

class TrajectoryRecordListDetailFragment : Fragment() {

    companion object {
        fun newInstance() =
            TrajectoryRecordListDetailFragment()

        const val RECORDID = "recordId"

    }

    private lateinit var viewModel: TrajectoryListDetailViewModel
    /**
     * Set in initMap from the MapView. drawMap, zoomToSpan and screenShots read it, so they must
     * not run before onActivityCreated, or the lateinit access throws.
     */
    private lateinit var aMap: AMap

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.trajectory_record_list_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get( TrajectoryListDetailViewModel::class.java)

        // MapView.onCreate has to receive the saved state before its map is fetched in initMap.
        requireView().findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        initMap()
        initModel()
        initListener()


        // The record id and type come from TrajectoryDetailActivity's companion, not from this
        // fragment's arguments.
        viewModel.getDetail(TrajectoryDetailActivity.RECORDID, TrajectoryDetailActivity.TYPE)


    }

    private fun initModel() {

        viewModel.liveDetailData.observe(this, Observer {

            initData(it)
        })


        viewModel.livePathData.observe(this, Observer {

            drawMap(it)
        })

    }

    private fun useOMCMap() {
        // The three %d slots are filled in order with x, y and zoom, so tile (3, 5) at zoom 4
        // yields x=3, y=5, z=4.
        val url = "http://www.google.cn/maps/vt?lyrs=y&gl=cn&x=%d&s=&y=%d&z=%d"

        val tileOverlayOptions = TileOverlayOptions()
            .tileProvider(object : UrlTileProvider(256, 256) {
                override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                    return try {
                        val tileURL = String.format(url, x, y, zoom)
                        URL(tileURL)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            })
        // Disk caching is turned off here. Memory caching is on with a size of 1024 * 100 =
        // 102400, and zIndex -9999 keeps the tiles beneath the route polyline drawn at zIndex 10.
        tileOverlayOptions.diskCacheEnabled(false)
        //如用磁盘缓存，请确认写入权限已开启
        tileOverlayOptions.diskCacheDir("/storage/emulated/0/amap/OMCcache")
            .diskCacheSize(1024000)
            .memoryCacheEnabled(true)
            .memCacheSize(1024 * 100).zIndex(-9999f)
        aMap.addTileOverlay(tileOverlayOptions)


    }

    private fun initMap() {
        requireView().findViewById<MapView>(R.id.map).map.let { aMap = it }
        aMap.isTrafficEnabled = false
        // 普通地图
        aMap.mapType = AMap.MAP_TYPE_NORMAL

        useOMCMap()

    }

    /**
     * Each MapView callback is paired with the fragment's matching lifecycle call, which MapView
     * needs for its rendering and resources.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.map).onPause()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        requireView().findViewById<MapView>(R.id.map).onSaveInstanceState(outState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<MapView>(R.id.map).onDestroy()
    }

    fun drawMap(list: List<TrajectoryDetailResult.LLPoint>) {

        val listPath = arrayListOf<LatLng>()

        // Every point needs both coordinates. A null latitude or longitude throws
        // NullPointerException at the !!, before any polyline is added.
        list.map {
            listPath.add(LatLng(it.latitude!!, it.longitude!!))
        }

        // Each path emission adds another polyline, and earlier ones stay because nothing clears
        // the map.
        aMap.addPolyline(
            PolylineOptions().addAll(listPath)
                .width(5f)
                .zIndex(10f)
                .color(Color.argb(255, 46, 251, 254))
        )

        zoomToSpan(listPath)


    }

    /**
     * Builds bounds over every point and fits the camera to them with a 50-pixel margin. For
     * example, (30.0, 120.0) and (30.5, 120.8) give corners (30.0, 120.0) and (30.5, 120.8).
     */
    private fun zoomToSpan(listPath: ArrayList<LatLng>) {
        val zb = LatLngBounds.builder()
        listPath.forEach {
            zb.include(it)
        }
        aMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                zb.build(),
                50
            )
        ) // 第二个参数为四周留空宽度
    }


    /**
     * Does nothing when the data or its recordSheet is null.
     */
    private fun initData(it: TrajectoryDetailResult.Data?) {

        it?.let {


            // The avatar and name are first set from mDataRepository.user, then overwritten from
            // the record. The record's headImage replaces the avatar only when present, while
            // txtName always takes the record's nickName.
            it.recordSheet?.let { it1 ->
                SnowApp.instance.mDataRepository.user?.headImage?.let {


                    requireView().findViewById<ImageView>(R.id.ivAvatar).loadAvatarRound(it,23)
                }
                SnowApp.instance.mDataRepository.user?.nickName?.let {


                    requireView().findViewById<TextView>(R.id.txtName).text =it
                }

                requireView().findViewById<TextView>(R.id.txt_site).text =it1.siteName
                it1.headImage?.let {

                    requireView().findViewById<ImageView>(R.id.ivAvatar). loadRoundPic(it,22)
                }
                requireView().findViewById<TextView>(R.id.txtName).text =it1.nickName
                it1.levelPicUrl?.let {

                    requireView().findViewById<ImageView>(R.id.iv_level). loadPic(it)
                }

                it1.createTime?.let {

                    requireView().findViewById<TextView>(R.id.txt_time).text = requireView().findViewById<TextView>(R.id.txt_time).toTimeYMDHMS(it)
                }

                it1.timeLength?.let {

                    requireView().findViewById<TextView>(R.id.txtDate).text = requireView().findViewById<TextView>(R.id.txtDate).toTimeSecond(it.toLong())
                }

                requireView().findViewById<TextView>(R.id.txtDistance).text = it1.recordDistance.toString()


                // toInt() truncates, so a drop of 812.9 shows as 812. A null siteDrop makes the
                // chain yield null, and the text becomes "null".
                requireView().findViewById<TextView>(R.id.txtDrop).text = it1.siteDrop?.toInt().toString()
                it1.avgSlope?.let {
                    // avgSlope is converted to Double and truncated, so 15.8 shows as 15.
                    requireView().findViewById<TextView>(R.id.txtDu).text = it.toDouble().toInt().toString()
                }
                requireView().findViewById<TextView>(R.id.txtNums).text =  it1.cableCarCount.toString()

                requireView().findViewById<TextView>(R.id.txtHeight).text =  it1.altitude?.toInt().toString()


                requireView().findViewById<TextView>(R.id.txtSpeed).text =  it1.speedMax.toString()
            }
        }





    }

    /**
     * The back button finishes the host activity by casting context, which throws
     * ClassCastException if context is not an Activity. The share button triggers screenShots.
     */
    private fun initListener() {

        //返回
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {

            (context as Activity).finish()
        }

        requireView().findViewById<TextView>(R.id.txtShare).setOnClickListener {

            screenShots()
        }


    }

    fun screenShots() {


        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bmp: Bitmap?) {
            }

            override fun onMapScreenShot(bmp: Bitmap?, status: Int) {}
        })
    }

}
