/*
 * Follows the event list opened from home into each kind of event screen and checks web events and
 * the gifting mini-site through their WebViews' recorded loads and JavaScript interfaces. tapEvent
 * pages the list down to each event ID, and the screen reached is read from the nav controller's
 * destination. Gifting payments are counted in member 1001's Payments array on the server, so each
 * payment test compares the count before and after. PaidWallet replaces the wallet client through
 * Wallet.clients only inside a try whose finally puts the previous supplier back.
 */
package com.pelnotro.loyalty.ui.fragment

import android.content.Intent
import android.webkit.WebView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import java.util.function.Supplier
import androidx.recyclerview.widget.RecyclerView
import app.download.MemberSession
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.custom.home.AutoScrollBannerView
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The event list from the home feed, web events and the gifting mini-site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EventsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun start(loggedIn: Boolean) {
        activity = AppDriver.launchMain(loggedIn)
        AppDriver.settle(1500) { null }
        // Start-up dialogs are dismissed so they do not catch the taps on the home feed.
        AppDriver.dialogs(activity).forEach { it.dismiss() }
    }

    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun destination() = AppDriver.destination()

    /**
     * single() fails unless the current fragment holds exactly one WebView.
     */
    private fun webView(): WebView = AppDriver.viewsOf(activity.currentFragment!!.requireView(), WebView::class.java).single()

    @Test
    fun eventListOpensTheTappedEvent() {
        start(loggedIn = true)
        val list = openEventList(activity)
        // 2001 is a Lucky Star lottery; 2005 sits on the second page.
        tapEvent(activity, list, 2005)
        // Event 2005 has to be paged down to before it can be tapped, and it opens the lucky-draw
        // screen.
        waitFor("lucky draw") { destination() == R.id.frag_lucky_draw_event }
    }

    @Test
    fun scratchCardEventOpensItsScreen() {
        start(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2002)
        waitFor("scratch card") { destination() == R.id.frag_scratch_card_event }
    }

    @Test
    fun kakaoEventOpensItsScreen() {
        start(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2004)
        waitFor("Kakao event") { destination() == R.id.frag_kakao_event }
    }

    @Test
    fun webEventLoadsAndSharesThroughThePage() {
        start(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2003)
        waitFor("web event") { destination() == R.id.frag_web_event }
        val web = webView()
        // The page gets the event's link whole, every query part included.
        waitFor("page loaded") { shadowOf(web).lastLoadedUrl?.contains("web-event.html?eventtype=web&id=2003") == true }
        // The game's share button calls the page's JavaScript interface.
        (shadowOf(web).getJavascriptInterface("Android") as WebEventFragment.WebEventBridge).miniGameShare("""{"url": "https://example.com/game"}""")
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun guestWebEventAsksForLoginAndWebGameOpensTheBrowser() {
        start(loggedIn = false)
        val list = openEventList(activity)
        tapEvent(activity, list, 2003)
        // A guest tapping web event 2003 is sent to login instead; back returns to the list, where
        // web game 2006 starts an outside activity whose data holds its page.
        waitFor("login") { destination() == R.id.frag_login }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back to the list") { destination() == R.id.frag_event }
        tapEvent(activity, activity.currentFragment as EventFragment, 2006)
        val browser = AppDriver.settle { shadowOf(activity).nextStartedActivity }
        assertEquals(true, browser?.dataString?.contains("webgame-2006.html"))
    }

    @Test
    fun backFromAnOpenedEventStaysOnTheList() {
        start(loggedIn = true)
        openEventList(activity)
        // Back from each event must land on the list again, or the next pass's cast to
        // EventFragment fails.
        for ((id, screen) in listOf(2001 to R.id.frag_lucky_draw_event, 2002 to R.id.frag_scratch_card_event)) {
            tapEvent(activity, activity.currentFragment as EventFragment, id)
            waitFor("event $id") { destination() == screen }
            AppDriver.backTo(activity, R.id.frag_event)
        }
    }

    @Test
    fun backFromTheDigitalEShopReturnsToTheList() {
        start(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2008)
        // Event 2008 opens the Digital e-Shop screen, and back from it must return to the list.
        waitFor("Digital e-Shop") { destination() == R.id.frag_egifting_event }
        AppDriver.backTo(activity, R.id.frag_event)
    }

    /** Opens the gifting mini-site from the home feed's first banner and presses the page's Pay button. */
    private fun payOnGiftingSite(): GiftingMiniSiteFragment {
        start(loggedIn = true)
        val banner = AppDriver.viewsOf(activity.currentFragment!!.requireView(), AutoScrollBannerView::class.java).first()
        val pages = AppDriver.viewsOf(banner, RecyclerView::class.java).first()
        // The page in view is the one that starts on the screen (its neighbours peek in at the sides).
        waitFor("banner pages") { (0 until pages.childCount).any { pages.getChildAt(it).left >= 0 } }
        (0 until pages.childCount).map(pages::getChildAt).filter { it.left >= 0 }.minBy { it.left }.performClick()
        waitFor("gifting mini-site") { destination() == R.id.frag_gifting_minisite }
        val web = webView()
        waitFor("page loaded") { shadowOf(web).lastLoadedUrl?.contains("/Purchase/MemberLogin") == true }
        // The site is loaded through /Purchase/MemberLogin, with the member's token sent as a
        // member_token header rather than in the URL.
        assertEquals(MemberSession.token!!.tokenValue, shadowOf(web).lastAdditionalHttpHeaders["member_token"])
        (shadowOf(web).getJavascriptInterface("Android") as GiftingMiniSiteFragment.JsInterface)
            .CompleteOrder("""{"OrderId": "G${System.nanoTime()}", "PaymentAmount": "100.00", "Currency": "HKD", "Description": "e-Gift"}""")
        // CompleteOrder starts the payment as the page's Pay button would, with an order ID made
        // from System.nanoTime() so that it differs on each run; the fragment is returned so
        // callers can check it is still the one on screen.
        return activity.currentFragment as GiftingMiniSiteFragment
    }

    /**
     * Zero when the member has no Payments field yet.
     */
    private fun payments() = Backend.server.store().memberById(1001)["Payments"]?.asJsonArray?.size() ?: 0

    @Test
    fun giftingPaymentWithoutGooglePayEndsUnpaid() {
        val before = payments()
        payOnGiftingSite()
        // With no wallet that pays, no payment token is produced: the refusal message shows and
        // the payment count stays the same.
        waitFor("payment refused") { AppDriver.texts(activity).any { it.text == "The payment token is missing." } }
        assertEquals(before, payments())
    }

    @Test
    fun giftingPaymentThroughGooglePayIsRecorded() {
        // Kept so the finally block can put back the supplier that was in place before.
        val unpaid = Wallet.clients
        Wallet.clients = Supplier { PaidWallet() }
        try {
            val before = payments()
            val site = payOnGiftingSite()
            // The site must load /Payment/Success and exactly one payment must be recorded, while
            // the same mini-site fragment stays on screen.
            waitFor("payment result page") { shadowOf(webView()).lastLoadedUrl?.contains("/Payment/Success") == true }
            assertEquals(before + 1, payments())
            assertEquals(R.id.frag_gifting_minisite, destination())
            assertEquals(site, activity.currentFragment)
        } finally {
            Wallet.clients = unpaid
        }
    }
}

/** A wallet that is ready and pays: the one place where a payment goes through, among the tests alone (the e-shop checkout test uses it too). */
internal class PaidWallet : PaymentsClient() {
    /**
     * Ready at once, so the app goes on to request payment data.
     */
    override fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(true)

    /**
     * Completes at once with gateway-type tokenization data, so the app's payment path receives a
     * token without any real wallet.
     */
    override fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = Tasks.forResult(
        PaymentData.fromJson("""{"paymentMethodData": {"tokenizationData": {"type": "PAYMENT_GATEWAY", "token": "{\"signature\": \"test\"}"}}}""")
    )
}
