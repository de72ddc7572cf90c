// Stand-in for the launch starter's Task (org.jay.launchstarter, served by no registry): one
// start-up job; TaskDispatcher runs it off the main thread, and its await() waits for it when
// needWait() says so.
package org.jay.launchstarter

abstract class Task {
    open fun needWait(): Boolean = false

    abstract fun run()
}
