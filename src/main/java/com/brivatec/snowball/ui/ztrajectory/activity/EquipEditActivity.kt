/*
 * Edits one equipment record, which start() hands over through a static field. onCreate builds the
 * view model first, since the observers, listeners and screen filling all read it, and then asks
 * for the distance options. Those options are copied into the view model's list, which the popup
 * reads. The user picks a distance and presses save. When the edit call reports back, the screen
 * sets RESULT_OK, posts "refresh_equip" on the event bus and finishes.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.EquipData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipEditViewModel
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

/**
 * 描述：装备编辑
 */
class EquipEditActivity : BaseActivity() {
	/**
	 * Assigned in onCreate before initBus, initListener or initData run.
	 */
	private lateinit var viewModel: EquipEditViewModel
	/**
	 * A new popup replaces this on each tap of the distance field; the item click uses it to
	 * dismiss.
	 */
	private var mDistancePop: EasyPopup? = null

	companion object {
		const val REQUEST_EQUIP_EDIT = 110
		/**
		 * Static, so it holds whatever the last start() call passed. If it is null, the screen
		 * shows "0km" and sets no cover image.
		 */
		var equip: EquipData? = null

		/**
		 * The context is cast to Activity, so any other context throws. The caller gets the result
		 * under REQUEST_EQUIP_EDIT (110).
		 */
		fun start(context: Context, obj: EquipData) {
			equip = obj
			(context as Activity).startActivityForResult(Intent(context, EquipEditActivity::class.java),
					REQUEST_EQUIP_EDIT)
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_equip_edit
	}

	override fun initLoading(): View? {
		return null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel = ViewModelProviders.of(this).get(EquipEditViewModel::class.java)
		initBus()
		initListener()
		initData()
		// Until the observer fills distanceList, the popup opens empty.
		viewModel.distanceOptionApi()
	}

	private fun initData() {
		// When there is no image URL, types 1 to 8 pick a local drawable. Any other type keeps the
		// layout's default cover.
		if (equip?.equipmentImg.isNullOrEmpty()) {//本地库
			when (equip?.type) {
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
			equip?.equipmentImg?.let { findViewById<ImageView>(R.id.ivCover).loadPic(it) }
		}
		// The colour field is only overwritten when the record has a colour.
		if (!equip?.equipmentColour.isNullOrEmpty()) findViewById<EditText>(R.id.edtColor).setText(equip?.equipmentColour)
		findViewById<TextView>(R.id.txtName).text = equip?.alias
		findViewById<EditText>(R.id.edtName).setText(equip?.alias)
		// initListener has already run, so this setText fires the watcher and calls editBtnColor
		// once. The name was set first, so the button starts gray.
		findViewById<TextView>(R.id.edtDistance).text = "${equip?.schedule ?: 0}km"
		// Save sends this value, not the displayed text.
		viewModel.distance = equip?.schedule ?: 0
	}

	private fun initBus() {
		viewModel.liveDistanceData.observe(this, Observer {
			// A null emission is ignored.
			it ?: return@Observer
			// Options replace the contents of the same list the popup reads, so the popup is empty until
			// this data arrives.
			viewModel.distanceList.clear()
			viewModel.distanceList.addAll(it)
		})

		viewModel.liveEditData.observe(this, Observer {
			setResult(RESULT_OK)
			LiveEventBus.get().with("refresh_equip").postValue(true)//刷新装备数据
			finish()
		})

	}

	private fun initListener() {
		// Only distance changes recolour the save button; typing a name or colour does not.
		findViewById<TextView>(R.id.edtDistance).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				editBtnColor()
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

		})

		findViewById<TextView>(R.id.edtDistance).setOnClickListener {
			createDistancePop(findViewById(R.id.edtDistance), "选择目标里程", viewModel.distanceList)
		}

		findViewById<ImageView>(R.id.ivBack).setOnClickListener {
			finish()
		}

		findViewById<TextView>(R.id.txtSave).setOnClickListener {
			if (findViewById<TextView>(R.id.edtDistance).text.isNullOrEmpty()) {
				niceToast("请选择距离")
				return@setOnClickListener
			}
			// Sends the name, id, colour and distance as strings. The save button's colour does
			// not block this call.
			viewModel.equipEditApi(findViewById<EditText>(R.id.edtName).text.toString(),
					equip?.equipmentId.toString(),
					findViewById<EditText>(R.id.edtColor).text.toString(),
					viewModel.distance.toString())
		}

	}

	/**
	 * The button turns blue only if colour and distance are non-empty and both the distance and
	 * the name differ from the originals. For example, with schedule 10 and alias "A", picking 20
	 * while keeping "A" stays gray.
	 */
	private fun editBtnColor() {
		val color =
				//编辑
				findViewById<EditText>(R.id.edtColor).text.isNotEmpty()
						&& findViewById<TextView>(R.id.edtDistance).text.isNotEmpty()
						&& (!findViewById<TextView>(R.id.edtDistance).text.toString().equals("${equip?.schedule ?: 0}km")
						&& !findViewById<EditText>(R.id.edtName).text.toString().equals(equip?.alias))

		findViewById<TextView>(R.id.txtSave).setBackgroundResource(
				if (color) R.drawable.shape_round_blue else R.drawable.shape_round_dark_gray)
	}

	private fun createDistancePop(textView: TextView, title: String, list: MutableList<Int>) {
		val contentView = LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
		contentView.findViewById<TextView>(R.id.txtTitle).text = title
		val recyclerView: RecyclerView = contentView.findViewById(R.id.rvItem)
		recyclerView.layoutManager = LinearLayoutManager(this)
		// The adapter gets the view model's list itself.
		recyclerView.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
			override fun click(obj: Any) {
				mDistancePop?.dismiss()
				// The popup is dismissed for any item, but only Int items update the text and the
				// distance.
				if (obj is Int) {
					textView.text = "${obj}km"
					viewModel.distance = obj
				}
			}
		})
		// With more than 5 options the height is capped at 334dp; otherwise each row takes 52dp
		// plus 74dp. For example, 3 options give 230dp and none give 74dp.
		mDistancePop = EasyPopup.create()
				.setContentView(contentView)
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setDimValue(0.5f)
				.setHeight(dpToPx(this, if (list.size > 5) 334 else list.size * 52 + 20 + 54))
				.setOnRealWHAlreadyListener { popup, offsetX, offsetY, viewWidth, viewHeight ->
					if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
						// API 12 to 18 get only the fullscreen flag; other levels also get
						// immersive sticky.
						popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
					} else {
						popup.popupWindow.contentView.systemUiVisibility =
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
					}
				}
				.apply()
		mDistancePop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
	}
}
