package com.brivatec.snowball.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Sharing and third-party sign-in. The WeChat/QQ/Weibo SDKs are not part of this build: web and
 * mini-program shares go through the system share sheet, and sign-in asks nothing (getWxToken
 * leaves accessToken/openId empty).
 */
object ShareUtils {
    @JvmField
    var accessToken: String = ""

    @JvmField
    var openId: String = ""

    /** platform: "weixin", "weixin_circle", "qq", "qzon" or "sina". */
    @JvmStatic
    fun shareWeb(activity: Activity?, url: String?, title: String?, desc: String?, img: String?, platform: String?) {
        activity ?: return
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_SUBJECT, title)
        send.putExtra(Intent.EXTRA_TEXT, listOfNotNull(title, desc, url).joinToString("\n"))
        send.setPackage(packageOf(platform))
        if (send.resolveActivity(activity.packageManager) == null) send.setPackage(null)
        activity.startActivity(Intent.createChooser(send, title))
    }

    @JvmStatic
    fun shareMini(activity: Activity?, title: String?, desc: String?, img: String?, url: String?, miniId: String?, path: String?) {
        shareWeb(activity, url, title, desc, img, "weixin")
    }

    /** Opening a mini program needs WeChat's SDK; nothing opens without it. */
    @JvmStatic
    fun openMini(context: Context?, path: String?) {
    }

    @JvmStatic
    fun getWxToken(context: Context?) {
    }

    @JvmStatic
    fun unregisterWx() {
    }

    @JvmStatic
    fun isWeixinAvilible(context: Context) = installed(context, "com.tencent.mm")

    @JvmStatic
    fun isQQClientAvailable(context: Context) = installed(context, "com.tencent.mobileqq")

    @JvmStatic
    fun isSinaClientAvailable(context: Context) = installed(context, "com.sina.weibo")

    private fun packageOf(platform: String?) = when (platform) {
        "weixin", "weixin_circle" -> "com.tencent.mm"
        "qq", "qzon" -> "com.tencent.mobileqq"
        "sina" -> "com.sina.weibo"
        else -> null
    }

    private fun installed(context: Context, pkg: String) = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
