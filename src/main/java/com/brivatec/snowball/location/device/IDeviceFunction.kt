/*
 * Contract for one device type: a list of step views, a method that rebuilds that list, a check on
 * device name and flag, and methods that open setting pages.
 */
package com.brivatec.snowball.location.device

import android.content.Context
import android.widget.FrameLayout

interface IDeviceFunction {
    var states: ArrayList<FrameLayout>

    fun initStatesOrder(context: Context)
    fun isAdmin(deviceName: String, isP: Boolean): Boolean
    fun gotoRestartPage(context: Context)
    fun gotoNotificationPage(context: Context)
    fun gotoPowerPage(context: Context)
    fun gotoBetteryPage(context: Context)

    fun clearHongPage(context: Context)

}
