package com.brivatec.snowball

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.RestServer
import com.brivatec.snowball.stubs.server.StandIns
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

// What the job tests share: a user signed in on the stand-in server (shared by every test class
// in the JVM, so each class takes its own account id and phone), waiting with the main looper,
// and finding what a screen shows.

val rest: RestServer get() = StandIns.start().rest!!

private var lastApp: SnowApp? = null

fun signIn(id: String, phone: String, nickName: String) {
    // The event bus is one per JVM too: screens of earlier tests, never destroyed, would still hear it.
    ReflectionHelpers.getField<HashMap<*, *>>(LiveEventBus.get(), "bus").clear()
    // So is the socket stand-in: the socket connections of earlier tests would still hear (and answer) this one's messages.
    StandIns.start().socket!!.hangUp()
    // So are the 5-second socket loops of earlier tests' apps: they would still write, as their own users, on this one's connection.
    lastApp?.run { stopRefreshLocation(); stopRefreshShareTeam() }
    lastApp = SnowApp.instance
    synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nickName, "phone" to phone, "level" to 1)
        rest.tokens["tok$id"] = id
    }
    SnowApp.instance.mDataRepository.user = UserEntity(id = id.toInt(), accountId = id, token = "tok$id", nickName = nickName)
}

// OkHttp's own logger, held so that the handlers added to it stay with it.
private val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)

/** The request lines ("--> GET <url>") that the app's HTTP logging interceptor writes from now on. */
fun requestLines(): List<String> = CopyOnWriteArrayList<String>().also { lines ->
    okHttpLog.addHandler(object : Handler() {
        override fun publish(r: LogRecord) { if (r.message.startsWith("--> ")) lines.add(r.message) }
        override fun flush() {}
        override fun close() {}
    })
}

fun waitUntil(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!cond()) {
        // the clock moves too, so posted frames (layout of list rows) run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

fun View.find(text: String, shownOnly: Boolean = false): TextView? = when {
    this is TextView && this.text.toString() == text && (!shownOnly || isShown) -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text, shownOnly) }.firstOrNull()
    else -> null
}

/** A view showing the text in any window: the activity's and the popups'. */
fun findInWindows(text: String): View? =
    ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed()
        .asSequence().mapNotNull { it.find(text, shownOnly = true) }.firstOrNull()

/** The list row a view stands in. */
fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

fun Activity.shown(text: String): TextView {
    waitUntil("\"$text\" shown") { window.decorView.find(text) != null }
    return window.decorView.find(text)!!
}

fun toastShown(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next screen the app starts of the given class (the others it starts on the way are passed over). */
fun started(cls: Class<*>): Intent {
    var found: Intent? = null
    waitUntil(cls.simpleName) {
        while (found == null) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            if (next.component?.className == cls.name) found = next
        }
        found != null
    }
    return found!!
}
