/*
 * Launches the app from its launcher start and checks where it lands under various stored logins
 * and server settings. Settings are changed by editing the seeded setting.json object that the
 * server answers from. setSetting records each key's value from before its first change, and
 * tearDown writes those values back after closing the app, so no edit carries into the next test.
 * The version comparison is also called directly through SplashActivity.isVersionNewer.
 */
package com.pelnotro.loyalty.ui.activity

import app.download.MemberSession
import app.download.SessionState
import com.google.gson.JsonObject
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.dialog.CheckBoxConfirmDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher start, its update checks, auto-login and the minimum-Android warning. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SplashActivityTest {

    /**
     * A getter, so each use reads the server's current seed object rather than one kept from an
     * earlier test.
     */
    private val setting: JsonObject get() = Backend.server.store().seed("setting.json").asJsonObject
    private val saved = mutableMapOf<String, com.google.gson.JsonElement>()

    private fun setSetting(key: String, value: Any) {
        // putIfAbsent keeps the value from before the first change, so two edits of the same key
        // in one test still restore the seed value.
        saved.putIfAbsent(key, setting.get(key))
        // Values of any other type are ignored, so only strings, numbers and booleans can be set.
        when (value) {
            is String -> setting.addProperty(key, value)
            is Number -> setting.addProperty(key, value)
            is Boolean -> setting.addProperty(key, value)
        }
    }

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() {
        AppDriver.close()
        saved.forEach { (k, v) -> setting.add(k, v) }
    }

    @Test
    fun storedTokenLogsInAndOpensMain() {
        AppDriver.storeLogin()
        val activity = AppDriver.launch().get()
        assertTrue(activity is MainActivity)
        assertTrue(SessionState.isLoggedIn())
        assertEquals(1001, MemberSession.memberId)
    }

    @Test
    fun revokedTokenIsClearedAndMainOpensLoggedOut() {
        AppDriver.storeLogin()
        // Revoked on the server only; the app still holds the token until auto-login at launch is
        // refused, and then it must clear it.
        Backend.server.store().revokeToken(MemberSession.token!!.tokenValue)
        val activity = AppDriver.launch().get()
        assertTrue(activity is MainActivity)
        assertFalse(SessionState.isLoggedIn())
        assertNull(MemberSession.token)
    }

    @Test
    fun versionsCompareNumberByNumber() {
        // Compares the parts as numbers: 3.10 counts as newer than a 3.4 version because 10 > 4,
        // even though "1" sorts before "4" as text; null is never newer.
        assertTrue(SplashActivity.isVersionNewer("3.4.39"))
        assertTrue(SplashActivity.isVersionNewer("3.10"))
        assertFalse(SplashActivity.isVersionNewer("3.4.38"))
        assertFalse(SplashActivity.isVersionNewer("3.4"))
        assertFalse(SplashActivity.isVersionNewer("3.4.9"))
        assertFalse(SplashActivity.isVersionNewer(null))
    }

    @Test
    fun newerAppVersionForcesTheStoreUpdate() {
        // An AppVersion above the installed one makes the update button open the store page for
        // the app's package and finish the splash.
        setSetting("AppVersion", "3.5.0")
        val splash = AppDriver.launch().get() as SplashActivity
        AppDriver.click(splash, splash.getString(R.string.soft_update_btn_update))
        val store = shadowOf(splash).nextStartedActivity
        assertEquals("market://details?id=com.pelnotro.loyalty", store.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun updateReminderCanBePostponed() {
        // With the reminder enabled and its version set, "next time" moves on to MainActivity.
        setSetting("AppVersionForUpdateReminder", "3.4.40")
        setSetting("EnableAppUpdateReminder", true)
        val splash = AppDriver.launch().get() as SplashActivity
        AppDriver.click(splash, splash.getString(R.string.soft_update_btn_next_time))
        val next = AppDriver.settle { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun deviceBelowTheMinimumApiIsWarnedOnceIgnored() {
        // Level 99 is above any device's API level, so the warning shows; ticking the checkbox
        // before confirming records 99 as ignored.
        setSetting("AndroidApiMinLevel", 99)
        val splash = AppDriver.launch().get() as SplashActivity
        assertTrue(AppDriver.texts(splash).any { it.text.toString() == "Your Android version is too old. Please update your system." })
        AppDriver.dialogs(splash).filterIsInstance<CheckBoxConfirmDialogFragment>().single().binding.checkBox.performClick()
        AppDriver.click(splash, splash.getString(R.string.kakao_btn_confirm))
        val next = AppDriver.settle { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(MemberSession.ignoredMinApiLevel!!.contains("99"))

        // The ignored level is not warned about again.
        AppDriver.reset()
        // The setting is applied again after reset; because 99 is now in the ignored list, launch
        // must go straight to MainActivity with no warning.
        setSetting("AndroidApiMinLevel", 99)
        assertTrue(AppDriver.launch().get() is MainActivity)
    }
}
