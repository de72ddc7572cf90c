/*
 * Gathers app-wide extension helpers: window transitions for activities, toasts, Glide image
 * loading into ImageViews, date and duration formatting, screen metrics, cache sizing and
 * clearing, and a pay-reminder popup with a live countdown. Network calls get their shared query
 * parameters and a signed ncode from niceQueryMap, which relies on getAuthValue. Several helpers
 * read resources through the application instance from niceContext rather than through their own
 * receiver, so the receiver often only decides where they can be called. The countdown formatter
 * lastTime feeds showPayDialog, whose ticking subscription lasts only until the popup is
 * dismissed. Plain-function wrappers at the end expose the extensions to callers that pass the
 * receiver as an argument.
 */
package com.brivatec.snowball.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Looper
import android.text.TextUtils
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.DataRepository
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.OrderTipResult
import com.brivatec.snowball.net.util.RequestBodyUtils
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import com.brivatec.snowball.utils.Util
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.math.BigDecimal
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import okhttp3.RequestBody

/**
 * Activity转场动画
 */
fun Activity.setEnterFade() {
    // Fades the entering window in over 300 ms; allowing overlap lets this enter start while the
    // calling activity's exit transition is still running, instead of waiting for it to finish.
    val transition = Fade(Fade.IN).apply { duration = 300L }
    window.enterTransition = transition
    window.setAllowEnterTransitionOverlap(true)
}

fun Activity.setEnterSlideRight() {
    // Slides the window in from the right edge over 220 ms; the slide helpers all use 220 ms,
    // while the fade-in and fade-out helpers use 300 ms.
    val transition = Slide(Gravity.RIGHT).apply { duration = 220L }
    window.enterTransition = transition
    window.setAllowEnterTransitionOverlap(true)
}

fun Activity.setEnterSlideTop() {
    val transition = Slide(Gravity.TOP).apply { duration = 220L }
    window.enterTransition = transition
    window.setAllowEnterTransitionOverlap(true)
}

/**
 * Sets the exit fade, but the overlap flag set here is the return-overlap one, which governs the
 * return transition, not this exit.
 */
fun Activity.setExitFade() {
    val transition = Fade(Fade.OUT).apply { duration = 300L }
    window.exitTransition = transition
    window.setAllowReturnTransitionOverlap(true)
}

/**
 * Unlike the enter helpers, the two exit slides leave the overlap flags untouched, so the window's
 * existing settings apply.
 */
fun Activity.setExitSlideRight() {
    val transition = Slide(Gravity.RIGHT).apply { duration = 220L }
    window.exitTransition = transition
}

fun Activity.setExitSlideLeft() {
    val transition = Slide(Gravity.LEFT).apply { duration = 220L }
    window.exitTransition = transition
}

fun Activity.setReturnFade() {
    // A Fade built with no mode both fades in and fades out, so this single transition serves the
    // return animation in either direction.
    val transition = Fade().apply { duration = 220L }
    window.returnTransition = transition
    window.setAllowReturnTransitionOverlap(true)
}

fun Activity.setReturnSlide() {
    val transition = Slide(Gravity.RIGHT).apply { duration = 220L }
    window.returnTransition = transition
    window.setAllowReturnTransitionOverlap(true)
}

/**
 * The reenter transition runs when this activity comes back into view after an activity it started
 * finishes.
 */
fun Activity.setReenterFade() {
    val transition = Fade().apply { duration = 220L }
    window.reenterTransition = transition
}

fun Activity.setReenterSlide() {
    val transition = Slide(Gravity.RIGHT).apply { duration = 220L }
    window.reenterTransition = transition
}

/**
 * 吐司
 */
fun ViewModel.niceToast(message: String? = "", length: Int = Toast.LENGTH_SHORT) {
    // A toast is shown only for a non-null, non-empty message, so calling with the default ""
    // shows nothing; the application context is used because a ViewModel holds no context of its
    // own.
    val visible = message != null
    if (visible.and(!TextUtils.isEmpty(message))) {
        Toast.makeText(SnowApp.niceContext(), message, length).show()
    }
}
/**
 * Uses applicationContext so the toast does not keep a reference to a short-lived activity.
 */
fun Context.niceToast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, message, length).show()
}

