// Stand-in for the launch starter's TaskDispatcher (org.jay.launchstarter, served by no
// registry): start() hands the plain tasks to a thread pool and runs the MainTasks on the calling
// (main) thread in the order added; await() blocks until the pooled tasks whose needWait() is
// true have finished.
package org.jay.launchstarter

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class TaskDispatcher private constructor() {

    private val tasks = ArrayList<Task>()
    private var waitLatch = CountDownLatch(0)

    fun addTask(task: Task): TaskDispatcher {
        tasks.add(task)
        return this
    }

    fun start() {
        val pooled = tasks.filter { it !is MainTask }
        waitLatch = CountDownLatch(pooled.count { it.needWait() })
        val latch = waitLatch
        for (task in pooled) {
            pool.execute {
                try {
                    task.run()
                } finally {
                    if (task.needWait()) latch.countDown()
                }
            }
        }
        tasks.filterIsInstance<MainTask>().forEach { it.run() }
    }

    fun await() {
        waitLatch.await(WAIT_SECONDS, TimeUnit.SECONDS)
    }

    companion object {
        private const val WAIT_SECONDS = 10L
        private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

        /** The app's tasks find their context themselves; nothing here needs it. */
        @JvmStatic
        fun init(context: Context) {
        }

        @JvmStatic
        fun createInstance() = TaskDispatcher()
    }
}
