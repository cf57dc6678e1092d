/*
 * Robolectric tests that log in, open two event shops from the event list and drive them through
 * product choice, cart, payment, vouchers and receipts. openEvent must run first, because it sets
 * the activity that every helper reads. After that, view, rows and tapTab act on whatever fragment
 * is current. The two purchase tests read the backend's kept seed through shop before and after
 * payOnTheBillingPage. This shows an order is kept as Unpaid and its units go back to inventory:
 * 19 becomes 20 for the mooncake, and 8 becomes 10 for the two gift cards. The quota test checks
 * that a refused add leaves the cart as it was.
 */
package com.pelnotro.loyalty.ui.fragment.event

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.custom.StoreFilterView
import com.pelnotro.loyalty.ui.fragment.event.preorder.PreOrderEventFragment
import com.pelnotro.loyalty.ui.fragment.event.preorder.PreOrderProductTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * From the event list: the pre-order event (2007: its shop, cart, pick-up, payment, vouchers and receipts)
 * and the digital gift-card event (2008: brands, denominations, cart, payment, vouchers and receipts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventShopsTest {

    /**
     * Set only by openEvent, so no helper may run before it.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /**
     * The limit is 8000 unless a caller passes its own.
     */
    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    /** Taps a tab; the pager's scroll runs on the clock, which the looper's idling alone does not move. */
    private fun tapTab(title: Int) {
        AppDriver.click(activity, activity.getString(title))
        // Moving the paused clock by one second lets the pager's scroll finish before a test reads
        // the new tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The rows of [rv] once it shows [count], laying a pager page's list out again as the next frame would. */
    private fun rows(rv: RecyclerView, count: Int): List<View> {
        // On each poll, the list and every ancestor are flagged for layout, the root asks for a
        // new layout and the clock moves 100 ms. The loop stops once at least count children are
        // laid out.
        waitFor("$count rows") {
            var v: View? = rv
            while (v != null) { v.forceLayout(); v = v.parent as? View }
            rv.rootView.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rv.childCount >= count
        }
        // Returns every child laid out at that point, which can be more than count, so callers
        // index only below count.
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /** The view [id] of the shown screen. */
    private fun <T : View> view(id: Int): T = activity.currentFragment!!.requireView().findViewById(id)

    /** The event shop's seed ("preOrder" or "eGifting") as the backend keeps it. */
    private fun shop(name: String) = Backend.server.store().seed("event_shops.json").asJsonObject[name].asJsonObject

    /**
     * Ends on the shown payment page. The web view plays no page here: the test opens the billing page as the web view
     * would, with its headers, and reports the page it was sent on to (the billing takes no payment). The payment error's
     * Confirm returns to the [cart].
     */
    private fun payOnTheBillingPage(cart: Int) {
        // settle polls for a web view that has loaded a URL; if none turns up, the test fails with
        // an AssertionError.
        val web = AppDriver.settle { AppDriver.viewsOf(activity.currentFragment!!.requireView(), WebView::class.java)
            .firstOrNull { shadowOf(it).lastLoadedUrl != null } } ?: throw AssertionError("no payment page loaded")
        // The same URL and extra headers go out on a plain connection. Reading responseCode sends
        // the request, so the backend handles the billing page as if the web view had loaded it.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        page.responseCode
        // page.url is read after the response, so it is the address after any redirect the
        // connection followed. Reporting it as a page start lets the app react to where billing
        // sent it.
        shadowOf(web).webViewClient.onPageStarted(web, page.url.toString(), null)
        waitFor("payment error") { shown(activity.getString(R.string.kakao_payment_error)) }
        AppDriver.click(activity, activity.getString(R.string.common_confirm))
        // Confirming the error must return to the cart destination the caller names.
        waitFor("back at the cart") { AppDriver.destination() == cart }
    }

    /** Logs in, opens the event list and taps the event [id], which opens its shop at [destination]. */
    private fun openEvent(id: Int, destination: Int) {
        activity = AppDriver.launchMain(true)
        // Lets startup run for up to 1500 with nothing to find. Any dialogs that opened meanwhile
        // are then dismissed so they do not cover the event list.
        AppDriver.settle(1500) { null }
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        tapEvent(activity, openEventList(activity), id)
        waitFor("event shop $id") { AppDriver.destination() == destination }
    }

    @Test
    fun mooncakeIsPickedUpAtAStoreAndItsPaymentEndsUnpaid() {
        openEvent(2007, R.id.frag_preorder_event)
        val event = activity.currentFragment as PreOrderEventFragment
        tapTab(R.string.pre_order_tab_product)
        val products = event.childFragmentManager.fragments.filterIsInstance<PreOrderProductTabFragment>().single()
        // The product tab must lay out at least two rows; the first is the product the detail
        // check expects.
        rows(products.binding.rvProduct, 2)[0].performClick()
        waitFor("product detail") { AppDriver.destination() == R.id.frag_preorder_product_detail && shown("Lotus Seed Mooncake") }
        AppDriver.click(activity, activity.getString(R.string.pre_order_add_to_cart))
        waitFor("cart") { AppDriver.destination() == R.id.frag_preorder_shopping_cart }
        rows(view<RecyclerView>(R.id.rv_item), 1)[0].findViewById<View>(R.id.view_pickup_info).performClick()
        waitFor("pick-up info") { AppDriver.destination() == R.id.frag_preorder_pickup_info }
        // Store 101 picked here is later asserted as the order item's storeNo.
        view<StoreFilterView>(R.id.view_store_filter).setSelectedStore(101)
        view<View>(R.id.btn_confirm).performClick()
        waitFor("cart again") { AppDriver.destination() == R.id.frag_preorder_shopping_cart }
        (rows(view(R.id.rv_payment_method), 1)[0] as DimmableCheckBoxView).binding.root.performClick()
        view<View>(R.id.btn_next_step).performClick()
        waitFor("payment page") { AppDriver.destination() == R.id.frag_preorder_payment_webview }
        // 19 while the payment page is open; the 20 after an unpaid end shows that one unit was
        // held for the order and then released.
        assertEquals(19, shop("preOrder")["products"].asJsonArray[0].asJsonObject["inventory"].asInt)
        payOnTheBillingPage(R.id.frag_preorder_shopping_cart)
        // The order is kept under the seed member's key 1001, and single fails unless exactly one
        // order exists.
        val order = shop("preOrder")["orders"].asJsonObject["1001"].asJsonArray.single().asJsonObject
        assertEquals(listOf("Unpaid", 101), listOf(order["status"].asString, order["items"].asJsonArray[0].asJsonObject["storeNo"].asInt))
        assertEquals(20, shop("preOrder")["products"].asJsonArray[0].asJsonObject["inventory"].asInt)
    }

    @Test
    fun productsAreFilteredByCategory() {
        openEvent(2007, R.id.frag_preorder_event)
        tapTab(R.string.pre_order_tab_product)
        val products = (activity.currentFragment as PreOrderEventFragment).childFragmentManager.fragments
            .filterIsInstance<PreOrderProductTabFragment>().single()
        rows(products.binding.rvProduct, 2)
        // The filter button opens the category sheet, and the click on Gift boxes ticks that
        // category inside it.
        products.binding.btnFiltering.performClick()
        AppDriver.click(activity, "Gift boxes")
        val filter = AppDriver.dialog<BottomCheckboxDialogFragment>(activity)
        filter.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // Success needs both the button showing the chosen category and the adapter holding one
        // product.
        waitFor("the gift box only") { products.binding.btnFiltering.text == "Gift boxes" && products.productAdapter.itemCount == 1 }
        assertEquals("Lotus Seed Mooncake", rows(products.binding.rvProduct, 1)[0].findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun preOrderVouchersAndReceiptsListThePurchases() {
        openEvent(2007, R.id.frag_preorder_event)
        tapTab(R.string.pre_order_tab_voucher)
        waitFor("voucher") { shown("Lotus Seed Mooncake") }
        tapTab(R.string.pre_order_tab_receipt)
        // The receipt is found by the order id as formatted through the voucher order-id string.
        waitFor("receipt") { shown(activity.getString(R.string.pre_order_voucher_order_id, "PO20250901001")) }
    }

    @Test
    fun giftCardGoesToTheCartAndItsPaymentEndsUnpaid() {
        openEvent(2008, R.id.frag_egifting_event)
        tapTab(R.string.e_gifting_tab_product)
        AppDriver.click(activity, "Bean Cafe")
        waitFor("denominations") { AppDriver.destination() == R.id.frag_egifting_product_denom }
        // The first of the two denominations leads to the 50-dollar Bean Cafe card the next wait
        // expects.
        rows(view(R.id.rv_product_selection), 2)[0].performClick()
        waitFor("gift card") { AppDriver.destination() == R.id.frag_egifting_product_detail && shown("Bean Cafe \$50 e-gift card") }
        // One plus tap; the kept order's quantity of 2 and the inventory moving from 8 to 10
        // follow from it.
        view<View>(R.id.iv_plus).performClick()
        view<View>(R.id.btn_add_to_cart).performClick()
        waitFor("cart") { AppDriver.destination() == R.id.frag_egifting_shopping_cart }
        (rows(view(R.id.rv_payment_method), 1)[0] as DimmableCheckBoxView).binding.root.performClick()
        view<View>(R.id.btn_next_step).performClick()
        waitFor("payment page") { AppDriver.destination() == R.id.frag_egifting_payment_webview }
        assertEquals(8, shop("eGifting")["products"].asJsonArray[0].asJsonObject["inventory"].asInt)
        payOnTheBillingPage(R.id.frag_egifting_shopping_cart)
        val order = shop("eGifting")["orders"].asJsonObject["1001"].asJsonArray.single().asJsonObject
        assertEquals(listOf("Unpaid", 2), listOf(order["status"].asString, order["items"].asJsonArray[0].asJsonObject["quantity"].asInt))
        assertEquals(10, shop("eGifting")["products"].asJsonArray[0].asJsonObject["inventory"].asInt)
    }

    @Test
    fun giftCardVouchersAndReceiptsListThePurchases() {
        openEvent(2008, R.id.frag_egifting_event)
        tapTab(R.string.e_gifting_tab_voucher)
        waitFor("voucher") { shown("Book Corner \$200 gift card") }
        tapTab(R.string.e_gifting_tab_receipt)
        waitFor("receipt") { shown(activity.getString(R.string.pre_order_voucher_order_id, "EG20250801001")) }
    }

    @Test
    fun giftCardsAboveTheDailyQuotaAreRefused() {
        openEvent(2008, R.id.frag_egifting_event)
        tapTab(R.string.e_gifting_tab_product)
        AppDriver.click(activity, "Book Corner")
        waitFor("denominations") { AppDriver.destination() == R.id.frag_egifting_product_denom }
        // Takes the first denomination of Book Corner, the card whose daily quota is tested.
        rows(view(R.id.rv_product_selection), 1)[0].performClick()
        waitFor("gift card") { AppDriver.destination() == R.id.frag_egifting_product_detail }
        // The picker stops at the quota of 2; a second visit adds on top of the 2 in the cart.
        repeat(2) { view<View>(R.id.iv_plus).performClick() }
        view<View>(R.id.btn_add_to_cart).performClick()
        waitFor("cart") { AppDriver.destination() == R.id.frag_egifting_shopping_cart }
        // Back from the cart returns to the same gift card's detail, where the picker's quantity
        // is added again.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("gift card again") { AppDriver.destination() == R.id.frag_egifting_product_detail }
        view<View>(R.id.btn_add_to_cart).performClick()
        waitFor("refusal") { shown("This is more than the daily quota of this gift card.") }
        // After the refusal the screen stays on the detail and the cart still holds only the first
        // 2 cards.
        assertEquals(R.id.frag_egifting_product_detail, AppDriver.destination())
        assertEquals(2, shop("eGifting")["carts"].asJsonObject["1001"].asJsonArray.single().asJsonObject["quantity"].asInt)
    }
}
