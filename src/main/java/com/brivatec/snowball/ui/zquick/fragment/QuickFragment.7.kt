package com.brivatec.snowball.ui.zquick.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup

/**
 * Screen where people are added, by hand or from friends, a snow site is chosen and the price is
 * refreshed whenever either changes.
 */
class QuickFragment : BaseFragment() {

    private lateinit var viewModel: QuickViewModel
    private fun insertPeople(people: AddPeopleData, index: Int? = -1, refreshPrice: Boolean? = true) {
        val peoView = LayoutInflater.from(context).inflate(R.layout.item_quick2_people, null)
        // The tag carries the person so the row can be mapped back to its data.
        peoView.tag = people
        if (people.self == true) { // 本人
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(本人)"
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).apply {
                // The self entry's check icon is hidden while QuickActivity2.mRePay is set, so it
                // cannot be toggled.
                visibility = if (QuickActivity2.mRePay) View.GONE else View.VISIBLE
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).apply {
                setImageResource(if ( people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // Only an explicit false reacts to a tap. A null or already-checked self entry is
                // ignored, and clearSelectAll runs before this entry is marked, so only one entry
                // stays checked.
                if (people.checked != false) return@setNetClick
                clearSelectAll()
                peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(R.mipmap.img_quick_ok)
                people.checked = true
                initPrice()
            }
        } else if (people.uid.isNullOrBlank()) { // 手动添加
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(手动)" + "  ${people.phone}  ${people.no}"
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // The view and the addPeoples entry are removed together so the list and the
                // layout stay in step before the price is recomputed.
                requireView().findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                initPrice()
            }
        } else { // 添加好友
            peoView.findViewById<TextView>(R.id.txtPeople).apply {
                text = people.name + "(好友)"
            }
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                requireView().findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)

                var removePeople: PeopleListResult.PeopleData? = null
                PeopleSelectActivity.selectList.forEach {
                    // Friends are matched by turning the numeric accountId into a string and
                    // comparing it with the uid stored when the friend was added.
                    if (it.accountId.toString() == people.uid) {
                        removePeople = it
                    }
                }
                // Removal happens after the loop, because removing from selectList inside forEach
                // would modify the list while it is being iterated. If several entries match, the
                // last one is removed.
                if (removePeople != null) {
                    PeopleSelectActivity.selectList.remove(removePeople!!)
                }
                initPrice()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llPeoples).addView(peoView)
        viewModel.addPeoples.add(people)
        // Only an explicit true recomputes the price. Callers adding several people can pass false
        // and recompute once at the end.
        if (refreshPrice == true) {
            initPrice()
        }
    }
    /**
     * Prompts for real-name verification. The right button opens SettingActivity and the left one
     * just closes the popup.
     */
    fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).apply {
            text = "系统检测您未实名认证，\n需要实名认证"
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).apply {
            text = "去实名认证"
            setNetClick {
                mJubaoPop.dismiss()
                SettingActivity.startActivity(activity!!, true)
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).apply {
            text = "取消"
            setNetClick {
                mJubaoPop.dismiss()
            }
        }

        mJubaoPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }

    /**
     * With a person, the fields are prefilled and that person is updated. Without one, a new
     * manually entered person is created.
     */
    private fun showAddPop(people: AddPeopleData? = null) {
        val mAddPop = EasyPopup.create()
            .setContentView(activity!!, R.layout.pop_add_people)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()

        if (people != null) {
            mAddPop.findViewById<TextView>(R.id.edtName).apply {
                text = people.name
            }
            mAddPop.findViewById<TextView>(R.id.edtNo).apply {
                text = people.no
            }
            mAddPop.findViewById<TextView>(R.id.edtPhone).apply {
                text = people.phone
            }
        }
        mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Truncating resets the text, which fires onTextChanged again. The new length is
                // exactly 15, so the second call stops. The cursor is moved to the end of the cut
                // text. The 18 and 11 limits below work the same way.
                if (s.toString().length > 15) {
                    s.toString().substring(0, 15).let {
                        mAddPop.findViewById<TextView>(R.id.edtName).text = it
                        mAddPop.findViewById<EditText>(R.id.edtName).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.edtNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 18) {
                    s.toString().substring(0, 18).let {
                        mAddPop.findViewById<TextView>(R.id.edtNo).text = it
                        mAddPop.findViewById<EditText>(R.id.edtNo).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length > 11) {
                    s.toString().substring(0, 11).let {
                        mAddPop.findViewById<TextView>(R.id.edtPhone).text = it
                        mAddPop.findViewById<EditText>(R.id.edtPhone).setSelection(it.length)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })
        // 取消按钮
        mAddPop.findViewById<TextView>(R.id.txtLeft).apply {
            setNetClick {
                mAddPop.dismiss()
            }
        }
        // 确定按钮
        mAddPop.findViewById<TextView>(R.id.txtRight).apply {
            setNetClick {
                val name = mAddPop.findViewById<TextView>(R.id.edtName).text
                val no = mAddPop.findViewById<TextView>(R.id.edtNo).text
                val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text
                // Accepted lengths: name 2 to 15 characters, number 15 to 18, phone exactly 11.
                // Any failure shows the same toast and keeps the popup open.
                if (name.length < 2 || name.length > 15) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                if (no.length < 15 || no.length > 18) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                if (phone.length != 11) {
                    niceToast(niceContext(), "填入信息不正确")
                    return@setNetClick
                }
                if (people != null) {
                    val index = viewModel.addPeoples.indexOf(people)
                    people.name = name.toString()
                    people.no = no.toString()
                    people.phone = phone.toString()
                    insertPeople(people, index)
                } else {
                    // 手动添加的人
                    val addP = AddPeopleData("", name.toString(), no.toString(), phone.toString(), false)
                    insertPeople(addP)
                }
                mAddPop.dismiss()
            }
        }
        mAddPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.rootView), 4, 0, 0, 0)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                viewModel.selectSnow = SnowData()
                // snowId and price must be present and numeric, and snowId is read again below to
                // load the cash volume list for the new site.
                viewModel.selectSnow?.siteId = data.getStringExtra("snowId")!!.toInt()
                viewModel.selectSnow?.siteName = data.getStringExtra("snowName")
                viewModel.selectSnow?.highestPrice = data.getStringExtra("price")!!.toDouble()
                requireView().findViewById<TextView>(R.id.txtSnowSiteContent).apply {
                    text = viewModel.selectSnow?.siteName
                }
                // Changing the site clears every checked entry before the cash volume list is
                // reloaded for it.
                clearSelectAll()
                viewModel.cashVolumeList(data.getStringExtra("snowId")!!)
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) { // 添加好友返回
            // Expects a PeopleData under "result_add_single". The friend is added as a non-self
            // entry keyed by its accountId.
            val people = (data?.getSerializableExtra("result_add_single")) as PeopleListResult.PeopleData
            val addP = AddPeopleData()
            addP.name = people.nickName
            addP.uid = people.accountId.toString()
            addP.self = false
            insertPeople(addP)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
