/*
 * Shows the user's address list and handles deleting an address and choosing the default. start
 * stores the title and canClose flag in companion fields, and onCreate reads them. Each list
 * delivered by the view model rebuilds the adapter. Events on the shared bus keys address_delete,
 * address_default and address_list_refresh drive the delete confirmation, the default change and
 * reloads. After a delete finishes, the deleted item is posted on address_update and the list is
 * fetched again.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.ui.adapter.AddressListAdapter
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.AddressListViewModel
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_address_list.*

class AddressListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_address_list
    override fun initLoading(): View? {
        return null
    }

    private lateinit var viewModel: AddressListViewModel
    // This field is assigned only when liveAddData first delivers a list, so the address_default
    // handler needs the list to have loaded first.
    private lateinit var adapter: AddressListAdapter


    companion object {
        /**
         * These companion fields outlive the activity, and each call to start overwrites them.
         * Opening the screen without start shows the last stored values.
         */
        var mTitleContent: String = ""
        var mCanClose: Boolean = false
        fun start(context: Context, msg: String, canClose: Boolean) {
            mTitleContent = msg
            mCanClose = canClose
            Intent(context, AddressListActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AddressListViewModel()
        initBus()
        initListener()
        txtTitle.text = mTitleContent
        viewModel.getAddressList()

    }

    private fun initBus() {
        viewModel.liveAddData.observe(this, Observer {
            // An empty result still installs an adapter so that old rows are cleared, and the
            // default image is shown in their place.
            if (it.isEmpty()) {
                rvList.defaulImg.visibility = View.VISIBLE
                initAdapter(emptyList())
            } else {
                rvList.defaulImg.visibility = View.GONE
                initAdapter(it)
            }
        })

        // This observer fires after addressDelete. The item kept in viewModel.delete is posted on
        // address_update before the list is reloaded.
        viewModel.liveDelData.observe(this, Observer {
            LiveEventBus.get().with("address_update").postValue(viewModel.delete)
            viewModel.getAddressList()
        })

        LiveEventBus.get().with("address_list_refresh").observe(this, Observer {
            viewModel.getAddressList()
        })
        // A delete request stores the item and flags it as deleted before the confirmation opens,
        // so that liveDelData can later post it.
        LiveEventBus.get().with("address_delete", AddressListResult.Data::class.java)
            .observe(this, Observer {
                viewModel.delete = it
                viewModel.delete?.isDelete = true
                showSelfSetPop(it)
            })
        LiveEventBus.get().with("address_default", AddressListResult.Data::class.java)
            .observe(this, Observer {
                // The new selection is shown at once, then the whole address is saved again with
                // its current fields and a final argument of 1.
                adapter.updateSelect(it)
                viewModel.addressEdit(
                    it.uaId.toString(),
                    it.nickName.toString(),
                    it.phone.toString(),
                    it.area.toString(),
                    it.address.toString(),
                    1
                )

            })
    }

    private fun initListener() {
        icBack.setOnClickListener { finish() }
        txtOk.setOnClickListener { AddressActivity.start(this) }
    }

    private fun initAdapter(list: List<AddressListResult.Data>) {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        // Each new adapter gets the mCanClose value from the most recent start call.
        adapter = AddressListAdapter(list, mCanClose)
        rvList.wrapRecyclerView.layoutManager = manager
        rvList.wrapRecyclerView.adapter = adapter
    }

    // This builds a centred confirmation popup from pop_center_dialog. Only the right button calls
    // addressDelete, the left button only dismisses, and both buttons close the popup first.
    private fun showSelfSetPop(delete: AddressListResult.Data) {
        val mDeletePop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)  //加载布局
            .setFocusAndOutsideEnable(true)  //同时设置focusable和outsideTouchable为true
            .setBackgroundDimEnable(true)  //启用背景阴影
            .setDimValue(0.5f)  //设置阴影值
            .setOnRealWHAlreadyListener { popup, contentWidth, contentHeight, popWidth, popHeight ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    // API levels 12 to 18 use fullscreen with low profile. Every other level uses
                    // immersive sticky, as set in the branch below.
                    popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE
                } else {
                    popup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
            .apply()

        mDeletePop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtContent).text = "确认要删除此收货地址吗？"
        mDeletePop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtRight).text = "确认"
        mDeletePop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtRight)
            .setOnClickListener {
                mDeletePop.dismiss()
                viewModel.addressDelete(delete.uaId.toString())
            }
        mDeletePop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtLeft).text = "取消"
        mDeletePop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener {
                mDeletePop.dismiss()
            }
        // The popup is anchored to this activity's rootView, with all four position arguments set
        // to zero.
        mDeletePop.showAtAnchorView(
            this.findViewById<ConstraintLayout>(R.id.rootView),
            0,
            0,
            0,
            0
        )
    }
}
