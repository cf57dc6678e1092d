/*
 * Robolectric tests drive MainActivity through AppDriver against Backend, whose store holds the
 * seed member records. They cover the logged-in member's quick-access panel, the QR card, two
 * drawer pages, a pending prize, the floating event button, shared links opened as a guest, and
 * the Gold welcome page. setUp resets AppDriver before each test and tearDown closes it
 * afterwards. Each test must assign activity through start, openLinkAndLogIn or a direct launch
 * before calling waitFor, because waitFor is tied to that activity. Tests that edit member 1001's
 * stored record undo the edit in a finally block, so later tests see the seed data again.
 */
package com.pelnotro.loyalty.ui.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import app.callbacks.HomeQuickAccessDialog
import app.download.MemberSession
import com.google.gson.JsonParser
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.DeepLinkDispatcherActivity
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The logged-in member's extras around the home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MembershipTest {

    /**
     * Assigned only by a launch. Any helper that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun start() {
        activity = AppDriver.launchMain(loggedIn = true)
    }

    /**
     * Waits up to 8000 ms unless a test passes another limit. what names the condition being
     * waited for.
     */
    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun destination() = AppDriver.destination()

    /**
     * Taps the home quick-access button, then returns the panel dialog of the given type once
     * AppDriver finds it.
     */
    private fun openQuickAccess(): HomeQuickAccessDialog {
        activity.binding.btnQuickAccess.performClick()
        return AppDriver.dialog<HomeQuickAccessDialog>(activity, "quick-access panel")
    }

    private fun drawer(item: Int) {
        // Opening without animation leaves the drawer's items in place at once, so the next click
        // can find them by their text.
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        // The menu entry is found by its displayed string, not by a view id.
        AppDriver.click(activity, activity.getString(item))
    }

    @Test
    fun quickAccessPanelLeadsToTheMemberQrCode() {
        start()
        val panel = openQuickAccess()
        // The seed member has three unread messages.
        waitFor("inbox badge") { panel.binding.tvInboxCount.text.toString() == "3" }
        panel.binding.btnQrCode.performClick()
        waitFor("QR code screen") { destination() == R.id.frag_vip_qr_code }
    }

    @Test
    fun memberQrCodeShowsTheCard() {
        start()
        openQuickAccess().binding.btnQrCode.performClick()
        val qr = AppDriver.dialog<VIPQRCodeFragment>(activity, "QR code")
        // The binding is nullable, so !! fails the test if the QR fragment's view is already gone.
        val binding = qr.binding!!
        assertEquals("8800 1234 5678 9012", binding.tvVipNumber.text.toString())
        assertNotNull((binding.ivQr.drawable as BitmapDrawable).bitmap)
        // The title names the member's level (the seed member is Silver).
        assertEquals(activity.getString(R.string.vip_qr_code_silver_member), binding.tvQrTitle.text.toString())
        // When the countdown ends, the code is checked again and the countdown starts anew.
        waitFor("countdown") { binding.tvRefreshCountdown.text.isNotEmpty() }
        // Moves the main looper's clock one second past the full refresh period, so the running
        // countdown is sure to reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(qr.refreshSeconds + 1L))
        // Only the digits of the countdown text are compared. For example, with refreshSeconds of
        // 60, a text of 58 passes because the count has started anew, while a count still near
        // zero fails.
        waitFor("countdown restarted") { binding.tvRefreshCountdown.text.filter(Char::isDigit).toString().toInt() > qr.refreshSeconds - 10 }
    }

    @Test
    fun membershipUpgradeShowsTheProgress() {
        start()
        drawer(R.string.drawer_menu_membership_upgrade)
        waitFor("VIP screen") { destination() == R.id.frag_vip }
        // The upgrade progress counts as shown once any on-screen text holds a digit.
        waitFor("upgrade progress") { AppDriver.texts(activity).any { it.text.isNotBlank() && it.text.any(Char::isDigit) } }
    }

    @Test
    fun memberPrivilegesPageLoadsThePlan() {
        start()
        drawer(R.string.drawer_menu_member_privilege)
        waitFor("privileges page") { destination() == R.id.frag_member_privileges_webview }
        // single() requires the privileges fragment to hold exactly one WebView.
        val web = (activity.currentFragment!!.requireView()).let { root -> AppDriver.viewsOf(root, WebView::class.java).single() }
        // The shadow WebView records the last URL it was asked to load. Nothing is fetched over
        // the network.
        waitFor("page loaded") { shadowOf(web).lastLoadedUrl?.contains("Memberplan") == true }
        // The page's share button calls the JavaScript interface.
        val bridge = shadowOf(web).getJavascriptInterface("Android") as MemberPrivilegesWebViewFragment.MiniGameBridge
        // A payload that is not JSON shares nothing.
        bridge.miniGameShare("not json")
        // No activity was started, so the bad payload opened no share sheet.
        assertNull(shadowOf(activity).nextStartedActivity)
        bridge.miniGameShare("""{"url": "https://example.com/plan"}""")
        // The started activity wraps the real share intent in EXTRA_INTENT. Reading
        // nextStartedActivity also removes it from the shadow's queue.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://example.com/plan", share.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    @Test
    fun pendingPrizeIsOfferedAfterStart() {
        // The prize is added to member 1001's record before launch, so the startup check already
        // finds it.
        Backend.server.store().memberById(1001).add("PendingPrize", JsonParser.parseString(
            """{"activityId": 2001, "isPending": true, "prizeItemId": 1, "isFixedPickUpPeriod": false}"""))
        try {
            start()
            waitFor("resume prize dialog") { AppDriver.texts(activity).any { it.text == activity.getString(R.string.luckyDraw_resume_redeem_prize) } }
            // The resume dialog's confirm button is found by its string resource text.
            AppDriver.click(activity, activity.getString(R.string.kakao_btn_confirm))
            waitFor("prize redeem") { destination() == R.id.frag_lucky_draw_redeem }
        } finally {
            // Runs even when a wait fails, so the prize never leaks into later tests.
            Backend.server.store().memberById(1001).remove("PendingPrize")
        }
    }

    @Test
    fun floatingEventButtonOpensTheEvents() {
        start()
        // The button shows on the main tabs once the screen is laid out.
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_dratetec_container
        // The bottom menu switches away to the e-stamp tab and back to home before the button's
        // visibility is awaited.
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_home_container
        val button = activity.binding.viewDraggableFloatingEventBtn
        waitFor("floating event button") { button.isShown }
        // The click goes to the inner icon, not to the draggable container around it.
        button.findViewById<android.view.View>(R.id.iv_icon).performClick()
        waitFor("event list") { destination() == R.id.frag_event }
    }

    /** Opens the app from a friend's shared link, as a guest, then logs in from the home toolbar. */
    private fun openLinkAndLogIn(link: String) {
        // setClass makes the link an explicit intent for DeepLinkDispatcherActivity, and the main
        // activity is launched with it while logged out.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), DeepLinkDispatcherActivity::class.java)
        activity = AppDriver.launchMain(loggedIn = false, intent)
        AppDriver.click(activity, activity.getString(R.string.login_login))
        waitFor("login screen") { destination() == R.id.frag_login }
        (activity.currentFragment as LoginFragment).binding.apply {
            // These credentials belong to member 1001, whose point balance the gift test checks.
            etAccount.setText("91234567")
            etPassword.setText("Passw0rd!")
            btnLogin.performClick()
        }
    }

    @Test
    fun sharedLinkGiftIsClaimedAtLogin() {
        // The balance is read before the link is opened, so the check compares a change. If the
        // seed holds 1280, the claimed gift must leave 1330.
        val points = Backend.server.store().memberById(1001)["Points"].asInt
        openLinkAndLogIn("https://dlink.example/SHARE2024")
        waitFor("claimed gift") { AppDriver.texts(activity).any { it.text.contains("Your friend sent you a gift") && it.text.contains("50 Points") } }
        assertEquals(points + 50, Backend.server.store().memberById(1001)["Points"].asInt)
    }

    @Test
    fun sharedGreetingCardIsShownAtLogin() {
        openLinkAndLogIn("https://dlink.example/CARD2024")
        waitFor("greeting card") { AppDriver.texts(activity).any { it.text == "Season's Greetings" } }
        // The card's video plays in the device's video player.
        val card = AppDriver.dialogs(activity).filterIsInstance<ReceiveFestiveGreetingCardDialogFragment>().single()
        card.requireView().findViewById<View>(R.id.iv_play).performClick()
        // The player is the next activity the host started after the play tap.
        val player = AppDriver.settle { shadowOf(activity).nextStartedActivity }
        // The intent asks for any video type rather than a single format.
        assertEquals("video/*", player?.type)
        assertTrue(player!!.dataString!!.endsWith("video/greeting_card.mp4"))
    }

    @Test
    fun goldWelcomeFollowsAnUpgradeFromSilver() {
        // This test launches through AppDriver.launch rather than launchMain, so it stores the
        // login itself first.
        AppDriver.storeLogin()
        val member = Backend.server.store().memberById(1001)
        // Member 1001 is stored as Gold here. The finally block puts back "S", the Silver level
        // that the QR test expects.
        member.addProperty("LevelStr", "G")
        try {
            // Set before launch, so the startup path already sees the float icons as shown.
            MemberSession.hasShownFloatIcons = true
            activity = AppDriver.launch().get() as MainActivity
            waitFor("Gold welcome page") { destination() == R.id.frag_gold_member_welcome }
            // Checked only once the Gold welcome page has become the destination.
            assertEquals(false, MemberSession.upgradedFromSilver)
        } finally {
            member.addProperty("LevelStr", "S")
        }
    }
}
