package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

class InitUMTask : Task(){

    override fun run() {
    }
}
