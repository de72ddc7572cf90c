/*
 * Lets the user give a piece of equipment an alias, colour and target distance, then submits it
 * for adding. The arguments bundle supplies the cover image, the brand and equipment names, and
 * the brand and equipment ids. Once the activity exists, the view model is obtained, the header is
 * filled, observers and listeners are registered, and only then are the distance options
 * requested. Tapping the distance field opens a picker built over viewModel.distanceList. Choosing
 * an entry stores it in distanceSelect, and that stored number, not the field text, is what save
 * sends.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipSelectViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.equip_select_fragment.*
import kotlinx.android.synthetic.main.pop_time_long.view.*

class EquipSelectFragment : Fragment() {

    companion object {
        fun newInstance() = EquipSelectFragment()
    }

    private lateinit var viewModel: EquipSelectViewModel
    private var mDistancePop: EasyPopup? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.equip_select_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EquipSelectViewModel::class.java)
        arguments?.let {
            // The equipmentImg argument is required whenever arguments exist, because the !!
            // throws if it is missing. The two spaces in the name line separate brand from
            // equipment.
            ivCover.loadPic(it.getString("equipmentImg")!!)
            txtName.text = "${it.getString("brandName")}  ${it.getString("equipmentName")}"
        }
        // Observers and listeners are attached before the request below is made.
        initBus()
        initListener()
        viewModel.distanceOptionApi()
    }

    private fun initBus() {
        viewModel.liveDistanceData.observe(this, Observer {
            it?.apply {
                // The results replace the contents of the same list the picker popup shows, so the
                // popup lists them only after this has run.
                viewModel.distanceList.clear()
                viewModel.distanceList.addAll(it)
            }
        })
        // Only an explicit true counts as success. The host activity is finished, and the
        // refresh_equip event is then posted with true for whoever listens for it.
        viewModel.liveAddData.observe(this, Observer {
            if (it == true) {
                (context as Activity).finish()
                LiveEventBus.get().with("refresh_equip").postValue(true)
            }
        })
    }

    private fun initListener() {
        // Both text watchers only recompute the save button background after each edit.
        edtName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                editBtnColor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edtDistance.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                editBtnColor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edtDistance.setOnClickListener {
            // A new popup is inflated on every tap, replacing the previous mDistancePop reference.
            // It lists whatever distanceList holds at that moment, which is empty until the
            // options response has arrived.
            createDistancePop(edtDistance, "选择目标里程", viewModel.distanceList)
        }
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // The alias is checked first, then the distance. The first empty one shows a toast and
        // stops the save.
        txtSave.setOnClickListener {
            if (edtName.text.isNullOrEmpty()) {
                niceContext().niceToast("请填写别名")
                return@setOnClickListener
            }
            if (edtDistance.text.isNullOrEmpty()) {
                niceContext().niceToast("请填写距离")
                return@setOnClickListener
            }
            // Nothing is sent without arguments. Both ids are required (!!). The colour text may
            // be empty, and the distance is distanceSelect as a string.
            arguments?.let {
                viewModel.equipAddApi(
                    it.getString("brandId")!!,
                    it.getString("equipmentId")!!,
                    edtName.text.toString(),
                    edtColor.text.toString(),
                    viewModel.distanceSelect.toString()
                )
            }

        }
    }

    // The picker writes into the given textView and stores the chosen value on the view model. It
    // is dismissed on any click, but only Int items are applied.
    private fun createDistancePop(textView: TextView, title: String, list: List<Int>) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        contentView.findViewById<TextView>(R.id.txtTitle).text = title
        contentView.rvItem.layoutManager = LinearLayoutManager(context)
        contentView.rvItem.adapter = GroupItemAdapter(list,
            object : GroupItemAdapter.IClickListener {
                override fun click(obj: Any) {
                    mDistancePop?.dismiss()
                    if (obj is Int) {
                        // Choosing 20, for example, shows "20km" in the field.
                        textView.text = "${obj}km"
                        viewModel.distanceSelect = obj
                    }
                }
            })
        // The reference is kept so the item click listener above can dismiss this popup.
        mDistancePop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(
                dpToPx(
                    context!!,
                    when {
                        // Height grows 52 dp per row on top of 74 dp and is capped above five
                        // rows. Three items give 3*52+74 = 230 dp, five items give exactly 334,
                        // and an empty list gives 74.
                        list.size > 5 -> 334
                        else -> list.size * 52 + 74
                    }
                )
            )
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->

                //下面这两行代码主要用来实现：即弹出的时候底部虚拟按键不显示。
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }.apply()
        // The popup is anchored on the fragment's root view with zero offsets.
        mDistancePop?.showAtAnchorView(root, 0, 0, 0, 0)
    }

    private fun editBtnColor() {
        txtSave.setBackgroundResource(
            when {
                // The button turns blue only when both the alias and the distance fields are
                // non-empty.
                edtName.text.isNotEmpty() && edtDistance.text.isNotEmpty() -> {
                    R.drawable.shape_round_blue
                }
                else -> {
                    R.drawable.shape_round_dark_gray
                }
            }
        )
    }


}
