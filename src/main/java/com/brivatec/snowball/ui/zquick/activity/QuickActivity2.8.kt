package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.pop_time_long.view.*
import java.util.concurrent.TimeUnit

/**
 * Each picker writes its choice into viewModel and, for duration, equipment and insurance, calls
 * initPrice so the price follows every change.
 */
class QuickActivity2 : BaseActivity() {
    private lateinit var viewModel: QuickViewModel

    private var mTimeLongPop : EasyPopup? = null
    private var mEquipPop : EasyPopup? = null
    private var mSafePop : EasyPopup? = null
    private var mPayPop : EasyPopup? = null

    //反馈
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 111 && resultCode == Activity.RESULT_OK){
            //选中雪场
            data?.let {
                viewModel.selectSnow = SnowData()
                viewModel.selectSnow?.siteId = it.getStringExtra("snowId").toInt()
                viewModel.selectSnow?.siteName = it.getStringExtra("snowName")
                viewModel.selectSnow?.highestPrice = it.getStringExtra("price").toDouble()
                findViewById<TextView>(R.id.txtSnowSiteContent).text = viewModel.selectSnow?.siteName

                clearSelectAll()
                // Passes the raw "snowId" string, not the parsed siteId.
                viewModel.cashVolumeList(it.getStringExtra("snowId"))
            }

        }else if (requestCode == 112 && resultCode == Activity.RESULT_OK){
            // If data is null, the unchecked cast throws rather than skipping the insert.
            val people = data?.getSerializableExtra("result_add_single") as PeopleListResult.PeopleData
            // uid is the account id as a string, and self is false for anyone picked here.
            insertPeople(AddPeopleData(name = people.nickName,uid = "${people.accountId}",self = false))
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds a new popup on every call and replaces mTimeLongPop, so the click handler always
     * dismisses the latest one.
     */
    private fun createTimeLongPop(txtDuration: TextView, title : String, list : MutableList<GroupSetResult.SetStringData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mTimeLongPop?.dismiss()
                if (any is GroupSetResult.SetStringData){
                    txtDuration.text = any.name
                    viewModel.selectLong = any
                    initPrice()
                }
            }
        })

        mTimeLongPop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mTimeLongPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    private fun createEquipPop(txtEquip: TextView, title : String, list : MutableList<GroupSetResult.SetStringData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mEquipPop?.dismiss()
                if (any is GroupSetResult.SetStringData){
                    txtEquip.text = any.name
                    viewModel.selectEquip = any
                    initPrice()
                }
            }
        })

        mEquipPop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mEquipPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    private fun createSafePop(txtSafe : TextView, title : String, list : MutableList<SafeListResult.SafeData>){
        val mContentView =
            LayoutInflater.from(this).inflate(R.layout.pop_time_long, null)
        mContentView.findViewById<TextView>(R.id.txtTitle).text = title
        mContentView.rvItem.layoutManager = LinearLayoutManager(this)
        mContentView.rvItem.adapter = GroupItemAdapter(list,object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mSafePop?.dismiss()
                if (any is SafeListResult.SafeData){
                    // A null insurance_name shows as the text "null" through the template.
                    txtSafe.text = "${any.insurance_name}"
                    viewModel.selectSafe = any
                    initPrice()
                }
            }
        })

        mSafePop = EasyPopup.create()
            .setContentView(mContentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(dpToPx(this,if (list.size > 5) 334 else (list.size * 52 + 74)))
            .apply()
        mSafePop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),0,0,0,0)
    }

    private fun createPayPop(){
        // The choice is kept locally and only copied to viewModel.payType when pay is tapped, so
        // cancelling or dismissing keeps the old type.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
            .setContentView(this,R.layout.pop_pay).setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this.niceContext()))
            .setDimValue(0.5f)
            .apply()
        // Both icons are set each time so exactly one shows as selected.
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }

        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }

        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setNetClick {
            mPayPop?.dismiss()
        }

        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setNetClick {

            viewModel.payType = payTempType
            mPayPop?.dismiss()

            payFunction()
        }

        val mComposite = CompositeDisposable()
        // Emits 0,1,2… once a second. The label shows 3600 minus the tick. take(100) stops it
        // after 100 ticks, so the last value shown is 3501. Errors and completion are ignored.
        mComposite.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(100)  //设置循环次数
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe (
                Consumer<Long>{ seconds ->
                    mPayPop?.findViewById<TextView>(R.id.txtValue)?.let {
                        it.text = toRunTime(this,3600- seconds.toInt())
                    }
                },
                {}, {}
            )
        )

        mPayPop?.setOnDismissListener {
            // Stops the countdown when the popup closes, so ticks no longer reach a dismissed
            // view.
            mComposite.clear()//取消计时器
        }
        mPayPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.rootView),4,0,0,0)

    }

}
