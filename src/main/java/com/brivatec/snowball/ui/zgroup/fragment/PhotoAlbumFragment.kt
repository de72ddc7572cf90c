/*
 * Lists photo albums in a two-column grid and reloads them when filter events arrive over
 * LiveEventBus. A "unifi" event carries the chosen time and location, which are stored in the
 * companion fields sxtime and sxlocation before refreshData runs. A "refreshSx" event reloads with
 * the current values. showFilter opens UnifiedScreeningActivity, and the result of that screen
 * comes back as the "unifi" event.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PhotoAlbumAdapter
import com.brivatec.snowball.ui.zgroup.controller.PhotoAlbumController
import com.brivatec.snowball.ui.zhome.activity.UnifiedScreeningActivity
import com.brivatec.snowball.ui.zhome.fragment.UnifiedScreeningFragment
import com.brivatec.snowball.utils.Util

class PhotoAlbumFragment :
    BaseListFragment<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumController, PhotoAlbumAdapter.PhotoAlbumViewHolder>() {


    companion object {
        /**
         * Filter values live in the companion, so they are shared by every instance and outlive
         * any single fragment; both start as empty strings.
         */
        var sxtime="";
        var sxlocation="";
        fun newInstance(): PhotoAlbumFragment {
            return PhotoAlbumFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are registered with this fragment as lifecycle owner, so their delivery
        // follows the fragment's lifecycle.
        LiveEventBus
            .get().with("refreshSx")
            .observe(this, Observer {
                dataManager.refreshData()
            })
        LiveEventBus
            .get().with("unifi")
            .observe(this, Observer {
                // The cast throws ClassCastException if any other type is posted on "unifi".
                var unifiSX=it as UnifiedScreeningFragment.UnifiSX
                // Calling toString() on a null time gives "null", which is not empty, so only an
                // empty time string takes this branch and clears the time filter.
                if (TextUtils.isEmpty(unifiSX.time.toString())){
                    sxtime=""
                    sxlocation=unifiSX.location.toString()
                }else{
                    // The time text is converted through Util.getStringToDate and stored in its
                    // toString form; location is set the same way in both branches.
                    sxtime=Util.getStringToDate(unifiSX.time.toString()).toString()
                    sxlocation=unifiSX.location.toString()
                }
                dataManager.refreshData()
            })
    }

    fun showFilter(){
        context?.let { UnifiedScreeningActivity.startActivity(it) }
    }

    //适配器头部
    override fun initAdapterHead(adapter: BaseAdapter<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumAdapter.PhotoAlbumViewHolder>) {
    }

    override fun initAdapter(): BaseAdapter<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumAdapter.PhotoAlbumViewHolder> {
        return PhotoAlbumAdapter()
    }

    override fun initDataManager(): PhotoAlbumController {
        // photoType falls back to 0 when arguments are null, and Bundle.getInt also returns 0 for
        // a missing key.
        return PhotoAlbumController(arguments?.getInt("photoType")?:0)
    }

    override fun isGrid(): Boolean {
        return true
    }

    override fun columGrid(): Int {
        return 2
    }

}
