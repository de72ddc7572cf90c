package com.brivatec.snowball.ui.zquick.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.cyrenex.TicketNormalPop
import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.fragment_quick.*
import java.util.Calendar

class QuickFragment : BaseFragment() {
    private lateinit var viewModel: QuickViewModel
    private var mTimeLongPop: EasyPopup? = null
    private var mSafePop: EasyPopup? = null
    private var mEquipPop: EasyPopup? = null
    private var mPayPop: EasyPopup? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    var pop: TicketTimePop? = null
    private var pop2: TicketNormalPop? = null

    override fun initLoading(): View {
        return loading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quick, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(QuickViewModel::class.java)
        // The ViewModel is scoped to this fragment and can outlive its view, so the list is
        // cleared before the two equipment options are added again; otherwise they would repeat
        // each time the view is rebuilt.
        viewModel.listEquip.clear()
        viewModel.listEquip.add(GroupSetResult.SetStringData(1, "包含雪具"))
        viewModel.listEquip.add(GroupSetResult.SetStringData(2, "不包含雪具"))
        txtPay.isClickable = false
        initListener()
        initBus()
        txtPrice.text="0"
        // mRePay controls both the discount label here and the verify flag of the user added
        // below. When it is false, that flag is always false.
        if (QuickActivity2.mRePay) {
            txtDistance.visibility = View.VISIBLE
            // The stored rate is multiplied by ten for the label, so 0.8 reads as 8折.
            txtDistance.text = "(${QuickActivity2.mDistance * 10}折)"
        } else {
            txtDistance.visibility = View.GONE
        }
        // Add the signed-in user to the list of people
        insertPeople(
            AddPeopleData(
                SnowApp.instance.mDataRepository.user?.accountId, SnowApp.instance.mDataRepository.user?.nickName,
                "",
                "", true, if (QuickActivity2.mRePay) SnowApp.instance.mDataRepository.user?.verify ?: "" == "2" else false
            )
        )
        viewModel.safeListApi()

        initPrice()
    }
}
