/*
 * Shows an SOS screen that sends a rescue request, listens for server pushes about that request,
 * and lists the helpers who are coming. onCreate wires the long-press cancel and the click
 * listeners, subscribes to four LiveEventBus channels, and switches the layout into its calling
 * state when SnowApp.instance.sosId is nonzero. A successful send stores the returned id in
 * SnowApp.instance, and the cancel request later reads it from there. Pushes with error 200 either
 * close the screen or refresh the helper rows held by SosAdapter.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.internal.LinkedTreeMap
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.MinaSosRecData
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.widget.LongPressProgressView

class SosActivity : BaseActivity() {

    private val datas = arrayListOf<MinaSosRecData>()
    /**
     * Assigned in onCreate when the RecyclerView receives its adapter. The minasoscenter observer
     * compares pushed rows against its data and updates it.
     */
    private lateinit var adapter: SosAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_sos
    }

    override fun initLoading(): View {
        return findViewById<ProgressBar>(R.id.loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners and bus observers are registered before adapter is assigned below. The
        // observers only touch adapter when a message is delivered to them.
        initListener()
        initBus()
        val linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        findViewById<RecyclerView>(R.id.rvMessage).apply {
            layoutManager = linearLayoutManager
            adapter = SosAdapter().also {
                this@SosActivity.adapter = it
            }
        }
        // A nonzero sosId means a request is already active, so the screen opens straight into the
        // calling layout. That layout shows the list, the help link and the cancel controls, and
        // hides the send prompt and icon. The txtRight success handler applies the same view
        // states.
        if (SnowApp.instance.sosId != 0) {
            findViewById<RecyclerView>(R.id.rvMessage).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            findViewById<TextView>(R.id.txtTip).visibility = View.GONE
            findViewById<ImageView>(R.id.ivSos).visibility = View.GONE
            findViewById<TextView>(R.id.txtHelp).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.txtCancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtBottom).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtTitle).text = "呼救中"
        }
    }

    private fun initBus() {
        LiveEventBus
            .get()
            .with("minasosrec", S2CResponseVO::class.java)
            .observe(this, Observer {
                // Only error 200 closes the screen here; any other code on this channel is ignored
                // without a toast.
                if (it.error == 200) {
                    niceToast(it.exInfo)
                    finish()
                }
            })
        LiveEventBus
            .get()
            .with("minasoscomplete", S2CResponseVO::class.java)
            .observe(this, Observer {
                if (it.error == 200) {
                    niceToast("救援完成")
                    finish()
                }
            })
        LiveEventBus
            .get()
            .with("minasoscenter", S2CResponseVO::class.java)
            .observe(this, Observer {
                if (it.error == 200) {
                    if (it.data != null) {
                        // The payload is treated as a helper list only when its string form is
                        // bracketed, such as "[]" or "[{...}]". Any other shape leaves the rows
                        // already shown untouched.
                        if (it.data.toString().isNotEmpty() && it.data.toString().startsWith("[") && it.data.toString().endsWith("]")) {
                            val datas = it.data as ArrayList<LinkedTreeMap<String, Any>>
                            // Rows are replaced whenever the helpers or their details change; an
                            // equal list keeps the rows already shown.
                            if (datas != this@SosActivity.adapter.data) {
                                this@SosActivity.adapter.update(datas)
                            }
                        }
                    }
                }
            })
        LiveEventBus
            .get()
            .with("minasoscancel", S2CResponseVO::class.java)
            .observe(this, Observer {
                if (it.error == 200) {
                    // A 200 reply to this user's own cancel (C2S_User_SOS_CANCEL) shows a fixed
                    // toast, and any other 200 reply shows the server's exInfo. Both cases close
                    // the screen. Non-200 replies only toast exInfo when it is present and keep
                    // the screen open.
                    if (it.messageId == MessageType.C2S.C2S_User_SOS_CANCEL) {
                        niceToast("救援取消")
                    } else {
                        niceToast(it.exInfo)
                    }
                    finish()
                } else {
                    it.exInfo?.let {
                        niceToast(it)
                    }
                }
            })
    }

    private fun initListener() {
        findViewById<LongPressProgressView>(R.id.csLongPress).setListener(object : LongPressProgressView.ILongPressOkListener {

            // Completing the long press sends a cancel request whose only body element is the
            // current sosId. The screen stays open until a minasoscancel reply arrives.
            override fun onLongClickOk() {
                val obj = C2SRequestVO()
                // Throws when there is no user or the accountId is null, because of the !!
                // operator.
                obj.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()!!
                obj.messageId = MessageType.C2S.C2S_User_SOS_CANCEL
                obj.messageTime = System.currentTimeMillis()
                obj.body = arrayOf(SnowApp.instance.sosId.toString())
                SessionManager.getInstance().writeToServer(obj)
            }
        })
        findViewById<TextView>(R.id.txtHelp).setOnClickListener {
            SosSaveActivity.start(this)
        }
        findViewById<ImageView>(R.id.txtLeft).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.txtRight).setOnClickListener {
            // The loading view stays up until either the success callback or the error callback
            // hides it.
            showLoading()
            SnowApp.instance.mDataRepository.sendSos().subscribe({
                hideLoading()
                if (it.code == 200) {
                    // A data value of 0 counts as failure even with code 200, since 0 is the
                    // no-active-request value that onCreate checks.
                    if (it.data != 0) {
                        LocationMan.newInstance().refreshLocation(applicationContext)
                        // Storing the id makes later opens of this screen start in the calling
                        // state, and it supplies the id that the cancel request sends.
                        SnowApp.instance.sosId = it.data
                        SnowApp.instance.sosState = 0
                        LocationMan.newInstance().refreshLocation(applicationContext)
                        niceToast("救援发送成功")
                        findViewById<RecyclerView>(R.id.rvMessage).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                        findViewById<TextView>(R.id.txtTip).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivSos).visibility = View.GONE
                        findViewById<ImageView>(R.id.txtCancel).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtBottom).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtHelp).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtTitle).text = "呼救中"
                        // After switching the views, the handler opens the same screen that the
                        // txtHelp link opens.
                        SosSaveActivity.start(this)
                    } else {
                        niceToast("救援发送失败")
                    }
                } else {
                    it.message?.let {
                        niceToast(it)
                    }
                }

            }, {
                hideLoading()
                it.message?.let {
                    niceToast(it)
                }
            })
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }
}
