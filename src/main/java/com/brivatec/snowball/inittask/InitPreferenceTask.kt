/*
 * Starter task with an empty run, so it performs no work.
 */
package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

class InitPreferenceTask : Task() {
    override fun run() {
    }
}
