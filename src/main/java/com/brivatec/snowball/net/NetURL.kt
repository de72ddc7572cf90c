/*
 * Resolves network endpoints from the build. getType maps the BuildConfig build type and flavor to
 * a NetType. The lazy API_HOST, SOCKET_HOST and SOCKET_PORT each pick a constant for that type
 * unless a JVM system property overrides it. Each lazy value is computed on first read and then
 * fixed for the process, so overriding properties must be set before that read. Fixed URLs and ad
 * code getters follow.
 */
package com.brivatec.snowball.net

import com.brivatec.snowball.BuildConfig

/**
 * 网络相关的URL集合
 */
object NetURL {
    /**
     * 学生端权限
     */
    const val STUDENT = "student"

    /**
     * 教练端权限
     */
    const val COACH = "coacl"

    const val NORMAL = "normal"

    /**
     * 普通域名即小球域名
     */
    private const val URL_BASE_MASTER = "https://api.service.example/service-api/"

    /**
     * 开发域名即小球域名
     */
    private const val URL_BASE_DEVELOP = "https://api.service.example/service-api/"

    /**
     * 普通域名即教练端域名
     */
    private const val URL_BASE_CLACL_MASTER = "http://coach.service.example/coach/"

    /**
     * 开发域名即教练端域名
     */
    private const val URL_BASE_CLACL_DEVELOP = "http://coach.service.example/coach/"

    /**
     * 根据当前环境和BuildConfig.FLAVOR决定URL
     */
    val API_HOST by lazy {
        // Example: a debug coach build gives COACL_DEVELOP, so the host is the snowball.coach.host
        // property if set, else URL_BASE_CLACL_DEVELOP; student types read snowball.api.host
        // instead.
        return@lazy when (getType()) {
            NetType.STUDENT_DEVELOP -> System.getProperty("snowball.api.host", URL_BASE_DEVELOP)
            NetType.STUDENT_MASTER -> System.getProperty("snowball.api.host", URL_BASE_MASTER)
            NetType.COACL_DEVELOP -> System.getProperty("snowball.coach.host", URL_BASE_CLACL_DEVELOP)
            NetType.COACL_MASTER -> System.getProperty("snowball.coach.host", URL_BASE_CLACL_MASTER)
        }
    }

    /* -------------------------------SOCKET URL------------------------------*/

    //生产环境IP地址
    private const val SOCKET_BASE_MASTER = "203.0.113.10"

    //开发环境IP地址
    private const val SOCKET_BASE_DEVELOP = "203.0.113.10"

    //生产环境端口号
    private const val SOCKET_BASE_MASTER_PORT = 10031

    //开发环境端口号
    private const val SOCKET_BASE_DEVELOP_PORT = 10031

    val SOCKET_HOST: String by lazy {
        // When the property is set it wins for every NetType, and the when is consulted only if it
        // is absent.
        return@lazy System.getProperty("snowball.socket.host") ?: when (getType()) {
            NetType.STUDENT_DEVELOP -> SOCKET_BASE_DEVELOP
            NetType.STUDENT_MASTER -> SOCKET_BASE_DEVELOP
            NetType.COACL_DEVELOP -> SOCKET_BASE_DEVELOP
            NetType.COACL_MASTER -> SOCKET_BASE_MASTER
        }
    }

    val SOCKET_PORT: Int by lazy {
        // A set port property must parse as an integer, or toInt throws NumberFormatException on
        // first read.
        return@lazy System.getProperty("snowball.socket.port")?.toInt() ?: when (getType()) {
            NetType.STUDENT_DEVELOP -> SOCKET_BASE_DEVELOP_PORT
            NetType.STUDENT_MASTER -> SOCKET_BASE_DEVELOP_PORT
            NetType.COACL_DEVELOP -> SOCKET_BASE_DEVELOP_PORT
            NetType.COACL_MASTER -> SOCKET_BASE_MASTER_PORT
        }
    }

    /* ------------------------------INNER METHOD-------------------------------*/
    /**
     * 获取环境类型
     */
    private fun getType(): NetType {
        // Only the exact build type "debug" selects a DEVELOP type, and any other build type
        // selects MASTER. Only a flavor equal to COACH gives a coach type, and every other flavor
        // is treated as student.
        return if (BuildConfig.BUILD_TYPE == "debug") {
            if (BuildConfig.FLAVOR == COACH) NetType.COACL_DEVELOP else NetType.STUDENT_DEVELOP
        } else {
            if (BuildConfig.FLAVOR == COACH) NetType.COACL_MASTER else NetType.STUDENT_MASTER
        }
    }

    /*------------------------------URLS本地静态-----------------------------------*/

    val VERSION_UPDATE = "https://api.service.example/service-api/v1/tools/checkVersion"

    const val TEST_URL_1 = ""

    val splashAdCode:String
        get() = "YOUR_SPLASH_AD_CODE"


    val bannerAdCode:String
        get() = "YOUR_BANNER_AD_CODE"

    val dynamicAdCode:String
        get() = "YOUR_DYNAMIC_AD_CODE"

    val videoAdCode:String
        get() = "YOUR_VIDEO_AD_CODE"
}
