package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

class InitTimber : Task() {
    override fun run() {
    }
}
