package com.brivatec.snowball

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedMessageQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Robolectric calls this first in each test's set-up (META-INF/services names it). The screens of
 * the tests before stay open: their countdowns keep ticking and their requests' replies still come
 * in, on RxJava's threads. What those post to the main looper further on in the set-up runs before
 * this test's application exists, and throws there (a text layout asks for the application). So
 * from here on the tasks that earlier tests scheduled are skipped, and the set-up waits (5 s at
 * most) until the tasks already running are done and nothing more reaches the main looper;
 * Robolectric then clears what they posted.
 */
class EarlierTestsStop : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (tests.incrementAndGet() == 1) RxJavaPlugins.setScheduleHandler { task ->
            val test = tests.get()
            Runnable {
                if (test == tests.get()) {
                    running.incrementAndGet()
                    try { task.run() } finally { running.decrementAndGet() }
                }
            }
        }
        val queue = Shadow.extract<ShadowPausedMessageQueue>((Looper.getMainLooper() ?: return).queue)
        val end = System.currentTimeMillis() + 5000
        var quietSince = System.currentTimeMillis()
        var posted = queue.internalGetSize()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 50) {
            if (running.get() > 0 || queue.internalGetSize() != posted) {
                quietSince = System.currentTimeMillis()
                posted = queue.internalGetSize()
            }
            Thread.sleep(5)
        }
    }

    private companion object {
        val tests = AtomicInteger()
        val running = AtomicInteger()
    }
}
