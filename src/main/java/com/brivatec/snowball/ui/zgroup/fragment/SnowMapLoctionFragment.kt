/*
 * Shows one snow site on an AMap map and lets the user hand navigation off to the AMap app.
 * newInstance stores the site in the arguments bundle. Once the activity exists, onActivityCreated
 * creates the MapView, and initData reads the site back, centres the camera on it at zoom 16, adds
 * a red marker and fills the text and star views. The other lifecycle callbacks forward resume,
 * pause, save and destroy to the same MapView, which is looked up by id each time instead of being
 * kept in a field.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.widget.StarProgressView
import com.brivatec.snowball.ui.zgroup.viewmodel.SnowMapLoctionViewModel

class SnowMapLoctionFragment: Fragment(){
    companion object {
        const val BEAN = "bean"
        /**
         * Stores the site serialized under BEAN. initData later casts it back to SnowSiteInfo, so
         * the fragment expects to be built through this factory.
         */
        fun newInstance(bean: SnowDetailResult.SnowSiteInfo): SnowMapLoctionFragment {
            val fragment = SnowMapLoctionFragment()
              val args = Bundle()
              args.putSerializable(BEAN, bean)
            fragment.arguments = args
            return fragment
        }
    }
    private lateinit var viewModel: SnowMapLoctionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.snow_map_loction_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SnowMapLoctionViewModel::class.java)
        // MapView.onCreate has to run before initData reads mapView.map. It is given the saved
        // state so the map can restore what onSaveInstanceState wrote into the bundle.
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initData()
        initListener()

    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        // The map is paused before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view and its MapView can
        // still be found by id.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

    private fun initData() {
        val bean:SnowDetailResult.SnowSiteInfo = arguments?.getSerializable(BEAN) as SnowDetailResult.SnowSiteInfo
        // Both coordinates are required here. Each !! in this method and in the click handler
        // throws if the site has no latitude or longitude.
        val latLng = LatLng(bean.latitude!!,bean.longitude!!)
        var mapView = requireView().findViewById<MapView>(R.id.mapView)
        var aMap = mapView.map
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
            LatLng(
                bean.latitude!!,
                bean.longitude!!
            ), 16F
        ))
        // 自定义一个图钉，并且设置图标
        val market = MarkerOptions()
        market.position(LatLng(bean.latitude!!,bean.longitude!!)) // 设置图钉显示的位置
        market.icon(
            BitmapDescriptorFactory.defaultMarker(
                BitmapDescriptorFactory.HUE_RED
            )
        ) // 设置显示图片
        aMap.addMarker(market)
        requireView().findViewById<TextView>(R.id.txtTitle).text = bean.siteName
        requireView().findViewById<TextView>(R.id.tvSnowname).text = bean.siteName
        // With a distance of 3.5, the text reads 距离你3.5公里.
        requireView().findViewById<TextView>(R.id.tvDistance).text = "距离你"+bean.distance+"公里"
        // The score is set only when grade is non-null. Otherwise the star view keeps its layout
        // state.
        bean.grade?.let { requireView().findViewById<StarProgressView>(R.id.star).setScore(it.toDouble()) }
        requireView().findViewById<TextView>(R.id.tvAddress).text = bean.address
        requireView().findViewById<ImageView>(R.id.ivJump).setOnClickListener {
            goToGaodeMap(
                LatLng(
                    bean.latitude!!,
                    bean.longitude!!
                ), bean.address
            )
        }

    }

    /**
     * 判断手机中是否存在指定包名的第三方应用
     */
    private fun isInstalled(packageName: String): Boolean {
        // Flag 0 asks for basic info on every installed package. With no context the list is null,
        // the loop is skipped and the method returns false.
        var packageInfos = context?.packageManager?.getInstalledPackages(0)
        var packageInfo: PackageInfo?
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                packageInfo = packageInfos[i]
                if (packageInfo.packageName.equals(packageName)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 启动高德app进行导航
     *
     * @param endPoint   终点
     * @param endName    终点关键字
     */
    private fun goToGaodeMap( endPoint: LatLng?, endName: String?) {
        // If the package is not found, the user only gets a toast and no intent is started.
        if (!isInstalled("com.autonavi.minimap")) {
            context?.niceToast("请先安装高德地图客户端")
            return
        }
        val stringBuffer = java.lang.StringBuffer("androidamap://navi?sourceApplication=")
        stringBuffer.append("amap") // 第三方应用
        // 终点
        stringBuffer.append("&lat=").append(endPoint!!.latitude)
        stringBuffer.append("&lon=").append(endPoint.longitude)
        // Uri.encode percent-escapes the name, so spaces, ampersands or Chinese characters cannot
        // split the query string.
        stringBuffer.append("&keywords=" + Uri.encode(endName))
        // 导航
        stringBuffer.append("&dev=").append(0).append("&style=").append(2)
        val intent =
            Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()))
        // Setting the package sends the VIEW intent directly to that app, so no chooser is shown.
        intent.setPackage("com.autonavi.minimap")
        startActivity(intent)
    }
}
