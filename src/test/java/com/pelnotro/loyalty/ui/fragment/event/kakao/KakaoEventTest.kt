package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.DimmableCheckBoxView
import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog
import com.pelnotro.loyalty.ui.dialog.KakaoShareStampDialogFragment
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment
import com.google.android.gms.location.LocationResult
import com.google.android.gms.wallet.Wallet
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.ui.fragment.PaidWallet
import com.pelnotro.loyalty.ui.fragment.store.StoreMapsFragment
import kakao.ui.KakaoNearbyStoreFragment
import kakao.ui.KakaoProductTabFragment
import kakao.ui.KakaoStockTabFragment
import kakao.ui.KakaoStoreFilterTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import java.util.function.Supplier

/** The Kakao stamp-redemption event (2004; the seed member holds 3 of its e-stamps). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KakaoEventTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    private inline fun <reified T> child(parent: androidx.fragment.app.Fragment): T =
        AppDriver.settle { parent.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull() } ?: throw AssertionError("no ${T::class.simpleName}")

    private inline fun <reified T : androidx.fragment.app.DialogFragment> dialog(): T = AppDriver.dialog(activity)

    /** Taps a tab; the pager's smooth scroll runs on the clock, which the looper's idling alone does not move. */
    private fun tapTab(title: String) {
        AppDriver.click(activity, title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The rows of [rv] once it shows [count]. A list in a pager page can keep a layout request that stops at a parent
     * left flagged under Robolectric's paused clock; the next frame lays the whole branch out again, as a device's would.
     */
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

    /** What the backend kept on the seed member under [key] (KakaoOrders, KakaoShares). */
    private fun kept(key: String) = Backend.server.store().memberById(1001)[key]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun openKakaoEvent(): KakaoEventFragment {
        activity = AppDriver.launchMain(true)
        AppDriver.settle(1500) { null }
        AppDriver.dialogs(activity).forEach { it.dismiss() }
        tapEvent(activity, openEventList(activity), 2004)
        waitFor("Kakao event") { AppDriver.destination() == R.id.frag_kakao_event }
        return activity.currentFragment as KakaoEventFragment
    }

    @Test
    fun eventShowsStampsTabsAndVideo() {
        val event = openKakaoEvent()
        waitFor("my e-stamps") { shown("3 e-stamps") }
        rows(child<KakaoProductTabFragment>(event).binding.rvProduct, 2)
        tapTab(activity.getString(R.string.kakao_marketing))
        val web = AppDriver.settle { AppDriver.viewsOf(event.requireView(), WebView::class.java).firstOrNull { shadowOf(it).lastLoadedUrl != null } }
        assertTrue(shadowOf(web!!).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("web/kakao-2004"))
        event.binding.ivVideo.performClick()
        assertEquals("STANDIN0001", dialog<YoutubeDialogFragment>().requireArguments().getString("videoId"))
    }

    @Test
    fun productDetailShowsTheProductAndZoomsItsImages() {
        val event = openKakaoEvent()
        rows(child<KakaoProductTabFragment>(event).binding.rvProduct, 2)[0].findViewById<View>(R.id.iv_detail).performClick()
        waitFor("product detail") { AppDriver.destination() == R.id.frag_kakao_product_detail && shown("Limited-edition tumbler") }
        val detail = activity.currentFragment as KakaoProductDetailFragment
        rows(detail.binding.rvProduct, 2)[0].performClick()
        dialog<ZoomImageDialogFragment>()
    }

    /** From the store stock of product [row]: the first store, a pick-up day when the period is not fixed, on to the options. */
    private fun orderAtFirstStore(row: Int, event: KakaoEventFragment = openKakaoEvent()): KakaoPreOrderDetailFragment {
        val stock = openStoreStock(row, event)
        tapTab(activity.getString(R.string.branch_search))
        val filter = child<KakaoStoreFilterTabFragment>(stock)
        rows(filter.binding.rvStore, 2)[1].performClick()
        waitFor("pick-up") { AppDriver.destination() == R.id.frag_kakao_preorder }
        val preorder = activity.currentFragment as KakaoPreOrderFragment
        preorder.binding.viewStoreFilter.setSelectedStore(101)
        if (preorder.preOrderViewModel.storeStock?.isFixedPeriod != true) {
            preorder.binding.tvDate.performClick()
            val grid = AppDriver.settle { AppDriver.dialogs(activity).firstNotNullOfOrNull { d ->
                d.view?.let { AppDriver.viewsOf(it, com.applandeo.materialcalendarview.extensions.CalendarGridView::class.java).firstOrNull { g -> g.isShown && g.childCount > 0 } } } }
                ?: throw AssertionError("no calendar, ${AppDriver.state(activity)}")
            // The first day the sheet takes within the redemption period (from 2025-01-01).
            for (i in 0 until grid.childCount) {
                if (preorder.preOrderViewModel.pickUpDate?.let { it >= "2025" } == true) break
                grid.performItemClick(grid.getChildAt(i), i, grid.adapter.getItemId(i))
            }
            AppDriver.dialogs(activity).forEach { it.dismiss() }
        }
        preorder.binding.btnConfirm.performClick()
        waitFor("options") { AppDriver.destination() == R.id.frag_kakao_preorder_detail }
        return activity.currentFragment as KakaoPreOrderDetailFragment
    }

    private fun option(detail: KakaoPreOrderDetailFragment, index: Int) =
        (rows(detail.binding.rvPreorderOption, 2)[index] as DimmableCheckBoxView).binding.root.performClick()

    @Test
    fun stampOnlyRedemptionIsConfirmedAndRedeemed() {
        val detail = orderAtFirstStore(0)
        waitFor("stamp icon") { detail.binding.layoutStamp.tvActivityName.drawable is BitmapDrawable }
        option(detail, 0)
        detail.binding.btnConfirm.performClick()
        waitFor("summary") { AppDriver.destination() == R.id.frag_kakao_preorder_confirmation }
        val summary = activity.currentFragment as KakaoPreOrderConfirmationFragment
        summary.binding.btnConfirm.performClick()
        waitFor("redeemed") { shown("Redeemed") }
        val order = kept("KakaoOrders").single()
        assertEquals(listOf("Completed", 401, 101, 2), listOf(order["Status"].asString, order["DetailId"].asInt, order["StoreId"].asInt, order["Stamps"].asInt))
    }

    /** Whether product [row]'s options at the first store offer Google Pay for e-stamps and a fee, once the wallet has answered. */
    private fun offersGooglePay(row: Int, event: KakaoEventFragment = openKakaoEvent()): Boolean {
        val detail = orderAtFirstStore(row, event)
        option(detail, 1)
        waitFor("payment methods") { detail.isGooglePayReady && detail.paymentMethodAdapter.data.isNotEmpty() }
        return detail.paymentMethodAdapter.data.any { (it as DimmableCheckBoxModel<*>).data == PaymentMethod.GooglePay }
    }

    @Test
    fun googlePayIsOfferedForAPreOrderWhereTheWalletIsReady() {
        val unpaid = Wallet.clients
        Wallet.clients = Supplier { PaidWallet() }
        try {
            assertTrue(offersGooglePay(1))
            // Back from the options, the pick-up and the store stock to the event, for the stamp-only tumbler.
            repeat(3) { activity.onBackPressedDispatcher.onBackPressed(); AppDriver.settle(300) { null } }
            assertFalse(offersGooglePay(0, activity.currentFragment as KakaoEventFragment))
        } finally {
            Wallet.clients = unpaid
        }
    }

    @Test
    fun stampsAreSharedWithACharity() {
        val event = openKakaoEvent()
        waitFor("my e-stamps") { shown("3 e-stamps") }
        event.binding.tvShare.performClick()
        val pick = dialog<KakaoShareStampDialogFragment>()
        // More than the 3 held is taken as 3.
        pick.binding.viewCounter.binding.editText.setText("5")
        assertEquals("3", pick.binding.viewCounter.binding.editText.text.toString())
        pick.binding.viewCounter.binding.editText.setText("2")
        pick.binding.btnConfirm.performClick()
        // The chosen count goes on to the share: friends or one of the charities.
        dialog<DrateTecShareSelectionDialog>()
        waitFor("charities") { shown("HK Children Study Fund") }
        assertEquals(2, event.shareViewModel.getSelectedShare()?.sendStamps?.single()?.SendQty)
    }

    /** The e-stamps of the seed member and the figure's stock over its stores, as the backend keeps them. */
    private fun stampsAndFigureStock(): List<Int> {
        val store = Backend.server.store()
        val figure = store.seed("kakao.json").asJsonObject["Activities"].asJsonObject["2004"].asJsonArray.map { it.asJsonObject }.first { it["ID"].asInt == 402 }
        return listOf(store.seed("redemption_info.json").asJsonObject["2004"].asJsonObject["StampCounts"].asJsonObject["1001"].asInt,
            figure["StoreStock"].asJsonObject.entrySet().sumOf { it.value.asInt })
    }

    /** Pre-orders the figure for 2 e-stamps and HK$25 (5 e-stamps alone are more than the member holds) up to its payment page. */
    private fun preOrderFigureToPayment(): WebView {
        val detail = orderAtFirstStore(1)
        option(detail, 1)
        (rows(detail.binding.rvPaymentMethod, 1)[0] as DimmableCheckBoxView).binding.root.performClick()
        detail.binding.btnConfirm.performClick()
        waitFor("summary") { AppDriver.destination() == R.id.frag_kakao_preorder_confirmation }
        (activity.currentFragment as KakaoPreOrderConfirmationFragment).binding.btnConfirm.performClick()
        waitFor("payment page") { AppDriver.destination() == R.id.frag_kakao_payment }
        return AppDriver.settle { AppDriver.viewsOf((activity.currentFragment as KakaoPaymentWebViewFragment).requireView(), WebView::class.java)
            .firstOrNull { shadowOf(it).lastLoadedUrl != null } } ?: throw AssertionError("no payment page loaded")
    }

    @Test
    fun feePreOrderEndsUnpaidAndGivesTheStampsAndStockBack() {
        val web = preOrderFigureToPayment()
        // The web view plays no page here: the test opens the billing page as the web view would, with its headers, and
        // reports the page it was sent on to (the billing takes no payment).
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        page.responseCode
        shadowOf(web).webViewClient.onPageFinished(web, page.url.toString())
        waitFor("payment error") { shown(activity.getString(R.string.kakao_payment_error)) }
        assertEquals("Unpaid", kept("KakaoOrders").single()["Status"].asString)
        assertEquals(listOf(3, 8), stampsAndFigureStock())
        // Confirm leaves the payment for the confirmation page, which stays; Back leads on to the options.
        AppDriver.click(activity, activity.getString(R.string.common_confirm))
        AppDriver.staysAt(activity, R.id.frag_kakao_preorder_confirmation)
        AppDriver.backTo(activity, R.id.frag_kakao_preorder_detail)
    }

    @Test
    fun storeStockListsStoresByDistanceAndDistrictAndOpensTheMap() {
        val stock = openStoreStock(0)
        // The nearby tab lists the stores with stock once the device reports where it is.
        val nearby = child<KakaoNearbyStoreFragment>(stock)
        nearby.locationCallback.onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = 22.28; longitude = 114.183 })))
        waitFor("stores by distance") { nearby.storeAdapter.data.mapNotNull { it.store?.store_no }.size == 2 }
        tapTab(activity.getString(R.string.branch_search))
        val filter = child<KakaoStoreFilterTabFragment>(stock)
        // Store 103 has none of the tumbler left.
        assertEquals(listOf(101, 102), filter.storeAdapter.data.mapNotNull { it.store?.store_no }.sorted())
        rows(filter.binding.rvStore, 2)[1].findViewById<View>(R.id.iv_location).performClick()
        waitFor("map") { AppDriver.destination() == R.id.frag_store_maps }
        val map = activity.currentFragment as StoreMapsFragment
        val address = map.binding.layoutMapAddress.tvAddress.text.toString()
        assertTrue(address.isNotEmpty())
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName("com.google.android.apps.maps", "Maps"))
        shadowOf(activity.packageManager).addIntentFilterForActivity(ComponentName("com.google.android.apps.maps", "Maps"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        map.binding.fabGoogleMap.performClick()
        val maps = shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertTrue(maps.dataString, maps.data!!.getQueryParameter("q")!!.endsWith("($address)"))
    }

    /** Opens the store stock of the stock tab's product [row] (0: the tumbler, 1: the pre-order figure). */
    private fun openStoreStock(row: Int, event: KakaoEventFragment = openKakaoEvent()): KakaoStoreStockFragment {
        tapTab(activity.getString(R.string.kakao_notices))
        val stock = child<KakaoStockTabFragment>(event)
        rows(stock.binding.rvStock, 2)[row].findViewById<View>(R.id.iv_stock_state).performClick()
        waitFor("store stock") { AppDriver.destination() == R.id.frag_kakao_store_stock }
        return activity.currentFragment as KakaoStoreStockFragment
    }
}

