/*
 * Launch-starter task whose run is empty, so scheduling it does nothing.
 */
package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

class InitFrescoTask : Task(){

    override fun run() {
    }
}
