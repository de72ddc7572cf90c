package com.brivatec.snowball.ui.zquick.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup

// This file shows part of the class QuickActivity2. This part builds the people rows of the quick page
// and shows the popups for adding a person and for self real-name verification.
class QuickActivity2 : BaseActivity() {

    private lateinit var viewModel: QuickViewModel

    companion object {
        private var mRePay = false
    }

    // The index is accepted but the row is always appended at the end.
    private fun insertPeople(people: AddPeopleData, index: Int? = -1, refreshPrice: Boolean? = true) {
        val peoView = LayoutInflater.from(this).inflate(R.layout.item_quick2_people, null)
        peoView.tag = people
        if (people.self == true) {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(本人)"
            // While mRePay is set, the self row shows no toggle icon, so its checked state cannot
            // be changed from here.
            peoView.findViewById<ImageView>(R.id.ivPeople).visibility = if (mRePay) View.GONE else View.VISIBLE
            peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // A null checked value counts as unchecked, so the first tap sets it to true.
                people.checked = people.checked != true
                peoView.findViewById<ImageView>(R.id.ivPeople).setImageResource(if (people.checked == true) R.mipmap.img_quick_ok else R.mipmap.img_quick_no)
                initPrice()
            }
        } else if (people.uid.isNullOrBlank()) {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(手动)  ${people.phone}  ${people.no}"
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                // The view row and its entry in viewModel.addPeoples are removed together so that
                // initPrice sees the same list that is shown.
                findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                initPrice()
            }
        } else {
            peoView.findViewById<TextView>(R.id.txtPeople).text = "${people.name}(好友)"
            peoView.findViewById<ImageView>(R.id.ivPeople).setNetClick {
                findViewById<LinearLayout>(R.id.llPeoples).removeView(peoView)
                viewModel.addPeoples.remove(people)
                // The friend is also dropped from the shared selection list, which holds accountId
                // values that are compared with uid as strings. Only the last match is removed.
                val removePeople = PeopleSelectActivity.selectList.findLast { "${it.accountId}" == people.uid }
                removePeople?.let { PeopleSelectActivity.selectList.remove(it) }
                initPrice()
            }
        }
        // Each added row has a matching entry in viewModel.addPeoples, and the row's tag holds
        // that same object.
        findViewById<LinearLayout>(R.id.llPeoples).addView(peoView)
        viewModel.addPeoples.add(people)
        // Passing false lets a caller add several rows and recalculate the price once at the end.
        if (refreshPrice == true) {
            initPrice()
        }
    }

    fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n需要实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            mJubaoPop.dismiss()
            SettingActivity.startActivity(this, true)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 0, 0, 0, 0)
    }

    private fun showAddPop(people: AddPeopleData? = null) {
        val mAddPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_add_people)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        people?.let {
            mAddPop.findViewById<TextView>(R.id.edtName).text = it.name
            mAddPop.findViewById<TextView>(R.id.edtNo).text = it.no
            mAddPop.findViewById<TextView>(R.id.edtPhone).text = it.phone
        }
        mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.edtNo).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        var isOk = true
                        it.toString()
                        // Chinese characters are not allowed in an ID number
                        for (c in it) {
                            // This range is the CJK Unified Ideographs block. If any character in
                            // it is found, the whole field is cleared, not just that character.
                            if (c in '\u4e00'..'\u9fff') {
                                isOk = false
                            }
                        }
                        if (!isOk) {
                            // Clearing the field calls this watcher again with empty text, which
                            // skips all checks, so the calls do not loop.
                            mAddPop.findViewById<TextView>(R.id.edtNo).text = ""
                            niceToast("请输入正确身份证数据")
                            return
                        }
                        if (it.length > 18) {
                            // Setting the text calls this watcher again. The second pass sees
                            // exactly 18 characters and stops. For example, 19 typed characters
                            // are cut back to the first 18.
                            mAddPop.findViewById<TextView>(R.id.edtNo).text = it.subSequence(0, 18)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mAddPop.findViewById<TextView>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mAddPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            mAddPop.dismiss()
        }
        mAddPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            val name = mAddPop.findViewById<TextView>(R.id.edtName).text
            val no = mAddPop.findViewById<TextView>(R.id.edtNo).text
            val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text
            // All lengths are counted in characters. The name must be 2 to 15, the ID number 15 to
            // 18, and the phone exactly 11.
            if (name.length >= 2 && name.length <= 15 && no.length >= 15 && no.length <= 18 && phone.length == 11) {
                if (people != null) {
                    val index = viewModel.addPeoples.indexOf(people)
                    // When editing, the fields of the existing object are overwritten in place, so
                    // the same instance already in viewModel.addPeoples changes as well.
                    people.name = name.toString()
                    people.no = no.toString()
                    people.phone = phone.toString()
                    insertPeople(people, index)
                } else {
                    val addPeople = AddPeopleData("", name.toString(), no.toString(), phone.toString(), false)
                    insertPeople(addPeople)
                }
                mAddPop.dismiss()
            } else {
                niceToast("填入信息不正确")
            }
        }
        mAddPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView), 4, 0, 0, 0)
    }

}