fun Context.niceToast(message: Int, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, message, length).show()
}

@Throws(ParseException::class)
fun Context.niceToTimeStr(timeStr: String): Long {
    // Parses the same "yyyy/MM/dd HH:mm:ss" pattern that Context.toTimeYMDHMS produces, so the two
    // round-trip; text in any other shape throws ParseException to the caller.
    val sdf1: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
    return sdf1.parse(timeStr).time
}

/**
 * Glide加载，页面绑定
 */
fun ImageView.niceGlide(): RequestManager {
    // Picks the Glide.with overload that matches the view's context type, so requests can follow
    // that host's lifecycle; any other context falls back to the generic overload.
    return when (context) {
        is AppCompatActivity -> Glide.with(context as AppCompatActivity)
        is Fragment -> Glide.with(context as Fragment)
        else -> Glide.with(context)
    }
}

/**
 * 处理字体
 */
fun String.fontColor(color: String, bold: Boolean = false): String {
    // Wraps the text in an HTML font tag, for example "5".fontColor("#FF0000", true) gives <font
    // color='#FF0000'><b>5</b></font>.
    return "<font color='$color'>${if (bold) "<b>" + this + "</b>" else this}</font>"
}

fun String.fontColorLine(color: String, bold: Boolean = false): String {
    // Same as fontColor, but adds a <u> tag inside the font tag so the text is underlined.
    return "<font color='$color'><u>${if (bold) "<b>" + this + "</b>" else this}</u></font>"
}

fun Any.niceString(id: Int): String {
    // The receiver is ignored; the string always comes from the application instance, so this can
    // be called from any object.
    return SnowApp.getInstance().getString(id)
}

fun Any.niceContext(): SnowApp {
    return SnowApp.getInstance()
}

/**
 * Model请求添加参数
 */
fun DataRepository.niceRequestBody(params: Any): RequestBody {
    // The body is built from params.toString(), so the argument's string form is exactly what gets
    // sent.
    return RequestBodyUtils.getRequestBody(params.toString())
}

fun DataRepository.niceQueryMap(params: Map<String, String>?): Map<String, String> {
    // Caller parameters are copied first and the fixed keys are written afterwards, so a caller
    // value for any of those keys, such as "token", is overwritten.
    val mapParams = HashMap<String, String>()
    params?.let { mapParams.putAll(it) }
    mapParams["os"] = "1"
    mapParams["versioncode"] = 305.toString()
    mapParams["imei"] = "imei"
    mapParams["reqtime"] = System.currentTimeMillis().toString()
    mapParams["channel"] = "channel"
    mapParams["source"] = "1"
    mapParams["deviceid"] = "deviceid"
    // Uses the repository user's token when it is present and non-empty; otherwise it falls back
    // to LoginActivity.tempToken.
    mapParams["token"] = user?.token?.takeIf { it.isNotEmpty() } ?: LoginActivity.tempToken
    // Must run after imei, os and reqtime are set, because the signature hashes a fixed prefix
    // followed by those three values in that order; a changed reqtime gives a different ncode on
    // every call.
    mapParams["ncode"] = getAuthValue("e1671797c52e15f763380b45e841ec32" + mapParams["imei"] + mapParams["os"] + mapParams["reqtime"])
    return mapParams
}

// MD5后取前10位与第22位之后的部分拼接，再做一次MD5
fun DataRepository.getAuthValue(key: String): String {

    // Hashes the key, keeps the first 10 characters of the digest plus everything from index 22
    // on, and hashes that joined string again; the digest must be at least 22 characters long or
    // substring throws.
    val md5: String = Util.MD5(key)
    val s: String = md5.substring(0, 10) + md5.substring(22);

    return Util.MD5(s)
}

/**
 * 屏幕尺寸相关
 */
fun Context.dpToPx(dp: Double): Int {
    // Reads density from the application resources and adds 0.5 before truncating, so the result
    // is rounded: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
    val scale = niceContext().resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}

fun Context.dpToPx(dp: Int): Int {
    return dpToPx(dp.toDouble())
}
fun Context.screenWidth(): Int {
    return niceContext().resources.displayMetrics.widthPixels
}

