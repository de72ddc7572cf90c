// Stand-in for the launch starter's DelayInitDispatcher (org.jay.launchstarter, served by no
// registry): start() runs the added tasks one at a time on the main thread whenever its message
// queue goes idle.
package org.jay.launchstarter

import android.os.Looper
import android.os.MessageQueue
import java.util.LinkedList

class DelayInitDispatcher {

    private val tasks = LinkedList<Task>()

    fun addTask(task: Task): DelayInitDispatcher {
        tasks.add(task)
        return this
    }

    fun start() {
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            tasks.poll()?.run()
            tasks.isNotEmpty()
        })
    }
}
