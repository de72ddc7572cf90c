/*
 * Implements the device interface for two device names when the isP flag is true. isAdmin checks
 * the lowercased device name together with isP, and the four goto methods each launch one fixed
 * activity in another package. The constructor fills states with five part views, in display
 * order, and each view receives this instance. Every launch catches any exception from
 * startActivity and shows a toast instead of crashing. clearHongPage does nothing here.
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
import com.brivatec.snowball.location.device.part.RestartPartView
import com.brivatec.snowball.location.device.part.WhitePartView
import java.util.Locale

class Huawei28Device(context: Context): IDeviceFunction {
    override fun isAdmin(deviceName: String, isP: Boolean): Boolean {
        // The name is lowercased with the default locale and compared with two strings. For a
        // matching name the result is isP itself, so it is true only when isP is true; any other
        // name gives false.
        return if (deviceName.lowercase(Locale.getDefault()) == "huawei" || deviceName.lowercase(Locale.getDefault()) == "honor") {
            isP
        } else {
            false
        }
    }

    override fun gotoRestartPage(context: Context) {
        try {
            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-activity context, and
            // starting an activity from such a context without this flag throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This is an explicit component. If that activity is missing or not exported on the
            // device, startActivity throws ActivityNotFoundException or SecurityException, and the
            // catch below handles it.
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
            intent.component = componentName
            context.startActivity(intent)
        } catch (e: Exception){
            // The toast goes through niceContext() instead of the passed context. It tells the
            // user to configure the setting by hand, following the steps.
            niceContext().niceToast("需要按步骤自行配置")
            e.printStackTrace()
        }
    }

    override fun gotoNotificationPage(context: Context) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.notificationmanager.ui.NotificationManagmentActivity"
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
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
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

    /**
     * The list is public and mutable. initStatesOrder clears it before adding, so a second call
     * rebuilds the list and does not append duplicates.
     */
    override var states: ArrayList<FrameLayout> = arrayListOf<FrameLayout>()

    /**
     * This block runs after the states initializer above, because Kotlin runs property
     * initializers and init blocks in declaration order. If it were moved above states,
     * initStatesOrder would see an uninitialized list.
     */
    init {
        initStatesOrder(context)
    }

    override fun initStatesOrder(context: Context) {
        states.clear()
        // The list order is white, restart, notify, power, Bettery. The last three views get an
        // empty text argument, while Vivo28Device passes instruction text.
        states.add(WhitePartView(context, this))
        states.add(RestartPartView(context, this))
        states.add(NotifyPartView(context, this, ""))
        states.add(PowerPartView(context, this,""))
        states.add(BetteryPartView(context, this,""))
    }


}
