/*
 * Shows a list of SOS messages. On creation it asks SystemNotice2ViewModel to load them, and each
 * time the sos LiveData emits, a new adapter is built over that result's data. Each row shows the
 * message content and its creation date. Tapping a pending item sends it again as SosPushData on
 * the "sospush" LiveEventBus channel, and tapping any other item shows a toast. Long presses are
 * consumed and do nothing.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.SosMsgCenterData
import com.brivatec.snowball.push.SosPushData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.EmptyRecyclerView
import com.brivatec.snowball.ui.base.wnadapter.OnItemClickListener
import com.brivatec.snowball.ui.base.wnadapter.UniversalAdapter
import com.brivatec.snowball.ui.base.wnadapter.ViewHolder
import com.brivatec.snowball.ui.zme.viewmodel.SystemNotice2ViewModel

class SystemNotice2Activity : BaseActivity() {
    companion object {
        /**
         * Launches the screen with a plain Intent that carries no extras, so everything shown
         * comes from the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemNotice2Activity::class.java))
        }
    }

    /**
     * Assigned at the start of onCreate; every later use depends on that assignment.
     */
    private lateinit var viewModel: SystemNotice2ViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_system_notice2
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(SystemNotice2ViewModel::class.java)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The layout manager is set once, up front, because each emission below replaces only the
        // adapter.
        findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.layoutManager = LinearLayoutManager(this)
        // Starting the load before observing is fine, because LiveData delivers its latest value
        // once the observer becomes active.
        viewModel.sosMessage()
        viewModel.sos.observe(this,
            Observer<SosMsgCenterData> {
                // Each emission throws away the previous adapter and builds a new one from
                // it.data, so the list always shows exactly the latest result.
                findViewById<EmptyRecyclerView>(R.id.rvList).wrapRecyclerView.adapter = object :
                    UniversalAdapter<SosMsgCenterData.SosMsgData>(
                        this,
                        it.data,
                        R.layout.item_swipe_card
                    ) {
                    override fun convert(
                        viewHolder: ViewHolder,
                        bean: SosMsgCenterData.SosMsgData?
                    ) {
                        viewHolder.getView<TextView>(R.id.tvName).text = bean?.content

                        val tvtime = viewHolder.getView<TextView>(R.id.tvtime)
                        // If createTime is null, the let is skipped and the time text is cleared
                        // instead of showing an old value.
                        tvtime.text = bean?.createTime?.let { toTimeYMD(tvtime, it) }

                    }
                }.apply {
                    setOnItemClickListener(object : OnItemClickListener<SosMsgCenterData.SosMsgData> {
                        override fun onItemLongClick(
                            parent: ViewGroup?,
                            view: View?,
                            data: SosMsgCenterData.SosMsgData?,
                            position: Int
                        ): Boolean {
                            // Returning true marks the long press as handled, so no further click
                            // handling follows.
                            return true
                        }

                        override fun onItemClick(
                            parent: ViewGroup?,
                            view: View?,
                            data: SosMsgCenterData.SosMsgData?,
                            position: Int
                        ) {
                            // Only pending requests (status 0) are re-posted; everything else counts as handled
                            if (data?.handleStatus != 0) {
                                // A null item also reaches this branch, because null is never
                                // equal to 0.
                                niceToast(this@SystemNotice2Activity, "已经成功救援,感谢您的响应")
                            } else {
                                // Copies the item's id, nickname, avatar and content into a
                                // SosPushData, with null and false for the last two fields, for
                                // any observer of the "sospush" key.
                                LiveEventBus.get().with("sospush").postValue(
                                    SosPushData(
                                        data?.sosId,
                                        data?.nickName,
                                        data?.headImage,
                                        data?.content,
                                        null,
                                        false
                                    )
                                )
                            }
                        }
                    })
                }
            })

    }




}
