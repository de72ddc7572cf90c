/*
 * Launch-starter task that initializes Bugly with the application context and Constant.BUGLY_ID,
 * with the debug flag set to true.
 */
package com.brivatec.snowball.inittask

import com.brivatec.snowball.Constant
import com.brivatec.snowball.extension.niceContext
import com.tencent.bugly.Bugly
import org.jay.launchstarter.Task

/**
 * Bugly
 */
class InitBuglyTask : Task() {

    override fun run() {
        Bugly.init(niceContext().applicationContext, Constant.BUGLY_ID, true)
    }
}
