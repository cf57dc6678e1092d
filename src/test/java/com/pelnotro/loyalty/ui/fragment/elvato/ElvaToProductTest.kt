/*
 * Drives the e-shop screens under Robolectric and checks both what they show and what the app
 * writes into the seeded fake backend. Each test starts through openProduct, which launches
 * MainActivity, scrolls the home list until the product group's tile is shown and opens its page.
 * openCartWithTea and openFromCategoryMenu build on that path. setUp must run first: it empties
 * the favourite cache and member 1001's seeded carts, because later checks read that member's
 * lists through member and expect them to start empty. Every check waits with waitFor, since the
 * app answers the backend asynchronously.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import app.download.FavoriteCache
import com.google.gson.JsonObject
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.utils.CalendarProperties
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A product's page from the e-shop home, its cart button, its heart and its restock button; the cart; the pickup store and date. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ElvaToProductTest {

    /**
     * Set only by openProduct, so any waitFor or shown call made before it fails on the
     * uninitialized lateinit property.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppDriver.reset()
        // The cache is held outside the activity and would otherwise carry favourites into the
        // next test, so the heart test's exact list would not hold.
        FavoriteCache.favoriteByGroup.clear()
        // These jobs start from empty carts; the member's seeded shop and gift-card cart lines are the checkout tests'.
        Backend.server.store().seed("shop.json").asJsonObject["carts"].asJsonObject.remove("1001")
        Backend.server.store().seed("shop_checkout.json").asJsonObject["digitalCarts"].asJsonObject.remove("1001")
    }

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Every wait in this class is tied to the current activity, so it works only after openProduct
     * has run.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    /**
     * A match also needs isShown, so text left in a hidden view does not satisfy a wait or an
     * assertion.
     */
    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text && it.isShown }

    /**
     * The cast throws if another screen is current, so use it only after openProduct's wait has
     * reached the product page.
     */
    private val page get() = activity.currentFragment as ElvaToProductDetailFragment

    /** The seed shop's state of the seed member's list [field] (carts, favorites, restock). */
    private fun member(field: String) = Backend.server.store().seed("shop.json").asJsonObject[field].asJsonObject["1001"]

    private fun tap(type: ToolbarType) = AppDriver.tapToolbar(activity, type)

    /** Goes back to the shop home and opens the category menu's toolbar button [type]. */
    private fun openFromCategoryMenu(type: ToolbarType, destination: Int) {
        // Back from the product page lands on the home only when openProduct opened the page from
        // the home, as every caller here does.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("e-shop home") { AppDriver.destination() == R.id.frag_shop_easy_home }
        tap(ToolbarType.ElvaTo.ProductCategory)
        waitFor("category menu") { AppDriver.destination() == R.id.frag_shop_easy_category_menu }
        tap(type)
        // The wait's message names the toolbar type, so a timeout shows which button failed to
        // navigate.
        waitFor("$type screen") { AppDriver.destination() == destination }
    }

    /** Picks [item] from the drop-down of [field], as a finger on its list would. */
    private fun choose(field: AutoCompleteTextView, item: String) {
        // The drop-down is shown first so the popup and its list view exist before the item click.
        field.showDropDown()
        // Reads AutoCompleteTextView's private popup field through reflection, since the list the
        // click must reach is held only there.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(field) as ListPopupWindow
        val list = popup.listView!!
        // Matches the adapter item by its toString and throws NoSuchElementException if the item
        // is not offered.
        val index = (0 until field.adapter.count).first { field.adapter.getItem(it).toString() == item }
        // A fresh row view from the adapter goes through the list's item click path, so the field
        // handles the pick as it would a real tap.
        list.performItemClick(field.adapter.getView(index, null, list), index, field.adapter.getItemId(index))
        // The block never yields a value, so this only gives the app time to handle the pick
        // before the next field is used.
        AppDriver.settle(300) { null }
    }

    /** Adds a bottle of the default Oolong Tea from its page and opens the cart from the page's toolbar. */
    private fun openCartWithTea() {
        openProduct("Oolong Tea")
        page.binding.btnAction.performClick()
        // The "Added to cart" message must also be shown, so the app has finished its answer
        // before the toolbar tap.
        waitFor("the cart line") { member("carts")?.asJsonObject?.get("inStock")?.asJsonArray?.size() == 1 && shown("Added to cart") }
        tap(ToolbarType.ElvaTo.ShoppingCart)
        // The cart line's name includes the variant, which confirms the default bottle went in.
        waitFor("the cart") { AppDriver.destination() == R.id.frag_shop_easy_normal_product_cart && shown("Oolong Tea 500ml") }
    }

    /** Opens the shop from the main toolbar and taps the home's tile of the product group [name]. */
    private fun openProduct(name: String, loggedIn: Boolean = true) {
        activity = AppDriver.launchMain(loggedIn)
        tap(ToolbarType.Main.ElvaTo)
        waitFor("e-shop home") { AppDriver.destination() == R.id.frag_shop_easy_home }
        val content = (activity.currentFragment as ElvaToHomeFragment).binding.rvContent
        var position = 0
        val tile = AppDriver.settle(8000) {
            // Steps through the positions in a loop, wrapping at the item count: with 5 items it
            // visits 0, 1, 2, 3, 4, 0 and so on. maxOf(1, …) keeps the modulo from dividing by
            // zero while the adapter is empty or missing.
            content.scrollToPosition(position++ % maxOf(1, content.adapter?.itemCount ?: 1))
            // The isShown test skips tiles that are laid out but scrolled away.
            AppDriver.viewsOf(content, ElvaToProductView::class.java).firstOrNull { it.group?.nameEn == name && it.isShown }
        } ?: throw AssertionError("no $name tile, ${AppDriver.state(activity)}")
        tile.performClick()
        // Titles only need to start with the group name, since the page may add to it.
        waitFor("$name page") { AppDriver.destination() == R.id.frag_shop_easy_product_detail && AppDriver.texts(activity).any { it.text.startsWith(name) } }
    }

    @Test
    fun chosenVariantAndQuantityGoToTheCart() {
        openProduct("Oolong Tea")
        AppDriver.click(activity, "1L")
        // One plus tap raises the quantity from 1 to 2.
        page.binding.viewDetail.binding.viewQtySelector.binding.ivPlus.performClick()
        page.binding.btnAction.performClick()
        waitFor("the cart line") { member("carts")?.asJsonObject?.get("inStock")?.asJsonArray?.size() == 1 }
        val line = member("carts").asJsonObject["inStock"].asJsonArray[0].asJsonObject
        // The line must hold the variant chosen with "1L", not the page's default one.
        assertEquals(1042, line["product"].asJsonObject["id"].asInt)
        assertEquals(2, line["quantity"].asInt)
    }

    @Test
    fun guestIsAskedToLogInInsteadOfAdding() {
        openProduct("Oolong Tea", loggedIn = false)
        page.binding.btnAction.performClick()
        waitFor("login") { AppDriver.destination() == R.id.frag_login }
        // The whole carts object must be empty: setUp removed member 1001's carts, so any entry
        // would come from this tap.
        assertEquals(0, Backend.server.store().seed("shop.json").asJsonObject["carts"].asJsonObject.size())
    }

    @Test
    fun heartKeepsTheProductAmongFavourites() {
        openProduct("Oolong Tea")
        page.binding.ivFav.performClick()
        // The list must equal exactly these two entries in this order, and the heart must show as
        // selected.
        waitFor("the favourite") { member("favorites").asJsonArray.map { it.asInt } == listOf(102, 104) && page.binding.ivFav.isSelected }
        openFromCategoryMenu(ToolbarType.ElvaTo.Favorite, R.id.frag_shop_easy_my_favourite)
        waitFor("both favourites") { shown("Oolong Tea") && shown("Dark Chocolate Bar") }
    }

    @Test
    fun soldOutVariantCanBeWatchedForRestock() {
        openProduct("Sparkling Mineral Water")
        AppDriver.click(activity, "Peach")
        page.binding.btnAction.performClick()
        // Exactly one subscription, for the variant picked with "Peach", may exist after the tap.
        waitFor("the subscription") { member("restock").asJsonArray.map { it.asJsonObject["productVariantId"].asInt } == listOf(1032) }
        openFromCategoryMenu(ToolbarType.ElvaTo.Restock, R.id.frag_shop_easy_restock)
        waitFor("the watched variant") { shown("Sparkling Mineral Water Peach") }
    }

    @Test
    fun cartChangesQuantityAndRemovesTheLine() {
        openCartWithTea()
        // single() fails unless the cart shows exactly one product row.
        val row = AppDriver.viewsOf(activity.window.decorView, ElvaToCartProductView::class.java).single()
        row.binding.viewQtySelector.binding.ivPlus.performClick()
        // singleOrNull makes a second line fail the wait instead of passing it.
        waitFor("two in the cart") { member("carts").asJsonObject["inStock"].asJsonArray.singleOrNull()?.asJsonObject?.get("quantity")?.asInt == 2 }
        row.binding.btnDelete.performClick()
        // Deleting empties the inStock array, and the member's cart entry itself stays.
        waitFor("an empty cart") { member("carts").asJsonObject["inStock"].asJsonArray.size() == 0 }
    }

    @Test
    fun pickupStoreAndDateGoOnTheCartLine() {
        openCartWithTea()
        AppDriver.click(activity, "Check out")
        waitFor("checkout") { AppDriver.destination() == R.id.frag_shop_easy_checkout }
        AppDriver.viewsOf(activity.window.decorView, ActionableInputView::class.java).first { it.id == R.id.view_pickup_date }.binding.root.performClick()
        waitFor("pickup") { AppDriver.destination() == R.id.frag_select_pickup_date }
        // The isShown filter picks the field on the new pickup screen over the checkout's field
        // with the same id.
        AppDriver.viewsOf(activity.window.decorView, ActionableInputView::class.java).first { it.id == R.id.view_pickup_date && it.isShown }.binding.root.performClick()
        val calendar = AppDriver.settle { AppDriver.dialogs(activity).filterIsInstance<BottomPickDateDialogFragment>().firstOrNull()?.binding?.viewCalendar }
            ?: throw AssertionError("no date picker, ${AppDriver.state(activity)}")
        // Tomorrow at midnight, so the EventDay stands for a whole day.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // A tap on a day reaches the calendar's day listener, as the calendar's own day grid hands it on.
        val properties = CalendarView::class.java.getDeclaredField("calendarProperties").apply { isAccessible = true }.get(calendar) as CalendarProperties
        // Throws if the calendar has no day listener set.
        properties.onDayClickListener!!.onDayClick(EventDay(tomorrow))
        val filter = (activity.currentFragment as SelectPickUpDateFragment).binding.viewFilter.binding
        // The region is picked before the district, in the order a user would take.
        choose(filter.viewRegion, "Hong Kong Island")
        choose(filter.viewDistrict, "Causeway Bay")
        AppDriver.click(activity, "Shop 1, G/F, 500 Hennessy Road, Causeway Bay")
        (activity.currentFragment as SelectPickUpDateFragment).binding.btnConfirm.performClick()
        val apply = AppDriver.settle {
            AppDriver.dialogs(activity).map { it.requireView() }.firstOrNull { d -> AppDriver.viewsOf(d, TextView::class.java).any { it.text.startsWith("Apply this pick-up store") } }
        } ?: throw AssertionError("no apply dialog, ${AppDriver.state(activity)}")
        // single() fails if the dialog offers no Confirm, or more than one.
        AppDriver.viewsOf(apply, TextView::class.java).single { it.text.toString() == "Confirm" }.performClick()
        // %tF formats the date as year-month-day, compared below as a prefix of the stored start
        // time.
        val day = String.format("%tF", tomorrow)
        waitFor("the pickup on the cart line") {
            // storeNo is checked for JSON null first, because asInt on a Gson JsonNull throws
            // until a store is saved on the line.
            member("carts").asJsonObject["inStock"].asJsonArray[0].asJsonObject.let { it["storeNo"].let { s -> !s.isJsonNull && s.asInt == 101 } && it["actualPickUpDateStart"].asString.startsWith(day) }
        }
    }
}
