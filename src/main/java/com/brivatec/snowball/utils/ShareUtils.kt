package com.brivatec.snowball.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.brivatec.snowball.SnowApp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sharing and third-party sign-in. WeChat goes through its open SDK (IWXAPI under the app's WeChat
 * app id): the sign-in request (answered in wxapi/WXEntryActivity), web and mini-program shares,
 * the mini-program launch and unregistering. Where WeChat is not installed the SDK refuses the
 * request, and a WeChat share falls back to the system share sheet. QQ and Weibo shares (their
 * SDKs are not served) go through the system share sheet.
 */
object ShareUtils {
    private const val WX_APP_ID = "YOUR_WX_APP_ID"

    /** The mini program the shares name (CutingActivity, LotteryActivity). */
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    private var wxApi: IWXAPI? = null

    private fun wx(context: Context): IWXAPI = wxApi ?: WXAPIFactory.createWXAPI(context.applicationContext, WX_APP_ID, true)
        .also { it.registerApp(WX_APP_ID); wxApi = it }

    @JvmField
    var accessToken: String = ""

    @JvmField
    var openId: String = ""

    /** platform: "weixin", "weixin_circle", "qq", "qzon" or "sina". */
    @JvmStatic
    fun shareWeb(activity: Activity?, url: String?, title: String?, desc: String?, img: String?, platform: String?) {
        activity ?: return
        if (platform == "weixin" || platform == "weixin_circle") {
            val message = WXMediaMessage(WXWebpageObject(url)).apply { this.title = title; description = desc }
            val req = SendMessageToWX.Req().apply {
                transaction = "webpage" + System.currentTimeMillis()
                this.message = message
                scene = if (platform == "weixin") SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            }
            if (wx(activity).sendReq(req)) return
        }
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
        activity ?: return
        val mini = WXMiniProgramObject().apply {
            webpageUrl = url
            userName = miniId
            this.path = path
            miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        }
        val req = SendMessageToWX.Req().apply {
            transaction = "miniProgram" + System.currentTimeMillis()
            message = WXMediaMessage(mini).apply { this.title = title; description = desc }
            scene = SendMessageToWX.Req.WXSceneSession
        }
        if (!wx(activity).sendReq(req)) shareWeb(activity, url, title, desc, img, "weixin")
    }

    /** Opens the mini program at the path in WeChat; without WeChat nothing opens. */
    @JvmStatic
    fun openMini(context: Context?, path: String?) {
        context ?: return
        wx(context).sendReq(WXLaunchMiniProgram.Req().apply {
            userName = MINI_PROGRAM_ID
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        })
    }

    /** Asks WeChat to sign the user in; the answer reaches wxapi/WXEntryActivity. */
    @JvmStatic
    fun getWxToken(context: Context?) {
        context ?: return
        wx(context).sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "snowball_login" })
    }

    @JvmStatic
    fun unregisterWx() {
        wx(SnowApp.instance).unregisterApp()
        wxApi = null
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
