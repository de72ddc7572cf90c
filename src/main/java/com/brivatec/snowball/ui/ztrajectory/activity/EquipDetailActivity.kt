/*
 * Shows the detail screen for one piece of equipment and lets the user edit, remove or drop it.
 * start stores the id, alias and drop flag in companion fields rather than in the Intent. onCreate
 * reads them back to hide the edit and drop controls and to request the detail by alias from
 * EquipDetailViewModel. initBus binds the view model's detail LiveData into the mileage, progress,
 * duration and cover views. Its delete and drop LiveData, when true, post a refresh_equip event
 * and close the screen. Each action goes through an EasyPopup: the edit menu leads to
 * EquipEditActivity or to a removal confirmation, and a second confirmation triggers the drop
 * call.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.EquipData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipDetailViewModel
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity

/**
 * 装备详情
 */
class EquipDetailActivity : BaseActivity() {
    private lateinit var viewModel: EquipDetailViewModel

    /**
     * Values live in static fields shared by every instance, so a later start call overwrites what
     * an open instance reads in onCreate, onActivityResult and showDropPop.
     */
    companion object {
        var isDrop = false
        var EquipmentId: String = ""
        var EquipmentAlias: String = ""
        fun start(context: Context, equipmentId: String, equipmentAlias: String, drop: Boolean? = false) {
            EquipmentId = equipmentId
            EquipmentAlias = equipmentAlias
            // A null drop argument counts as false.
            isDrop = drop ?: false
            val intent = Intent(context, EquipDetailActivity::class.java)
            // Only the target class is set on the Intent; nothing is passed as extras.
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_equip_detail
    }

    /**
     * No loading view is supplied to the base class.
     */
    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EquipDetailViewModel::class.java)
        // In drop mode both the more icon and the drop text are hidden, so no popup leading to
        // edit, removal or drop can be opened.
        findViewById<ImageView>(R.id.ivMore).visibility = if (isDrop) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.txtDrop).visibility = if (isDrop) View.GONE else View.VISIBLE
        // Observers are attached before the detail request is fired by alias.
        initBus()
        initListener()
        viewModel.equipDetailApi(EquipmentAlias)
    }

    private fun initBus() {
        viewModel.liveDetailData.observe(this, Observer<EquipData> {
            // A null detail leaves the views as they are.
            if (it != null) {
                findViewById<TextView>(R.id.txtTitle).text = it.alias
                findViewById<TextView>(R.id.txtCurrentLeng).text = "${it.mileage ?: 0}km"
                // Progress is mileage over schedule as a percentage, truncated: mileage 30 and
                // schedule 120 give 25. A missing or zero schedule divides by 0.0, giving NaN
                // (toInt 0) for zero mileage or Infinity (toInt Int.MAX_VALUE) otherwise.
                findViewById<ProgressBar>(R.id.progress).progress = (((it.mileage ?: 0).toDouble() / (it.schedule
                        ?: 0))
                        * 100).toInt()
                // Overrun check: mileage 125 against schedule 110 is 15 over and uses #E60012,
                // while 118 against 110 is only 8 over and keeps #333333.
                if ((it.mileage ?: 0) - (it.schedule ?: 0) > 10) {
                    findViewById<TextView>(R.id.txtCurrentLeng).setTextColor(Color.parseColor("#E60012"))
                } else {
                    findViewById<TextView>(R.id.txtCurrentLeng).setTextColor(Color.parseColor("#333333"))
                }
                // Remaining distance is schedule minus mileage and goes negative once the target
                // is passed, so 110 minus 125 shows -15km.
                findViewById<TextView>(R.id.txtCurrent).text =
                        "距离目标还有${(it.schedule ?: 0) - (it.mileage ?: 0)}km"
                findViewById<TextView>(R.id.txtName).text =
                        it.brandname
                findViewById<TextView>(R.id.txtLeft).text =
                        "${it.schedule ?: 0}km"
                findViewById<TextView>(R.id.txtRight).text =
                        "${(it.lenghOftime?:0)/ 60}:${(it.lenghOftime?:0) % 60}"
                // With no image URL, a built-in drawable is chosen by type 1 to 8; any other type
                // leaves ivCover unchanged.
                if (it.equipmentImg.isNullOrEmpty()) {
                    when (it.type) {
                        1 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_toukui_has)
                        2 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_yanjing_has)
                        3 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_xuefu_has)
                        4 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_single_has)
                        5 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_xueku_has)
                        6 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_guding_has)
                        7 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_xuexie_has)
                        8 -> findViewById<ImageView>(R.id.ivCover).setImageResource(R.mipmap.ic_equip_shouzhang_has)
                    }
                } else {
                    it.equipmentImg?.let { it1 -> findViewById<ImageView>(R.id.ivCover).loadPic(it1) }
                }
            }
        })
        // Removal and drop success are handled alike: only a true value posts refresh_equip on
        // LiveEventBus so listeners can reload, and then this screen closes.
        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_equip").postValue(true)
                finish()
            }
        })
        viewModel.liveDropData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_equip").postValue(true)
                finish()
            }
        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            showEditPop()
        }

        findViewById<TextView>(R.id.txtDrop).setOnClickListener {
            showDropPop()
        }
    }


    /**
     * Bottom-aligned menu as wide as the screen, with a background dimmed to 0.5 and with focus
     * and outside touches enabled.
     */
    private fun showEditPop() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_edit_equip)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(screenWidth(this))
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { easyPopup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        // Once the popup's real size is known, its content view hides the status
                        // bar: on SDK 12 to 18 only the fullscreen flag is set, and elsewhere
                        // immersive sticky is added.
                        easyPopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        easyPopup.popupWindow.contentView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
                .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtEdit).setOnClickListener {
            mJubaoPop.dismiss()
            // Edit only opens when the view model holds loaded detail; a result from the edit
            // screen is handled in onActivityResult.
            viewModel.equipData?.let {
                EquipEditActivity.start(this, it)
            }
        }

        mJubaoPop.findViewById<TextView>(R.id.txtDelete).setOnClickListener {
            mJubaoPop.dismiss()
            // Delete does not call the API directly; it first asks for confirmation.
            showRemovePop()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // vertical gravity 4 (align bottom), horizontal gravity 0 (center)
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), YGravity.ALIGN_BOTTOM, 0, 0, 0)
    }


    /**
     * Centered confirmation built on pop_center_dialog; its message text is replaced after
     * creation.
     */
    private fun showRemovePop() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { easyPopup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        easyPopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        easyPopup.popupWindow.contentView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
                .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "移出该装备，您将无法再对它进行追踪，确定要移除该装备吗 ？"

        mJubaoPop.findViewById<TextView>(R.id.txtConfirm).setOnClickListener {
            mJubaoPop.dismiss()
            // equipDeleteApi takes no argument, unlike the detail and drop calls, which pass
            // EquipmentAlias; the liveDeleteData observer closes the screen on success.
            viewModel.equipDeleteApi()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // centered both ways
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }


    /**
     * Same dialog layout and window setup as showRemovePop, differing only in the message and in
     * the call made on confirm.
     */
    private fun showDropPop() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { easyPopup, _, _, _, _ ->
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        easyPopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        easyPopup.popupWindow.contentView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
                .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "淘汰该装备，您将无法再对它进行追踪，确定要淘汰该装备吗 ？"

        mJubaoPop.findViewById<TextView>(R.id.txtConfirm).setOnClickListener {
            mJubaoPop.dismiss()
            // Dropping is keyed by the alias stored by start; success comes back through
            // liveDropData.
            viewModel.equipDropApi(EquipmentAlias)
        }

        mJubaoPop.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // centered both ways
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for REQUEST_EQUIP_EDIT reloads the detail. Anything else goes to the
        // base class.
        if (requestCode == EquipEditActivity.REQUEST_EQUIP_EDIT && resultCode == Activity.RESULT_OK) {
            // Reloading pushes a fresh value through liveDetailData, so the observer in initBus
            // repaints every field.
            viewModel.equipDetailApi(EquipmentAlias)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
