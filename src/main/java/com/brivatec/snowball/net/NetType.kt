/*
 * Environment keys: student or coach flavor with a DEVELOP or MASTER build.
 */
package com.brivatec.snowball.net

enum class NetType {
    STUDENT_MASTER, COACL_MASTER, STUDENT_DEVELOP, COACL_DEVELOP
}
