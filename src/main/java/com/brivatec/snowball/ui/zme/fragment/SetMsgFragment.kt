/*
 * Shows three message switches (feed, group and equipment), keeps their current values in fields,
 * and lets the user flip one after confirming in a popup. When the activity is created, the view
 * model is fetched and asked for the stored config. Both the read result and the write result go
 * through observers that copy the three values into fields and repaint the switch icons. A tap
 * opens a dialog whose text and confirm action depend on the tapped field's current value, and
 * confirming asks the view model to store the opposite value. A value of 0 means on throughout.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.viewmodel.SetMsgViewModel
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

class SetMsgFragment : Fragment() {

    private lateinit var viewModel: SetMsgViewModel

    /**
     * These are the last known switch values from the view model, where 0 means on and any other
     * value means off. They start at 0, so until a config arrives each switch is treated as on,
     * and confirming would send 1.
     */
    var feed = 0
    var group = 0
    var equipment = 0
    var falg = 0

    companion object {
        fun newInstance() = SetMsgFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.set_msg_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView has returned the inflated layout, so the requireView calls
        // in initBus and initListener can find the switch views.
        viewModel = ViewModelProviders.of(this).get(SetMsgViewModel::class.java)
        viewModel.getMsgConfig()
        initBus()
        initListener()
    }

    private fun initBus(){
        // The read result copies all three values, then shows the on icon for a switch only when
        // its value is exactly 0. For example, feed 0, group 1 and equipment 2 give on, off and
        // off.
        viewModel.getConfig.observe(this, Observer {
            val data = it.data
            if (data != null) {
                feed = data.feed!!
                group = data.group!!
                equipment = data.equipment!!
                if (data.feed != null && data.feed == 0)  requireView().findViewById<ImageView>(R.id.ivSwitchDynamic).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchDynamic).setImageResource(R.mipmap.icon_thumb_off)
                if (data.group != null && data.group == 0)  requireView().findViewById<ImageView>(R.id.ivSwitchTuan).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchTuan).setImageResource(R.mipmap.icon_thumb_off)
                if (data.equipment != null && data.equipment == 0)  requireView().findViewById<ImageView>(R.id.ivSwitchFix).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchFix).setImageResource(R.mipmap.icon_thumb_off)
            }
        })
        // The write result is handled the same way as the read result. The fields and icons
        // therefore take the values the view model returns after a change, not the value that was
        // sent.
        viewModel.setConfig.observe(this, Observer {
            val data = it.data
            if (data != null) {
                feed = data.feed!!
                group = data.group!!
                equipment = data.equipment!!
                if (data.feed != null && data.feed == 0)  requireView().findViewById<ImageView>(R.id.ivSwitchDynamic).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchDynamic).setImageResource(R.mipmap.icon_thumb_off)
                if (data.group != null && data.group == 0)  requireView().findViewById<ImageView>(R.id.ivSwitchTuan).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchTuan).setImageResource(R.mipmap.icon_thumb_off)
                if (data.equipment != null && data.equipment == 0) requireView().findViewById<ImageView>(R.id.ivSwitchFix).setImageResource(R.mipmap.icon_thumb_on)
                else requireView().findViewById<ImageView>(R.id.ivSwitchFix).setImageResource(R.mipmap.icon_thumb_off)
            }
        })
    }

    /**
     * Each switch tap passes a type code that showExitPop maps to one setting: 1 is feed, 2 is
     * group and 3 is equipment.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        requireView().findViewById<ImageView>(R.id.ivSwitchDynamic).setOnClickListener {
            showExitPop(1)
        }
        requireView().findViewById<ImageView>(R.id.ivSwitchTuan).setOnClickListener {
            showExitPop(2)
        }
        requireView().findViewById<ImageView>(R.id.ivSwitchFix).setOnClickListener {
            showExitPop(3)
        }
    }

    /**----------------- 消息开关确认提示框 -----------------*/
    private fun showExitPop(type: Int) {
        // This builds a popup that dims the screen behind it by half and closes on an outside
        // touch; it is rebuilt on every tap.
        val mJubaoPop1 = EasyPopup.create()
            .setContentView(context, R.layout.pop_switch_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)//半透明
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
                // This is called once the popup's real size is known, and it hides the system bars
                // over the popup content. On SDK 12 to 18 only fullscreen is requested; later
                // versions also get sticky immersive mode.
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>,
                    realWidth: Int,
                    realHeight: Int,
                    contentWidth: Int,
                    contentHeight: Int
                ) {
                    // 隐藏弹窗内容区域的系统栏
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        basePopup.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
            })
            .apply()

        // The prompt text comes from the field's value when the popup opens. A value of 0 picks
        // the close prompt, and any other value picks the open prompt.
        if (type == 1) {
            if (feed == 0) {
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认关闭动态消息吗？"
            } else {
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认开启动态消息吗？"
            }
        } else if (type == 2) {
            if (group == 0) {
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认关闭拼团消息吗？"
            } else{
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认开启拼团消息吗？"
            }
        } else if (type == 3) {
            if (equipment == 0) {
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认关闭装备维修提醒吗？"
            } else{
                mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "确认开启装备维修提醒吗？"
            }
        }
        // Confirm dismisses the popup first, then sends the inverse value. If the current value is
        // 0 it sends 1, and any other value sends 0, so equipment 2 sends 0. The fields are not
        // changed here; they update only when the setConfig observer fires.
        mJubaoPop1.findViewById<TextView>(R.id.tvExit).setOnClickListener {
            mJubaoPop1.dismiss()
            if (type == 1) {
                if (feed == 0) {
                    viewModel.setMsgConfig("feed", 1)
                } else {
                    viewModel.setMsgConfig("feed", 0)
                }
            } else if (type == 2) {
                if (group == 0) {
                    viewModel.setMsgConfig("group", 1)
                } else{
                    viewModel.setMsgConfig("group", 0)
                }
            } else if (type == 3) {
                if (equipment == 0) {
                    viewModel.setMsgConfig("equipment", 1)
                } else{
                    viewModel.setMsgConfig("equipment", 0)
                }
            }
        }
        // Cancel only closes the popup, and nothing is sent to the view model.
        mJubaoPop1.findViewById<TextView>(R.id.tvExitCancel).setOnClickListener {
            mJubaoPop1.dismiss()
        }
        // The popup is shown against the root layout with all offsets set to zero.
        mJubaoPop1.showAtAnchorView(requireView().findViewById<LinearLayout>(R.id.root), 0, 0, 0, 0)
    }
}
