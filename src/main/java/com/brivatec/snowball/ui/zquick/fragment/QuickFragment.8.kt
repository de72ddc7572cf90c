package com.brivatec.snowball.ui.zquick.fragment

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zgroup.adapter.GroupItemAdapter
import com.brivatec.snowball.ui.zquick.viewmodel.QuickViewModel
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

// Excerpt of QuickFragment: builds and shows the time-length, equipment,
// safe and payment popups, and wires their item and button callbacks.
// initPrice() and payFunction() are declared in other parts of this class.
class QuickFragment : BaseFragment() {

    private lateinit var viewModel: QuickViewModel

    /**
     * Each field holds the most recently created popup, and the item listeners dismiss through it,
     * so opening a new one replaces what they close.
     */
    private var mTimeLongPop: EasyPopup? = null
    private var mEquipPop: EasyPopup? = null
    private var mSafePop: EasyPopup? = null
    private var mPayPop: EasyPopup? = null

    private fun createTimeLongPop(
        textView: TextView,
        name: String,
        list: MutableList<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                // The popup closes on any click, even when the item is not a SetStringData and
                // nothing is selected.
                mTimeLongPop?.dismiss()
                if (any is GroupSetResult.SetStringData) {
                    textView.text = any.name
                    // The selection is stored before initPrice() so the recalculated price uses
                    // the new time length.
                    viewModel.selectLong = any

                    //最后生成价格
                    initPrice()
                }
            }
        })
        // Rows are 52 dp plus 74 dp for the title area, so 3 items give 230 dp and an empty list
        // gives 74 dp. Five items already reach 334 dp, so the cap above five makes the list
        // scroll without changing height at the boundary.
        mTimeLongPop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()
        // requireView() throws if the fragment's view is not created, so these popups may only be
        // opened while the view exists.
        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mTimeLongPop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    private fun createEquipPop(
        textView: TextView,
        name: String,
        list: MutableList<GroupSetResult.SetStringData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mEquipPop?.dismiss()
                if (any is GroupSetResult.SetStringData) {
                    textView.text = any.name
                    // The selection is stored before initPrice() so the price reflects the new
                    // equipment.
                    viewModel.selectEquip = any

                    //最后生成价格
                    initPrice()
                }
            }
        })

        mEquipPop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()

        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mEquipPop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    private fun createSafePop(
        textView: TextView,
        name: String,
        list: MutableList<SafeListResult.SafeData>
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_time_long, null)
        val txtTitle = contentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = name
        val rvItem = contentView.findViewById<RecyclerView>(R.id.rvItem)
        rvItem.layoutManager = LinearLayoutManager(context)
        rvItem.adapter = GroupItemAdapter(list, object : GroupItemAdapter.IClickListener {
            override fun click(any: Any) {
                mSafePop?.dismiss()
                if (any is SafeListResult.SafeData) {
                    textView.text = any.insurance_name.toString()
                    // The selection is stored before initPrice() so the price reflects the chosen
                    // insurance.
                    viewModel.selectSafe = any

                    //最后生成价格
                    initPrice()
                }
            }
        })

        mSafePop = EasyPopup.create()
            .setContentView(contentView)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setHeight(if (list.size > 5) dpToPx(niceContext(), 334) else dpToPx(niceContext(),list.size * 52 + 74))
            .apply()

        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mSafePop?.showAtAnchorView(parentView, 0, 0, 0, 0)
    }

    private fun createPayPop() {
        // The choice is staged in this local and written to viewModel.payType only when Pay is
        // tapped, so Cancel or an outside tap leaves the earlier payment type unchanged.
        var tempPayType = viewModel.payType

        mPayPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true) //是否允许点击PopupWindow之外的地方消失
            .setBackgroundDimEnable(true) //弹窗背景是否变暗
            .setWidth(screenWidth(niceContext()))
            .setDimValue(0.5f)
            .apply()

        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            // The Wx and Ali icons are toggled together so only one option ever shows as selected.
            tempPayType = "weixin"
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setNetClick {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            tempPayType = "alipay"
        }
        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setNetClick {
            mPayPop?.dismiss()
        }
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setNetClick {
            //保存值
            viewModel.payType = tempPayType
            //关掉
            mPayPop?.dismiss()
            //支付
            payFunction()
        }

        val mDisposable = CompositeDisposable()
        // take(100) emits 0 through 99 once per second, so the label counts down from
        // toRunTime(3600) to toRunTime(3501) and then stops updating while the popup stays open.
        mDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS).take(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong ->
                    mPayPop?.findViewById<TextView>(R.id.txtValue)
                        ?.apply { text = toRunTime(niceContext(), 3600 - aLong.toInt()) }
                }, {}, {})
        )
        // Each popup gets its own CompositeDisposable, and dismissing it by any route disposes the
        // countdown so the timer no longer updates a closed popup.
        mPayPop?.setOnDismissListener {
            mDisposable.dispose()
        }
        val parentView = requireView().findViewById<ConstraintLayout>(R.id.rootView)
        mPayPop?.showAtAnchorView(parentView, 4, 0, 0, 0)
    }

}