fun Fragment.screenWidth(): Int {
    return niceContext().resources.displayMetrics.widthPixels
}

fun Context.screenHeight(): Int {
    // Subtracts the system status_bar_height dimension from the display height, so the result is
    // the height left below the status bar.
    return niceContext().resources.displayMetrics.heightPixels - niceContext().resources.getDimensionPixelSize(niceContext().resources.getIdentifier("status_bar_height", "dimen", "android"))
}

fun Fragment.screenHeight(): Int {
    return niceContext().resources.displayMetrics.heightPixels - niceContext().resources.getDimensionPixelSize(niceContext().resources.getIdentifier("status_bar_height", "dimen", "android"))
}

/**
 * 加载图片
 */
fun View.loadPic(path: String) {
    // Only this overload, the sized loadPic and loadRoundPic rewrite the host substring before
    // loading; the other loaders use the path as given.
    val pathNew = path
            .replace("images-bucket.cos.example", "images.example")
    // Receivers that are not an ImageView are ignored without any error, and the same holds for
    // every View loader here.
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .centerCrop()
                .into(this)
    }
}

/**
 * 加载图片
 */
fun View.loadCenterPic(path: String) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .centerInside()
                .into(this)
    }
}

/**
 * 加载图片
 */
fun View.loadPicBig(path: String) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.backgroundclubdetail)
                .error(R.mipmap.backgroundclubdetail)
                .centerCrop()
                .into(this)
    }
}

/**
 * 加载图片
 */
fun View.loadThumPic(path: String) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .into(this)
    }
}

fun View.loadPicInset(path: String) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .fitCenter()
                .into(this)
    }
}

fun View.loadPic(path: String, width: Int, height: Int) {
    val pathNew = path
            .replace("images-bucket.cos.example", "images.example")
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .override(width, height)
                .into(this)
    }
}

fun View.loadPic(path: String, width: Int, height: Int, round: Int) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .override(width, height)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(context.dpToPx(round))))
                .into(this)
    }
}

fun Context.loadPrePic(path: String) {
    // An empty path clears the stored key_ad_pic value and loads nothing.
    if (path.isEmpty()) {
        MMKV.defaultMMKV().encode("key_ad_pic", "")
        return
    }
    GlideApp.with(this)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    MMKV.defaultMMKV().encode("key_ad_pic", "")
                    // Returning true marks the event as handled, so no target is notified; the
                    // only visible effect is the stored key being cleared.
                    return true
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        // The path is stored only once the image has been fetched, so a later
                        // reader of key_ad_pic can expect the image to already be in the disk
                        // cache.
                        MMKV.defaultMMKV().encode("key_ad_pic", path)
                    }
                    return true
                }
            })
            .preload(screenWidth(), (screenHeight() - screenWidth().toDouble() / 375 * 98).toInt())
}

fun View.loadPicWH(path: String, width: Int, listener: IPicWHListener) {
    val pathNew = path
    if (this is ImageView) {
        // The network request runs on a new thread, and listener.onWH is called on that thread,
        // not the main thread, so UI updates inside it must be posted.
        Thread(Runnable {
            try {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds only the image header is read, filling outWidth and
            // outHeight without allocating a bitmap.
            options.inJustDecodeBounds = true
            val url = URL(pathNew)
            val conn = url.openConnection()
            conn.doInput = true
            conn.connect()
            val input = conn.getInputStream()
            input.use { BitmapFactory.decodeStream(it, null, options) }
            val widthOri = options.outWidth
            val heightOri = options.outHeight
            var widthDef = width

            // Keeps the source aspect ratio: an 800×600 image asked for width 400 gives height 600
            // × 400 / 800 = 300.
            val heightDef = (heightOri * widthDef.toDouble() / widthOri).toInt()
            listener.onWH(widthDef, heightDef)
            } catch (e: Exception) {
                // On any failure the stack trace is printed and the listener is never called.
                e.printStackTrace()
            }
        }).start()
    }
}

/**
 * Loads with no placeholder or error image, so the view keeps whatever it showed before until the
 * load finishes.
 */
fun View.loadPicNoHolder(path: String) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .into(this)
    }
}

/**
 * 加载圆角图片
 */
