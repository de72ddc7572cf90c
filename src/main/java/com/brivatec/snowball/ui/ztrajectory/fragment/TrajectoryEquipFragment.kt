/*
 * Shows the user's equipment as eight fixed slots, each tied to a numeric type code from 1 to 8,
 * and lets the user switch the item in a slot through a bottom popup. Data moves one way: the
 * fragment asks the view model for the owned equipment, and liveEquipData then drives
 * resetEquipList followed by initEquipList, which fills each slot through initSingleEquip and
 * initSingleBottom. Tapping a slot records currentSelectType and requests that type's items;
 * listSingleData then opens either the add screen or the popup from checkEquip. Clicks in the
 * popup call equipSwitchApi, and liveSwitchData refetches everything. Besides the view model, the
 * fragment keeps only the latest popup and its adapter.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.EquipSelfResult
import com.brivatec.snowball.ui.activity.EquipMainActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipMyListActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.EquipSingleAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryEquipViewModel
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity
import kotlinx.android.synthetic.main.trajectory_equip_fragment.*

class TrajectoryEquipFragment : Fragment() {

    // Factory with no arguments; the fragment reads no bundle, so all its data comes from the view
    // model.
    companion object {
        fun newInstance() = TrajectoryEquipFragment()
    }

    // Adapter of the most recent popup, assigned only in checkEquip; reading it before any popup
    // has been built throws UninitializedPropertyAccessException.
    private lateinit var equipSingleAdapter: EquipSingleAdapter

    // Obtained with ViewModelProviders.of(this), so it is scoped to this fragment rather than to
    // the host activity.
    private lateinit var viewModel: TrajectoryEquipViewModel

    // Latest popup built by checkEquip; each call replaces it, and onDestroyView dismisses it and
    // clears the reference.
    private var mEquipPop: EasyPopup? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view properties used below, such as txtMore, resolve against the view
        // returned here.
        return inflater.inflate(R.layout.trajectory_equip_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be assigned before initBus and initListener, because both read it.
        viewModel = ViewModelProviders.of(this).get(TrajectoryEquipViewModel::class.java)
        initBus()
        initListener()
        // Observers are already registered at this point, so the first fetch's result reaches the
        // liveEquipData observer.
        viewModel.equipSelfApi()
    }

    override fun onDestroyView() {
        // Closes any open popup before the view goes away, and clearing the field keeps the popup
        // from outliving the view.
        mEquipPop?.dismiss()
        mEquipPop = null
        super.onDestroyView()
    }

    private fun initBus() {
        // Null updates are ignored. Otherwise every slot is reset first, so a type missing from
        // the new list shows its add state instead of data left over from the previous list.
        viewModel.liveEquipData.observe(this, Observer {
            //设备数据
            if (it != null) {
                resetEquipList()
                initEquipList(it)

            }
        })

        // Global event keyed by the string refresh_equip; only a payload equal to true triggers a
        // refetch, and any other payload, including null, is ignored.
        LiveEventBus.get().with("refresh_equip").observe(this, Observer {
            //添加装备回来更新信息
            if (it == true) {
                viewModel.equipSelfApi()
            }
        })

        viewModel.listSingleData.observe(this, Observer {
            // Null and empty are treated alike: with no items of the selected type there is
            // nothing to switch to, so the add screen opens for currentSelectType instead of the
            // popup, and nothing happens if context is null.
            if (it == null || it.isEmpty()) {
                //直接跳转到添加装备页
                context?.let { context ->
                    EquipListActivity.start(context, viewModel.currentSelectType)
                }

            } else {
                // A new popup is built for every non-empty result.
                checkEquip(it)
            }

        })

        // Fires after a switch made from the popup. It refetches the whole list so the slots
        // redraw, then passes the payload to the adapter. In this file equipSwitchApi is called
        // only from that adapter's click callback, after equipSingleAdapter has been assigned.
        viewModel.liveSwitchData.observe(this, Observer {
            //刷新设备列表
            viewModel.equipSelfApi()
            equipSingleAdapter.notifySelf(it)
        })
    }


    private fun initListener() {
        // Opens the full list of owned equipment; does nothing when context is null.
        txtMore.setOnClickListener {
            context?.let {context ->
                EquipMyListActivity.start(context)
            }
        }
    }

    /**
     * 弹出切换装备窗
     */
    private fun checkEquip(list: List<EquipSelfResult.EquipSelfData>) {
        //弹出装备pop
        val equipPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_check_equip)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)   //非沉浸式背景透明度设为0.5
            .setOnRealWHAlreadyListener { basePopup, measuredW, measuredH, eqW, eqH ->

                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    // API levels 12 through 18 get only the fullscreen flag, applied to the
                    // popup's content view once the popup reports its measured size.
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    // Level 19 and above get immersive-sticky combined with fullscreen.
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }

            }
            .apply()
        // Stored before the content is filled in, so onDestroyView can dismiss it.
        mEquipPop = equipPop

        //初始化数据
        equipPop.findViewById<RecyclerView>(R.id.rvEquipList).also { rv ->
            val manager = androidx.recyclerview.widget.LinearLayoutManager(context)
            // Items scroll horizontally inside the popup.
            manager.orientation = RecyclerView.HORIZONTAL
            rv.layoutManager = manager
            // Replaces the field for every new popup; the previous popup's adapter is no longer
            // referenced here.
            equipSingleAdapter =
                EquipSingleAdapter(list, object : EquipSingleAdapter.IEquipSwitchListener {
                    // The add path closes the popup before opening the add screen for the same
                    // currentSelectType that produced this list.
                    override fun add() {
                        //跳转到添加装备
                        equipPop.dismiss()
                        context?.let { context ->
                            EquipListActivity.start(context, viewModel.currentSelectType)
                        }

                    }

                    override fun click(obj: EquipSelfResult.EquipSelfData) {
                        // Items without an alias send no switch request. equipmentId is asserted
                        // with !!, so an item that has an alias but no id throws
                        // NullPointerException.
                        obj.alias?.let {
                            viewModel.equipSwitchApi(obj.equipmentId!!, it)
                        }
                        //装备切换
                    }
                })
            rv.adapter = equipSingleAdapter
        }

        // Leads to the same screen as txtMore, but closes the popup first.
        equipPop.findViewById<TextView>(R.id.txtSeeMore).setOnClickListener {
            //进入查看所有装备界面
            equipPop.dismiss()
            context?.let { context ->
                EquipMyListActivity.start(context)
            }
        }

        val act = activity
        // The popup is anchored to the host's rootView, so the host must be EquipMainActivity: a
        // missing activity throws NullPointerException, and any other host fails the cast.
        if (act == null) {
            throw NullPointerException("null cannot be cast to non-null type com.brivatec.snowball.ui.activity.EquipMainActivity")
        } else {
            val root = (act as EquipMainActivity).findViewById<ConstraintLayout>(R.id.rootView)
            // Shown aligned to the bottom of that root view with zero offsets, at the full screen
            // width set above.
            equipPop.showAtAnchorView(root, YGravity.ALIGN_BOTTOM, 0, 0, 0)
        }

    }

    /**
     * 重置装备列表
     */
    private fun resetEquipList() {
        //复位所有的图片
        //头盔
        ivToukui.setImageResource(R.mipmap.ic_equip_toukui_add)
        ivToukuiFix.visibility = View.GONE
        //雪伏
        ivXuefu.setImageResource(R.mipmap.ic_equip_xuefu_add)
        ivXuefuFix.visibility = View.GONE
        //雪裤
        ivXueku.setImageResource(R.mipmap.ic_equip_xueku_add)
        ivXuekuFix.visibility = View.GONE
        //雪鞋
        ivXuexie.setImageResource(R.mipmap.ic_equip_xuexie_add)
        ivXuexieFix.visibility = View.GONE
        //眼镜
        ivYanjing.setImageResource(R.mipmap.ic_equip_yanjing_add)
        ivYanjingFix.visibility = View.GONE
        //单板
        ivSingle.setImageResource(R.mipmap.ic_equip_single_add)
        ivSingleFix.visibility = View.GONE
        //固定器
        ivGuding.setImageResource(R.mipmap.ic_equip_guding_add)
        ivGudingFix.visibility = View.GONE
        //手掌
        ivShouzhang.setImageResource(R.mipmap.ic_equip_shouzhang_add)
        ivShouzhangFix.visibility = View.GONE

        // The eight brand images return to the default branch image; their visibility is left as
        // it was.
        txtValue1.setImageResource(R.mipmap.ic_branch_default)
        txtValue2.setImageResource(R.mipmap.ic_branch_default)
        txtValue3.setImageResource(R.mipmap.ic_branch_default)
        txtValue4.setImageResource(R.mipmap.ic_branch_default)
        txtValue5.setImageResource(R.mipmap.ic_branch_default)
        txtValue6.setImageResource(R.mipmap.ic_branch_default)
        txtValue7.setImageResource(R.mipmap.ic_branch_default)
        txtValue8.setImageResource(R.mipmap.ic_branch_default)

        // Text fallbacks for brand names stay hidden until initEquipList finds an item that has no
        // brand image.
        txtValue11.visibility = View.GONE
        txtValue22.visibility = View.GONE
        txtValue33.visibility = View.GONE
        txtValue44.visibility = View.GONE
        txtValue55.visibility = View.GONE
        txtValue66.visibility = View.GONE
        txtValue77.visibility = View.GONE
        txtValue88.visibility = View.GONE


        //轨迹装备列表
        ivToukuiLeft.setImageResource(R.mipmap.ic_equip_toukui)
        ivXuefuLeft.setImageResource(R.mipmap.ic_equip_xuefu)
        ivXuekuLeft.setImageResource(R.mipmap.ic_equip_xueku)
        ivXuexieLeft.setImageResource(R.mipmap.ic_equip_xuexie)
        ivYanjingLeft.setImageResource(R.mipmap.ic_equip_yanjing)
        ivSingleLeft.setImageResource(R.mipmap.ic_equip_single)
        ivGudingLeft.setImageResource(R.mipmap.ic_equip_guding)
        ivShouzhangLeft.setImageResource(R.mipmap.ic_equip_shouzhang)

        // The second set of views in each slot mirrors the first: initSingleEquip gives it the
        // same image and toggles its flag view the same way.
        ivToukuiLeftFix.visibility = View.GONE
        ivXuefuLeftFix.visibility = View.GONE
        ivXuekuLeftFix.visibility = View.GONE
        ivXuexieLeftFix.visibility = View.GONE
        ivYanjingLeftFix.visibility = View.GONE
        ivSingleLeftFix.visibility = View.GONE
        ivGudingLeftFix.visibility = View.GONE
        ivShouzhangLeftFix.visibility = View.GONE

        // Every detail block is hidden and its placeholder text shown; initSingleBottom swaps
        // these two back for each type present in the list.
        clToukui.visibility = View.GONE
        clXuefu.visibility = View.GONE
        clXueku.visibility = View.GONE
        clXuexie.visibility = View.GONE
        clYanjing.visibility = View.GONE
        clSingle.visibility = View.GONE
        clGuding.visibility = View.GONE
        clShouzhang.visibility = View.GONE

        txtToukuiLeft.visibility = View.VISIBLE
        txtXuefuLeft.visibility = View.VISIBLE
        txtXuekuLeft.visibility = View.VISIBLE
        txtXuexieLeft.visibility = View.VISIBLE
        txtYanjingLeft.visibility = View.VISIBLE
        txtSingleLeft.visibility = View.VISIBLE
        txtGudingLeft.visibility = View.VISIBLE
        txtShouzhangLeft.visibility = View.VISIBLE


        // Click listeners are set again on every reset, replacing the previous ones. Each slot's
        // code is stored in currentSelectType before the request, because the listSingleData
        // observer reads it to open the add screen for the same type. The codes do not follow
        // layout order: ivYanjing is 2 and ivXuefu is 3, matching the cases in initEquipList.
        ivToukui.setOnClickListener {
            viewModel.currentSelectType = 1
            viewModel.equipSingleApi(1.toString())
        }
        ivYanjing.setOnClickListener {
            viewModel.currentSelectType = 2
            viewModel.equipSingleApi(2.toString())
        }
        ivXuefu.setOnClickListener {
            viewModel.currentSelectType = 3
            viewModel.equipSingleApi(3.toString())
        }
        ivSingle.setOnClickListener {
            viewModel.currentSelectType = 4
            viewModel.equipSingleApi(4.toString())
        }
        ivXueku.setOnClickListener {
            viewModel.currentSelectType = 5
            viewModel.equipSingleApi(5.toString())
        }
        ivGuding.setOnClickListener {
            viewModel.currentSelectType = 6
            viewModel.equipSingleApi(6.toString())
        }
        ivXuexie.setOnClickListener {
            viewModel.currentSelectType = 7
            viewModel.equipSingleApi(7.toString())
        }
        ivShouzhang.setOnClickListener {
            viewModel.currentSelectType = 8
            viewModel.equipSingleApi(8.toString())
        }

    }

    /**
     * 初始化装备列表
     */
    private fun initEquipList(list: List<EquipSelfResult.EquipSelfData>) {

        // Items are applied in list order, so when two items share a type, the later one
        // overwrites the texts and images. Types outside 1 to 8 match no case and are skipped.
        list.forEach { obj ->
            when (obj.type) {
                // Each case passes its type's views to the same two helpers, then shows the brand
                // either as an image or as text.
                1 -> {
                    initSingleEquip(
                        obj,
                        ivToukui,
                        ivToukuiFix,
                        ivToukuiLeft,
                        ivToukuiLeftFix,
                        R.mipmap.ic_equip_toukui_has
                    )
                    initSingleBottom(
                        obj,
                        txtToukuiLeft,
                        clToukui,
                        txtToukuiName,
                        txtToukuiCurrent,
                        txtToukuiMax
                    )
                    // With a null or empty brand image, the brand name is shown as text, and the
                    // image view keeps the default set by resetEquipList.
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue11.visibility = View.VISIBLE
                        txtValue11.text = obj.brandName
                    }else{
                        // With an image, the text fallback is hidden again and the image is loaded
                        // through loadPic.
                        txtValue1.visibility = View.VISIBLE
                        txtValue11.visibility = View.GONE
                        txtValue1.loadPic(obj.brandImage)
                    }

                }
                2 -> {
                    initSingleEquip(
                        obj,
                        ivYanjing,
                        ivYanjingFix,
                        ivYanjingLeft,
                        ivYanjingLeftFix,
                        R.mipmap.ic_equip_yanjing_has
                    )
                    initSingleBottom(
                        obj,
                        txtYanjingLeft,
                        clYanjing,
                        txtYanjingName,
                        txtYanjingCurrent,
                        txtYanjingMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue22.visibility = View.VISIBLE
                        txtValue22.text = obj.brandName
                    }else{
                        txtValue2.visibility = View.VISIBLE
                        txtValue22.visibility = View.GONE
                        txtValue2.loadPic(obj.brandImage)
                    }
                }
                3 -> {
                    initSingleEquip(
                        obj,
                        ivXuefu,
                        ivXuefuFix,
                        ivXuefuLeft,
                        ivXuefuLeftFix,
                        R.mipmap.ic_equip_xuefu_has
                    )
                    initSingleBottom(
                        obj,
                        txtXuefuLeft,
                        clXuefu,
                        txtXuefuName,
                        txtXuefuCurrent,
                        txtXuefuMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue33.visibility = View.VISIBLE
                        txtValue33.text = obj.brandName
                    }else{
                        txtValue3.visibility = View.VISIBLE
                        txtValue33.visibility = View.GONE
                        txtValue3.loadPic(obj.brandImage)
                    }
                }
                4 -> {
                    initSingleEquip(
                        obj,
                        ivSingle,
                        ivSingleFix,
                        ivSingleLeft,
                        ivSingleLeftFix,
                        R.mipmap.ic_equip_single_has
                    )
                    initSingleBottom(
                        obj,
                        txtSingleLeft,
                        clSingle,
                        txtSingleName,
                        txtSingleCurrent,
                        txtSingleMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue44.visibility = View.VISIBLE
                        txtValue44.text = obj.brandName
                    }else{
                        txtValue4.visibility = View.VISIBLE
                        txtValue44.visibility = View.GONE
                        txtValue4.loadPic(obj.brandImage)
                    }
                }
                5 -> {
                    initSingleEquip(
                        obj,
                        ivXueku,
                        ivXuekuFix,
                        ivXuekuLeft,
                        ivXuekuLeftFix,
                        R.mipmap.ic_equip_xueku_has
                    )
                    initSingleBottom(
                        obj,
                        txtXuekuLeft,
                        clXueku,
                        txtXuekuName,
                        txtXuekuCurrent,
                        txtXuekuMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue55.visibility = View.VISIBLE
                        txtValue55.text = obj.brandName
                    }else{
                        txtValue5.visibility = View.VISIBLE
                        txtValue55.visibility = View.GONE
                        txtValue5.loadPic(obj.brandImage)
                    }
                }
                6 -> {
                    initSingleEquip(
                        obj,
                        ivGuding,
                        ivGudingFix,
                        ivGudingLeft,
                        ivGudingLeftFix,
                        R.mipmap.ic_equip_guding_has
                    )
                    initSingleBottom(
                        obj,
                        txtGudingLeft,
                        clGuding,
                        txtGudingName,
                        txtGudingCurrent,
                        txtGudingMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue66.visibility = View.VISIBLE
                        txtValue66.text = obj.brandName
                    }else{
                        txtValue6.visibility = View.VISIBLE
                        txtValue66.visibility = View.GONE
                        txtValue6.loadPic(obj.brandImage)
                    }
                }
                7 -> {
                    initSingleEquip(
                        obj,
                        ivXuexie,
                        ivXuexieFix,
                        ivXuexieLeft,
                        ivXuexieLeftFix,
                        R.mipmap.ic_equip_xuexie_has
                    )
                    initSingleBottom(
                        obj,
                        txtXuexieLeft,
                        clXuexie,
                        txtXuexieName,
                        txtXuexieCurrent,
                        txtXuexieMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue77.visibility = View.VISIBLE
                        txtValue77.text = obj.brandName
                    }else{
                        txtValue7.visibility = View.VISIBLE
                        txtValue77.visibility = View.GONE
                        txtValue7.loadPic(obj.brandImage)
                    }
                }
                8 -> {
                    initSingleEquip(
                        obj,
                        ivShouzhang,
                        ivShouzhangFix,
                        ivShouzhangLeft,
                        ivShouzhangLeftFix,
                        R.mipmap.ic_equip_shouzhang_has
                    )
                    initSingleBottom(
                        obj,
                        txtShouzhangLeft,
                        clShouzhang,
                        txtShouzhangName,
                        txtShouzhangCurrent,
                        txtShouzhangMax
                    )
                    if (obj.brandImage.isNullOrEmpty()){
                        txtValue88.visibility = View.VISIBLE
                        txtValue88.text = obj.brandName
                    }else{
                        txtValue8.visibility = View.VISIBLE
                        txtValue88.visibility = View.GONE
                        txtValue8.loadPic(obj.brandImage)
                    }
                }
            }
        }
    }

    // Shows the flag views when mileage exceeds schedule by more than 10, and puts the item's
    // image into both copies of the slot. This method only ever turns the flags on; resetEquipList
    // is what hides them, so it must run first.
    private fun initSingleEquip(
        obj: EquipSelfResult.EquipSelfData,
        ivFore: ImageView,
        ivFix: ImageView,
        ivForeLeft: ImageView,
        ivFixLeft: ImageView,
        defaultImg: Int
    ) {
        // Both values must be non-null. Example: mileage 120 and schedule 105 give 15, so the
        // flags show; mileage 115 gives exactly 10, which is not more than 10, so they stay
        // hidden.
        obj.mileage?.let { current ->
            obj.schedule?.let { max ->
                if (current - max > 10) {
                    ivFix.visibility = View.VISIBLE
                    ivFixLeft.visibility = View.VISIBLE
                }
            }
        }

        // A null image and an empty image both fall back to the type's default resource.
        if (obj.equipmentImg.isNullOrEmpty()) {
            ivFore.setImageResource(defaultImg)
            ivForeLeft.setImageResource(defaultImg)
        } else {
            ivFore.loadPic(obj.equipmentImg)
            ivForeLeft.loadPic(obj.equipmentImg)
        }
    }

    // Swaps the placeholder text for the detail block and fills in the name, the progress text and
    // the click target.
    private fun initSingleBottom(
        obj: EquipSelfResult.EquipSelfData,
        txtNo: TextView,
        clYes: ConstraintLayout,
        txtName: TextView,
        txtCurrent: TextView,
        txtMax: TextView
    ) {
        txtNo.visibility = View.GONE
        clYes.visibility = View.VISIBLE
        txtName.text = obj.alias
        // A null mileage or schedule is shown as 0.
        txtCurrent.text = "${obj.mileage ?: 0}/"
        // Example: mileage 120 and schedule 105 render as "120/" and "105Km".
        txtMax.text = "${obj.schedule ?: 0}Km"

        //雪板过红线
        txtCurrent.setTextColor(Color.parseColor("#67ABE8"))
        // The first colour is set unconditionally, so even with a null mileage or schedule the
        // text colour left from an earlier draw is replaced. The same more-than-10 rule as in
        // initSingleEquip chooses the second colour.
        obj.mileage?.let { current ->
            obj.schedule?.let { max ->
                if (current - max > 10) {
                    txtCurrent.setTextColor(Color.parseColor("#666666"))
                } else {
                    txtCurrent.setTextColor(Color.parseColor("#67ABE8"))
                }
            }
        }

        // Opens the detail screen with id and alias converted to strings; a null value becomes the
        // text "null" through toString.
        clYes.setOnClickListener {
            context?.let { context ->
                EquipDetailActivity.start(context, obj.equipmentId.toString(),obj.alias.toString())
            }
        }
    }

}
