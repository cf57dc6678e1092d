package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ralleno.ElvaToCartCountViewModel
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.PaidWallet
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment
import java.util.function.Supplier
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Checking out the shop cart and the gift-card cart, from the e-shop toolbar's cart button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ElvaToCheckoutTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    private fun tap(type: ToolbarType) = AppDriver.tapToolbar(activity, type)

    private fun rows(rv: RecyclerView, count: Int): List<View> {
        waitFor("$count rows") {
            var v: View? = rv
            while (v != null) { v.forceLayout(); v = v.parent as? View }
            rv.rootView.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rv.childCount >= count
        }
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    private fun screen(id: Int): View = activity.currentFragment!!.requireView().findViewById(id)

    /** From the e-shop's cart button to the cart of one kind (the member holds both kinds, so the app asks which); [shop] runs first on the e-shop home. */
    private fun openCart(giftCards: Boolean, shop: () -> Unit = {}) {
        activity = AppDriver.launchMain(loggedIn = true)
        tap(ToolbarType.Main.ElvaTo)
        waitFor("e-shop home") { AppDriver.destination() == R.id.frag_shop_easy_home }
        shop()
        tap(ToolbarType.ElvaTo.ShoppingCart)
        val row = if (giftCards) R.id.layout_type_gift_card else R.id.layout_type_normal_product
        val sheet = AppDriver.settle { AppDriver.dialogs(activity).firstOrNull { it.view?.findViewById<View>(row) != null } }
            ?: throw AssertionError("no cart choice, ${AppDriver.state(activity)}")
        sheet.requireView().findViewById<View>(row).performClick()
        waitFor("cart") { AppDriver.destination() == if (giftCards) R.id.frag_shop_easy_gift_card_cart else R.id.frag_shop_easy_normal_product_cart }
    }

    /** From the shown cart to the checkout [checkout], where it picks payment method [method] of [methods] and places the order. */
    private fun placeOrder(checkout: Int, methods: Int, method: Int) {
        waitFor("checkout button") { screen(R.id.btn_action).isEnabled }
        screen(R.id.btn_action).performClick()
        waitFor("checkout") { AppDriver.destination() == checkout }
        (rows(screen(R.id.rv_payment_method) as RecyclerView, methods)[method] as DimmableCheckBoxView).binding.root.performClick()
        waitFor("order button") { screen(R.id.btn_action).isEnabled }
        screen(R.id.btn_action).performClick()
    }

    /** Checks out the shown cart with a credit card up to the payment page, which the test opens as the web view would. */
    private fun payByCard(checkout: Int): WebView {
        // Credit card, Octopus, AlipayHK and PayMe (Google Pay is not ready on this device); the card comes first.
        placeOrder(checkout, methods = 4, method = 0)
        waitFor("payment page") { AppDriver.destination() == R.id.frag_shop_easy_payment_webview }
        val web = paymentPage()
        // The billing page takes no payment: it sends the web view on to the page the test reports.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        shadowOf(web).webViewClient.onPageStarted(web, page.getHeaderField("Location"), null)
        return web
    }

    private fun paymentPage(): WebView = AppDriver.settle { AppDriver.viewsOf(activity.currentFragment!!.requireView(), WebView::class.java)
        .firstOrNull { shadowOf(it).lastLoadedUrl != null } } ?: throw AssertionError("no payment page loaded")

    private fun order() = Backend.server.store().memberById(1001)["ShopOrders"].asJsonArray.single().asJsonObject

    private fun inventory(file: String, id: Int): Int = Backend.server.store().seed(file).toString()
        .let { Regex("\"id\":$id,[^{}]*?\"inventory\":(\\d+)").find(it)!!.groupValues[1].toInt() }

    /**
     * Checks out the cart showing [line] (after [shop] and [cart] on the way) unpaid: the app shows the payment error, the
     * backend gives the stock back, and the error's Confirm returns to the cart.
     */
    private fun checkOutUnpaid(giftCards: Boolean, line: String, checkout: Int, seed: String, product: Int, stock: Int, shop: () -> Unit = {}, cart: () -> Unit = {}) {
        openCart(giftCards, shop)
        waitFor("the cart line") { shown(line) }
        val cartScreen = AppDriver.destination()
        cart()
        payByCard(checkout)
        waitFor("payment error") { shown(activity.getString(R.string.kakao_payment_error)) }
        assertEquals("Unpaid", order()["status"].asString)
        assertEquals(stock, inventory(seed, product))
        AppDriver.click(activity, activity.getString(R.string.common_confirm))
        waitFor("back at the cart") { AppDriver.destination() == cartScreen }
    }

    @Test
    fun unpaidShopOrderEndsInThePaymentErrorAndGivesTheStockBack() =
        checkOutUnpaid(false, "Crispy Seaweed", R.id.frag_shop_easy_checkout, "shop.json", 1011, 20)

    @Test
    fun unpaidGiftCardOrderEndsInThePaymentErrorAndGivesTheStockBack() =
        checkOutUnpaid(true, "Gift Card HK$100", R.id.frag_shop_easy_checkout_digital_products, "shop.json", 2011, 50)

    /** The member's gift-card cart line of card [id]. */
    private fun giftLine(id: Int) = Backend.server.store().seed("shop_checkout.json").asJsonObject["digitalCarts"].asJsonObject["1001"].asJsonArray
        .map { it.asJsonObject }.singleOrNull { it["productId"].asInt == id }

    @Test
    fun giftCardAddedFromItsPageIsEditedInTheCartAndEndsUnpaid() = checkOutUnpaid(true, "Gift Card HK$200",
        R.id.frag_shop_easy_checkout_digital_products, "shop.json", 2012, 3, shop = {
            AppDriver.click(activity, "Gift Cards")
            waitFor("the gift cards") { AppDriver.destination() == R.id.frag_shop_easy_category_products }
            AppDriver.click(activity, "Gift Card")
            waitFor("the gift card's page") { AppDriver.destination() == R.id.frag_shop_easy_product_detail }
            AppDriver.click(activity, "HK$200")
            (activity.currentFragment as ElvaToProductDetailFragment).binding.btnAction.performClick()
            // The app's answer (its message, then the count reload that would take a later cart button's flag) comes first.
            waitFor("the added card") { shown("Added to cart") && giftLine(2012)?.get("quantity")?.asInt == 1 }
        }, cart = {
            AppDriver.viewsOf(activity.window.decorView, ElvaToCartProductView::class.java).single { it.binding.tvProductName.text == "Gift Card HK$200" }
                .binding.viewQtySelector.binding.ivPlus.performClick()
            waitFor("two of the card") { giftLine(2012)?.get("quantity")?.asInt == 2 }
        })

    @Test
    fun storeAtItsPickUpLimitStopsTheOrder() {
        // The store takes one item a day; the cart holds two for it.
        Backend.server.store().seed("shop_checkout.json").asJsonObject.addProperty("dailyPickUpCapacity", 1)
        openCart(giftCards = false)
        placeOrder(R.id.frag_shop_easy_checkout, methods = 4, method = 0)
        waitFor("pick-up limit") { shown(activity.getString(R.string.shop_easy_store_pickup_limit_reached)) }
        assertEquals(R.id.frag_shop_easy_checkout, AppDriver.destination())
        assertEquals(0, Backend.server.store().memberById(1001)["ShopOrders"]?.asJsonArray?.size() ?: 0)
    }

    /** Checks out the shop cart with Google Pay, made ready by [wallet], and has the payment page ask the app to pay. */
    private fun payWithGooglePay(wallet: PaymentsClient): WebView {
        Wallet.clients = Supplier { wallet }
        openCart(giftCards = false)
        // Credit card, Octopus, AlipayHK, PayMe and Google Pay, which the wallet makes ready.
        placeOrder(R.id.frag_shop_easy_checkout, methods = 5, method = 4)
        waitFor("payment page") { AppDriver.destination() == R.id.frag_shop_easy_payment_webview }
        val web = paymentPage()
        // The payment page asks the app for Google Pay, as its script would.
        (shadowOf(web).getJavascriptInterface("Android") as PaymentWebViewFragment.PaymentJsInterface)
            .CompleteAppPayment("""{"OrderId": "${order()["paymentRef"].asString}", "PaymentAmount": "25.80", "Currency": "HKD"}""")
        return web
    }

    @Test
    fun shopOrderPaidThroughGooglePayShowsTheResultAndLeavesTheCart() {
        val unpaid = Wallet.clients
        try {
            val web = payWithGooglePay(PaidWallet())
            waitFor("payment success page") { shadowOf(web).lastLoadedUrl?.contains("/Payment/Success") == true }
            shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
            waitFor("payment result") { AppDriver.destination() == R.id.frag_shop_easy_payment_result }
            val counts = ViewModelProvider(activity.currentFragment!!)[ElvaToCartCountViewModel::class.java].cartCountResource
            waitFor("cart counts") { counts.value?.response != null }
            // Continuing after a shop order goes to the shop cart, which the paid lines have left.
            screen(R.id.btn_continue_checkout_normal_product).performClick()
            waitFor("the empty cart") { AppDriver.destination() == R.id.frag_shop_easy_empty_cart }
            assertEquals("Completed", order()["status"].asString)
            assertEquals(0, Backend.server.store().seed("shop.json").asJsonObject["carts"].asJsonObject["1001"].asJsonObject["inStock"].asJsonArray.size())
        } finally {
            Wallet.clients = unpaid
        }
    }

    @Test
    fun googlePayCancelledReleasesTheReservedStock() {
        val unpaid = Wallet.clients
        try {
            payWithGooglePay(CancellingWallet())
            waitFor("order cancelled") { order()["status"].asString == "Cancelled" }
            assertEquals(20, inventory("shop.json", 1011))
        } finally {
            Wallet.clients = unpaid
        }
    }
}

/** A wallet that is ready to pay, but whose payment sheet the member closes. */
private class CancellingWallet : PaymentsClient() {
    override fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(true)

    override fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = Tasks.forCanceled()
}
