/*
 * Checks where the splash sends the app on start: to login with no stored user, to the main tabs
 * once the data repository holds one.
 */
package com.brivatec.snowball.ui.activity

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Runs the splash through setup, requires it to have finished, and returns the class name of
     * the activity it started next, or null if none.
     */
    private fun nextScreenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    // With no stored user and no ad picture the splash goes straight to login.
    @Test
    fun withoutAUserTheSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreenAfterSplash())
    }

    // A stored user goes to the main tabs.
    @Test
    fun aStoredUserGoesToTheMainTabs() {
        // Set before the splash is built, since it has chosen its next screen by the end of setup.
        SnowApp.instance.mDataRepository.user = UserEntity(id = 3001, accountId = "3001", token = "tok3001")
        assertEquals(MainTabActivity::class.java.name, nextScreenAfterSplash())
    }
}
