/*
 * Device implementation chosen by a single lowercased device name, with isP ignored. The
 * notification, power and Bettery methods launch fixed activities, and the power and Bettery
 * methods use the same component. The restart and clearHongPage methods are empty. states holds
 * four views, and three of them receive multi-line instruction text for the manual setting steps.
 */
package com.brivatec.snowball.location.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.device.part.BetteryPartView
import com.brivatec.snowball.location.device.part.NotifyPartView
import com.brivatec.snowball.location.device.part.PowerPartView
import com.brivatec.snowball.location.device.part.WhitePartView
import java.util.Locale

class Vivo28Device(context: Context): IDeviceFunction {
    override fun isAdmin(deviceName: String, isP: Boolean): Boolean {
        // This returns true for the name whatever isP is, so unlike the two other classes it does
        // not split on the flag.
        return deviceName.lowercase(Locale.getDefault()) == "vivo"
    }

    override fun gotoRestartPage(context: Context) {
    }

    override fun gotoNotificationPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.android.systemui",
                "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override fun gotoPowerPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.iqoo.powersaving",
                "com.iqoo.powersaving.PowerSavingManagerActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    /**
     * This launches the same component as gotoPowerPage. Only the instruction text given to
     * BetteryPartView tells the two steps apart.
     */
    override fun gotoBetteryPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.iqoo.powersaving",
                "com.iqoo.powersaving.PowerSavingManagerActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override fun clearHongPage(context: Context) {
    }

    override var states: ArrayList<FrameLayout> = arrayListOf<FrameLayout>()

    /**
     * This block must follow the states declaration, for the same initialization-order reason as
     * the other device classes.
     */
    init {
        initStatesOrder(context)
    }

    override fun initStatesOrder(context: Context) {
        states.clear()
        states.add(WhitePartView(context, this))
        // Each text starts with a heading line followed by \n\n, then has one step per line joined
        // with \n.
        states.add(NotifyPartView(context, this, "状态栏与通知:\n\n" +
                "打开'管理通知'\n" +
                "打开列表中的'雪团儿'\n" +
                "开启'允许通知'和'锁屏显示'"
        ))
        states.add(PowerPartView(context, this, "电池:\n\n" +
                "选择'正常模式'"
        ))
        states.add(BetteryPartView(context, this, "电池:\n\n" +
                "打开'后台高耗电'\n" +
                "开启列表中的'雪团儿'"
        ))
    }
}
