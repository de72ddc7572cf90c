/*
 * Counterpart for the same two device names when isP is false: isAdmin returns the negation of
 * isP. For a matching name, exactly one of this class and Huawei28Device therefore reports true.
 * Only the power, Bettery and clearHongPage methods launch activities; the restart and
 * notification methods are empty. The four part views in states match those three pages plus the
 * white view, and failed launches show the same toast.
 */
package com.brivatec.snowball.location.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.device.part.BetteryPartView
import com.brivatec.snowball.location.device.part.ClearHomePageView
import com.brivatec.snowball.location.device.part.PowerPartView
import com.brivatec.snowball.location.device.part.WhitePartView
import java.util.Locale

class Huawei28PreDevice(context: Context): IDeviceFunction {
    override fun isAdmin(deviceName: String, isP: Boolean): Boolean {
        return if (deviceName.lowercase(Locale.getDefault()) == "huawei" || deviceName.lowercase(Locale.getDefault()) == "honor") {
            // Example: a matching name in any letter case with isP false lowercases to a match and
            // returns true. The same name with isP true returns false.
            !isP
        } else {
            false
        }
    }

    /**
     * This method is left empty, and states holds no restart view for it.
     */
    override fun gotoRestartPage(context: Context) {
    }

    override fun gotoNotificationPage(context: Context) {
    }

    override fun gotoPowerPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override fun gotoBetteryPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.android.settings",
                "com.android.settings.SubSettings"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override fun clearHongPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override var states: ArrayList<FrameLayout> = arrayListOf<FrameLayout>()

    /**
     * This block must stay below the states declaration, because initializers run in declaration
     * order and states must exist before it is filled.
     */
    init {
        initStatesOrder(context)
    }

    override fun initStatesOrder(context: Context) {
        states.clear()
        states.add(WhitePartView(context, this))
        states.add(PowerPartView(context, this,""))
        states.add(BetteryPartView(context, this,""))
        // ClearHomePageView takes the place of the restart and notify views used by
        // Huawei28Device. It matches clearHongPage, which launches an activity here.
        states.add(ClearHomePageView(context, this,""))
    }
}