fun View.loadRoundPic(path: String, round: Int) {
    val pathNew = path
            .replace("images-bucket.cos.example", "images.example")
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(context.dpToPx(round))))
                .into(this)
    }
}

/**
 * 加载圆角图片
 */
fun View.loadAvatarRound(path: String, round: Int) {
    val pathNew = path
    if (this is ImageView) {
        GlideApp.with(this)
                .load(pathNew)
                .placeholder(R.mipmap.bg_default)
                .error(R.mipmap.bg_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(context.dpToPx(round))))
                .into(this)
    }
}

/**
 * 日期格式
 */
fun View.toTimeYMD(timeMillis: Long): String {
    // Formats in the device time zone; Locale.CHINA only affects locale-dependent symbols, and
    // this pattern has none.
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeM(timeMillis: Long): Int {
    // Returns the month as a number from 1 to 12, for example "03" parses to 3.
    return SimpleDateFormat("MM", Locale.CANADA).format(Date(timeMillis)).toInt()
}
fun Context.toTimeMD(timeMillis: Long): String {
    return SimpleDateFormat("MM-dd", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeYMD(timeMillis: Long): String {
    return SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeYMDStr(timeMillis: Long): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeYM(timeMillis: Long): String {
    return SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date(timeMillis))
}
fun View.toYMS(timeMillis: Long): String {
    return SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date(timeMillis))
}

fun View.toHM(timeMillis: Long): String {
    return SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeYMDStr(timeMillis: Long): String {
    return SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeYMStr(timeMillis: Long): String {
    return SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeMDStr(timeMillis: Long): String {
    return SimpleDateFormat("MM月dd日", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeYMDHMS(timeMillis: Long): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeYMDHMS(timeMillis: Long): String {
    return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeHMS(timeMillis: Long): String {
    return SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date(timeMillis))
}

fun Context.toTimeHMS2(timeMillis: Long): String {
    return SimpleDateFormat("HH点mm分ss秒", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeYMDHM(timeMillis: Long): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeMDHM(timeMillis: Long): String {
    return SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(timeMillis))
}

fun View.toTimeNums(timeMillis: Long): String {
    return when {
        (System.currentTimeMillis() - timeMillis) / (24 * 60 * 60 * 1000L * 2) > 0 -> {
            // Inside a View extension this resolves to View.toTimeYMDHMS, so the pattern is
            // "yyyy-MM-dd HH:mm:ss".
            toTimeYMDHMS(timeMillis)
        }
        (System.currentTimeMillis() - timeMillis) / (24 * 60 * 60 * 1000L) > 0 -> {
            "${(System.currentTimeMillis() - timeMillis) / (24 * 60 * 60 * 1000L)}天前"
        }
        (System.currentTimeMillis() - timeMillis) / (60 * 60 * 1000L) > 0 -> {
            "${(System.currentTimeMillis() - timeMillis) / (60 * 60 * 1000L)}小时前"
        }
        (System.currentTimeMillis() - timeMillis) / (60 * 1000L) > 0 -> {
            "${(System.currentTimeMillis() - timeMillis) / (60 * 1000L)}分钟前"
        }
        else -> {
            "刚刚"
        }
    }
}

/**
 * 转换时间
 */
fun View.toTimeSecond(timeSecond: Long): String {
    // Splits whole seconds into units without zero padding: 45 gives "45秒", 125 gives "2分5秒", and
    // 3725 gives "1时2分5秒".
    return when {
        timeSecond < 60 -> {
            "${timeSecond}秒"
        }
        timeSecond < 60 * 60 -> {
            "${timeSecond / 60}分${timeSecond % 60}秒"
        }
        else -> {
            "${timeSecond / 60 / 60}时${timeSecond % (60 * 60) / 60}分${timeSecond % 60}秒"
        }
    }
}

fun Context.toTimeSecond(timeSecond: Long): String {
    return when {
        timeSecond < 60 -> {
            "${timeSecond}秒"
        }
        timeSecond < 60 * 60 -> {
            "${timeSecond / 60}分${timeSecond % 60}秒"
        }
        else -> {
            "${timeSecond / 60 / 60}时${timeSecond % (60 * 60) / 60}分${timeSecond % 60}秒"
        }
    }
}

fun EditText.showSoft() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by hideSoft.
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.hideSoft() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses the view's window token, so any view attached to the same window can close the
    // keyboard.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun AppCompatActivity.showLoading() {

    // Does nothing unless the activity is a BaseActivity; the FragmentActivity overloads below
    // follow the same rule.
    if (this is BaseActivity) {
        this.showLoading()
    }
}

fun AppCompatActivity.hideLoading() {
    if (this is BaseActivity) {
        this.hideLoading()
    }
}

fun FragmentActivity.showLoading() {

    if (this is BaseActivity) {
        this.showLoading()
    }
}

fun FragmentActivity.hideLoading() {
    if (this is BaseActivity) {
        this.hideLoading()
    }
}

/**
 * 清除缓存
 */
fun Context.folderSize(file: File): Long {
    var size: Long = 0
    try {
        // Walks the tree depth-first and adds up file lengths; if a listing fails, the exception
        // is caught and the total gathered so far is returned.
        val fileList = file.listFiles()
        for (i in fileList.indices) {
            if (fileList[i].isDirectory) {
                size += folderSize(fileList[i])
            } else {
                size += fileList[i].length()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}

fun Context.clearMemoryCache() {
    try {
        // Clearing memory is done only on the main thread; called from any other thread, this
        // returns without clearing anything.
        if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
            Glide.get(this).clearMemory()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.clearDiskCache() {
    try {
        if (Looper.myLooper() == Looper.getMainLooper()) { //不能在主线程执行
            // Disk clearing is moved to a new thread when called from the main thread, and runs
            // directly on the calling thread otherwise.
            Thread(Runnable {
                Glide.get(this).clearDiskCache()
            }).start()
        } else {
            Glide.get(this).clearDiskCache()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file = File(filePath)
            if (file.isDirectory) {
                val files = file.listFiles()
                // Children are always removed (passed true); deleteThisPath decides only whether
                // the starting path itself goes too.
                for (childFile in files) {
                    val childFilePath = childFile.absolutePath
                    deleteFolderFile(childFilePath, true)
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory) {
                    file.delete()
                } else {
                    // A directory is deleted only when it is empty after its children were
                    // processed, so one undeletable child keeps its parent directory.
                    if (file.listFiles().size == 0) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Context.clearCache() {
    clearMemoryCache()
    clearDiskCache()
    // Runs after the Glide clears, then also deletes an image_manager_disk_cache folder under the
    // external cache directory.
    deleteFolderFile(("$externalCacheDir" + File.separator + "image_manager_disk_cache"), true)
}

fun Context.formatSize(size: Long?): String {
    // Steps up by 1024 per unit and stops at the first unit where the value is at least 1: 500
    // gives "500B", and 1536 gives 1.5 KB, printed with two decimals as "1.50KB".
    val kiloByte = (size
            ?: 0) / 1024.0
    if (kiloByte < 1) {
        return size.toString() + "B"
    }

    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
        val result1 = BigDecimal(kiloByte.toDouble())
        // ROUND_HALF_DOWN rounds a trailing exact half down, so 1.005 becomes 1.00.
        return result1.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .toPlainString() + "KB"
    }

    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        val result2 = BigDecimal(megaByte.toDouble())
        return result2.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .toPlainString() + "MB"
    }

    val teraBytes = gigaByte / 1024
    if (teraBytes < 1) {
        val result3 = BigDecimal(gigaByte.toDouble())
        return result3.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .toPlainString() + "GB"
    }
    return "0"
}

fun Context.showPayDialog(root: View, obj: OrderTipResult.Data) {
    // A missing endTime counts as 0, so the popup is shown only while the end time is still in the
    // future.
    if ((obj.endTime ?: 0L) <= System.currentTimeMillis()) return
    val mJubaoPop = EasyPopup.create().apply {
        setContentView(this@showPayDialog, R.layout.pop_pay_ready)
        setFocusAndOutsideEnable(true)
        setBackgroundDimEnable(true)
        setDimValue(0.5f)
        // The popup is 300 dp wide and its height follows its content; focus and outside touches
        // are enabled so tapping outside can dismiss it.
        setWidth(this@showPayDialog.dpToPx(300.0))
        setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
            @SuppressLint("NewApi")
            override fun onRealWHAlready(basePopup: BasePopup<*>?, width: Int, height: Int, realWidth: Int, realHeight: Int) {
                //设置弹窗后隐藏导航栏
                if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
                    // Once the popup knows its real size, the navigation bar is hidden on its
                    // content view; from API 19 on, IMMERSIVE_STICKY is added so the bar hides
                    // again after the user swipes it out.
                    basePopup!!.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                } else {
                    val uiOptions: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    basePopup!!.popupWindow.contentView.systemUiVisibility = uiOptions
                }

            }
        })
        // apply() builds the popup from the settings above, and it must run before findViewById is
        // used on it.
        apply()
    }

    obj.headImage?.let {
        mJubaoPop.findViewById<ImageView>(R.id.ivAvatar).loadAvatarRound(it, 43)
    }
    obj.image?.let {
        mJubaoPop.findViewById<ImageView>(R.id.ivCover).loadPic(it)
    }
    mJubaoPop.findViewById<TextView>(R.id.txtName).text = obj.nickName
    mJubaoPop.findViewById<TextView>(R.id.txtSiteName).text = obj.goodsName

    // Fills the hour, minute and second fields at once, so the correct time shows before the first
    // timer tick.
    val time = lastTime(obj.endTime ?: 0L)
    mJubaoPop.findViewById<TextView>(R.id.txtHour).text = time[0]
    mJubaoPop.findViewById<TextView>(R.id.txtMinu).text = time[1]
    mJubaoPop.findViewById<TextView>(R.id.txtSecond).text = time[2]
    mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去支付"
    mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
        mJubaoPop.dismiss()
        // Dismissing first also triggers the dismiss listener, which stops the countdown before
        // the order list opens.
        OrderListActivity.start(this, 2)
    }
    mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
    mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
        mJubaoPop.dismiss()
    }
    val compositeDisposable = CompositeDisposable()
    compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(((obj.endTime ?: 0L) - System.currentTimeMillis()) / 1000 + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Each tick recomputes the time from the clock instead of counting down, so a
                // delayed tick still shows the correct time.
                val timeNow = lastTime(obj.endTime ?: 0L)
                mJubaoPop.findViewById<TextView>(R.id.txtHour).text = timeNow[0]
                mJubaoPop.findViewById<TextView>(R.id.txtMinu).text = timeNow[1]
                mJubaoPop.findViewById<TextView>(R.id.txtSecond).text = timeNow[2]
            },
                    Consumer {
                    },
                    Action { }
            ))

    mJubaoPop.setOnDismissListener {
        // Stopping the ticker on dismiss keeps it from updating views of a popup that is no longer
        // shown.
        compositeDisposable.clear()
    }

    mJubaoPop.showAtAnchorView(root, 0, 0, 0, 0)
}

fun Context.lastTime(time: Long): Array<String> {
    val timeArr = arrayOf("00", "00", "00")
    // Uses the absolute gap to now, so a past time counts upward; 3,725,000 ms gives "01", "02",
    // "05", and hours are not wrapped at 24.
    val timeAll = abs(time - System.currentTimeMillis())
    var s = (timeAll / 1000 % 60).toInt()
    timeArr[2] = if (s < 10) "0$s" else "$s"
    s = (timeAll / 1000 / 60 % 60).toInt()
    timeArr[1] = if (s < 10) "0$s" else "$s"
    s = (timeAll / 1000 / 3600).toInt()
    timeArr[0] = if (s < 10) "0$s" else "$s"
    return timeArr
}

fun Context.lastCutTime(time: Long): String {
    // Same split as lastTime, joined as "hh:mm:ss": a gap of 3,725,000 ms gives "01:02:05".
    val timeAll = abs(time - System.currentTimeMillis())
    val sb = StringBuilder()
    var s = (timeAll / 1000 / 3600).toInt()
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = (timeAll / 1000 / 60 % 60).toInt()
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = (timeAll / 1000 % 60).toInt()
    sb.append("${if (s < 10) "0$s" else "$s"}")
    return sb.toString()
}

fun Context.lotteryTime(startTime: Long, time: Long): Array<String> {
    val timeArr = arrayOf("00", "00", "00")
    // Measures the gap between the two given times rather than from now, so the result does not
    // change while the screen is open.
    val timeAll = abs(time - startTime)
    var s = (timeAll / 1000 % 60).toInt()
    timeArr[2] = if (s < 10) "0$s" else "$s"
    s = (timeAll / 1000 / 60 % 60).toInt()
    timeArr[1] = if (s < 10) "0$s" else "$s"
    s = (timeAll / 1000 / 3600).toInt()
    timeArr[0] = if (s < 10) "0$s" else "$s"
    return timeArr
}

fun Context.toRunTime(seconds: Int): String {
    val sb = StringBuilder()
    // Formats a count of seconds as "hh:mm:ss" with hours never wrapped, for example 3725 gives
    // "01:02:05" and 360000 gives "100:00:00".
    var s = seconds / 3600
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds / 60 % 60
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds % 60
    sb.append("${if (s < 10) "0$s" else "$s"}")
    return sb.toString()
}

fun Context.toRunMsTime(seconds: Int): String {
    val sb = StringBuilder()
    // Divides by 1000 first, so the value is read as milliseconds: 3,725,000 gives "01:02:05".
    var s = seconds / 1000 / 3600
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds / 1000 / 60 % 60
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds / 1000 % 60
    sb.append("${if (s < 10) "0$s" else "$s"}")
    return sb.toString()
}

fun Context.toRunSecondsTime(seconds: Int): String {
    val sb = StringBuilder()
    var s = seconds / 3600
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds / 60 % 60
    sb.append("${if (s < 10) "0$s" else "$s"}:")
    s = seconds % 60
    sb.append("${if (s < 10) "0$s" else "$s"}")
    return sb.toString()
}

fun Context.setTextFont(textView: TextView, text: String) {
    // The typeface is loaded from assets again on every call, and the asset file must exist or
    // createFromAsset throws.
    val typeFace: Typeface = Typeface.createFromAsset(assets, "fonts/regular.ttf")
    textView.typeface = typeFace
    textView.text = text
}

fun Context.setTextImpactFont(textView: TextView, text: String) {
    val typeFace: Typeface = Typeface.createFromAsset(assets, "fonts/Impact.ttf")
    textView.typeface = typeFace
    textView.text = text
}

fun Context.convertViewToBitmap(view: View): Bitmap {
    // UNSPECIFIED lets the view measure at its natural size, and it is then laid out at that size
    // so the cache captures the whole view.
    val w = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    val h = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    view.measure(w, h)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    // Returns the view's own drawing cache, not a separate copy, so later changes to that cache
    // also affect the returned bitmap.
    return view.drawingCache
}
fun View.setNetClick(listener: (View) -> Unit) {
    setOnClickListener {
        // The network is checked at click time, not at registration, so the listener runs only if
        // a connected network exists right then.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netWorkInfo = cm.activeNetworkInfo
        if (netWorkInfo != null) {
            if (netWorkInfo.isConnected) {
                listener.invoke(this)
            } else {
                // A missing network and a present-but-disconnected network show the same error
                // toast.
                niceContext().niceToast(niceString(R.string.net_err_network))
            }
        } else {
            niceContext().niceToast(niceString(R.string.net_err_network))
        }

    }
}

// The helpers above called as plain functions, with the receiver as the first argument.
fun niceToast(context: Context, message: String?) = context.niceToast(message ?: "")
@JvmName("niceStringOf") fun niceString(any: Any, id: Int) = any.niceString(id)
@JvmName("niceContextOf") fun niceContext(any: Any) = any.niceContext()
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Double) = context.dpToPx(dp)
/**
 * Sharing dpToPxOf with the Double overload is allowed because the parameter types differ in the
 * JVM signature.
 */
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Int) = context.dpToPx(dp)
@JvmName("screenWidthOf") fun screenWidth(context: Context) = context.screenWidth()
@JvmName("screenWidthOf") fun screenWidth(fragment: Fragment) = fragment.screenWidth()
@JvmName("screenHeightOf") fun screenHeight(context: Context) = context.screenHeight()
@JvmName("screenHeightOf") fun screenHeight(fragment: Fragment) = fragment.screenHeight()
@JvmName("loadPrePicOf") fun loadPrePic(context: Context, path: String) = context.loadPrePic(path)
@JvmName("loadPicOf") fun loadPic(view: View, path: String) = view.loadPic(path)
@JvmName("loadRoundPicOf") fun loadRoundPic(view: View, path: String, round: Int) = view.loadRoundPic(path, round)
@JvmName("loadAvatarRoundOf") fun loadAvatarRound(view: View, path: String, round: Int) = view.loadAvatarRound(path, round)
@JvmName("toTimeYMDOf") fun toTimeYMD(view: View, timeMillis: Long) = view.toTimeYMD(timeMillis)
@JvmName("toTimeYMDOf") fun toTimeYMD(context: Context, timeMillis: Long) = context.toTimeYMD(timeMillis)
@JvmName("toTimeYMDStrOf") fun toTimeYMDStr(view: View, timeMillis: Long) = view.toTimeYMDStr(timeMillis)
@JvmName("toTimeYMDStrOf") fun toTimeYMDStr(context: Context, timeMillis: Long) = context.toTimeYMDStr(timeMillis)
@JvmName("toTimeYMStrOf") fun toTimeYMStr(context: Context, timeMillis: Long) = context.toTimeYMStr(timeMillis)
@JvmName("toHMOf") fun toHM(view: View, timeMillis: Long) = view.toHM(timeMillis)
@JvmName("toTimeYMDHMSOf") fun toTimeYMDHMS(view: View, timeMillis: Long) = view.toTimeYMDHMS(timeMillis)
@JvmName("toTimeYMDHMSOf") fun toTimeYMDHMS(context: Context, timeMillis: Long) = context.toTimeYMDHMS(timeMillis)
@JvmName("toTimeHMSOf") fun toTimeHMS(context: Context, timeMillis: Long) = context.toTimeHMS(timeMillis)
@JvmName("toTimeYMDHMOf") fun toTimeYMDHM(view: View, timeMillis: Long) = view.toTimeYMDHM(timeMillis)
@JvmName("toTimeNumsOf") fun toTimeNums(view: View, timeMillis: Long) = view.toTimeNums(timeMillis)
@JvmName("toTimeSecondOf") fun toTimeSecond(view: View, timeSecond: Long) = view.toTimeSecond(timeSecond)
@JvmName("toTimeSecondOf") fun toTimeSecond(context: Context, timeSecond: Long) = context.toTimeSecond(timeSecond)
@JvmName("hideSoftOf") fun hideSoft(view: View) = view.hideSoft()
@JvmName("folderSizeOf") fun folderSize(context: Context, file: File) = context.folderSize(file)
@JvmName("clearCacheOf") fun clearCache(context: Context) = context.clearCache()
@JvmName("formatSizeOf") fun formatSize(context: Context, size: Long?) = context.formatSize(size)
@JvmName("showPayDialogOf") fun showPayDialog(context: Context, root: View, obj: OrderTipResult.Data) = context.showPayDialog(root, obj)
@JvmName("lotteryTimeOf") fun lotteryTime(context: Context, startTime: Long, time: Long) = context.lotteryTime(startTime, time)
@JvmName("toRunTimeOf") fun toRunTime(context: Context, seconds: Int) = context.toRunTime(seconds)
@JvmName("toRunMsTimeOf") fun toRunMsTime(context: Context, seconds: Int) = context.toRunMsTime(seconds)
@JvmName("toRunSecondsTimeOf") fun toRunSecondsTime(context: Context, seconds: Int) = context.toRunSecondsTime(seconds)
@JvmName("setTextFontOf") fun setTextFont(context: Context, textView: TextView, text: String) = context.setTextFont(textView, text)
@JvmName("setTextImpactFontOf") fun setTextImpactFont(context: Context, textView: TextView, text: String) = context.setTextImpactFont(textView, text)
/**
 * Has no JvmName because its parameter order (TextView, Context, String) already differs from the
 * extension's (Context, TextView, String).
 */
fun TextView.setTextImpactFont(context: Context, text: String) = context.setTextImpactFont(this, text)
@JvmName("convertViewToBitmapOf") fun convertViewToBitmap(context: Context, view: View) = context.convertViewToBitmap(view)
