/*
 * Form screen for adding a piece of equipment, whose cover image and type come from
 * EquipListActivity.CURRENTTYPE. Setup in onActivityCreated gets the view model, registers
 * observers and listeners, then requests the distance options, which arrive through
 * liveDistanceData into the view model's distanceList. A popup built from that list stores the
 * chosen number in viewModel.distance and shows it with a km suffix. Save checks that name and
 * distance are filled, then sends every field through equipBrandAddApi. A true result on
 * liveAddData posts refresh_equip on LiveEventBus and finishes the host activity.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.EquipAddViewModel
import com.zyyoona7.popup.EasyPopup

class EquipAddFragment : Fragment() {
    /**
     * Holds the most recently built distance popup so that a list click can dismiss it; each tap
     * on the distance field replaces it with a new popup.
     */
    private var mDistancePop: EasyPopup? = null

    companion object {
        fun newInstance() =
            EquipAddFragment()
    }

    /**
     * Assigned in onActivityCreated, and read by the observers and click handlers, so none of them
     * may run before that assignment.
     */
    private lateinit var viewModel: EquipAddViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.equip_add_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity.
        viewModel = ViewModelProviders.of(this).get(EquipAddViewModel::class.java)
        // The current equipment type picks the cover image
        when (EquipListActivity.CURRENTTYPE) {
            // A type outside 1 to 8 matches no branch and keeps whatever image the layout defines.
            1 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_toukui_has)
            2 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_yanjing_has)
            3 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_xuefu_has)
            4 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_single_has)
            5 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_xueku_has)
            6 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_guding_has)
            7 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_xuexie_has)
            8 -> requireView().findViewById<ImageView>(R.id.ivCover)
                .setImageResource(R.mipmap.ic_equip_shouzhang_has)
        }
        initBus()
        initListener()
        // The options request comes last, after the observer that copies its result into
        // distanceList is in place.
        viewModel.distanceOptionApi()
    }

    private fun initBus() {
        viewModel.liveDistanceData.observe(this, Observer {
            if (it != null) {
                // Each emission replaces the list's contents; a null emission changes nothing.
                viewModel.distanceList.clear()
                viewModel.distanceList.addAll(it)
            }
        })
        viewModel.liveAddData.observe(this,
            Observer {
                // Only an explicit true counts as success; false or null leaves the form open for
                // another attempt. The cast assumes the fragment is attached to an Activity.
                if (it == true) {
                    LiveEventBus.get().with("refresh_equip")
                        .postValue(true)
                    (context as Activity).finish()
                }
            })
    }

    private fun initListener() {
        // Both watchers rerun editBtnColor after every change, so the save background follows the
        // fields. Text set by the popup on the distance field also fires this watcher.
        requireView().findViewById<TextView>(R.id.edtDistance).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                editBtnColor()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        requireView().findViewById<EditText>(R.id.edtName).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                editBtnColor()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // The list handed over is the live distanceList, so tapping before options arrive opens a
        // popup with no rows.
        requireView().findViewById<TextView>(R.id.edtDistance)
            .setOnClickListener {
                val textView = requireView().findViewById<TextView>(R.id.edtDistance)
                createDistancePop(textView, "选择目标里程", viewModel.distanceList)
            }

        requireView().findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener {
                (context as Activity).finish()
            }

        requireView().findViewById<TextView>(R.id.txtSave)
            .setOnClickListener {
                // Brand, style and color are optional and are sent exactly as entered, possibly
                // empty; only name and distance are required.
                if (requireView().findViewById<EditText>(R.id.edtName).text.isNullOrEmpty()) {
                    niceContext().niceToast("请填写别名")
                    return@setOnClickListener
                }
                // This check reads the displayed text, but the value sent is viewModel.distance,
                // which only a popup click sets.
                if (requireView().findViewById<TextView>(R.id.edtDistance).text.isNullOrEmpty()) {
                    niceContext().niceToast("请设置距离")
                    return@setOnClickListener
                }
                viewModel.equipBrandAddApi(
                    requireView().findViewById<EditText>(R.id.edtBrand).text.toString(),
                    requireView().findViewById<EditText>(R.id.edtStyle).text.toString(),
                    viewModel.distance.toString(),
                    requireView().findViewById<EditText>(R.id.edtColor).text.toString(),
                    EquipListActivity.CURRENTTYPE.toString(),
                    requireView().findViewById<EditText>(R.id.edtName).text.toString()
                )
            }
    }

    /**
     * Builds a fresh popup on every call from pop_time_long, fills its list with GroupItemAdapter
     * and shows it over the fragment's root layout.
     */
    private fun createDistancePop(
        textView: TextView,
        title: String,
        list: List<Int>
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        view.findViewById<TextView>(R.id.txtTitle).text = title
        val mRvItem = view.findViewById<RecyclerView>(R.id.rvItem)
        mRvItem.layoutManager = LinearLayoutManager(context)
        mRvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(obj: Any) {
                // Any click closes the popup; only an Int item updates the field and
                // viewModel.distance, for example 10 is shown as "10km".
                mDistancePop?.dismiss()
                if (obj is Int) {
                    textView.text = "${obj}km"
                    viewModel.distance = obj
                }
            }
        })
        // Height is 52 dp per row plus 74 dp, capped at 334 once there are more than five rows: 0
        // rows give 74, 3 give 230, 5 give exactly 334, and 6 or more stay at 334.
        mDistancePop = EasyPopup.create()
            .setContentView(view)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(
                context!!.dpToPx(if (list.size > 5) 334 else (list.size * 52 + 74))
            )
            .setOnRealWHAlreadyListener(DistancePopSystemUiListener)
            .apply()
        mDistancePop?.showAtAnchorView(
            requireView().findViewById<ConstraintLayout>(R.id.root),
            0, 0, 0, 0
        )
    }

    /**
     * The save button turns blue only when both name and distance have text; otherwise it is dark
     * gray. Only the background changes, so a gray button still runs the save handler, which does
     * its own checks.
     */
    private fun editBtnColor() {
        val editTextBlue =
            (requireView().findViewById<EditText>(R.id.edtName).text.isNotEmpty() && requireView().findViewById<TextView>(
                R.id.edtDistance
            ).text.isNotEmpty())

        requireView().findViewById<TextView>(R.id.txtSave)
            .setBackgroundResource(if (editTextBlue) R.drawable.shape_round_blue else R.drawable.shape_round_dark_gray)
    }
}
