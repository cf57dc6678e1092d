/*
 * Robolectric UI tests that reach the e-shop through the main toolbar and check what its home,
 * category menu and search screens show. Each test calls openShop first: it launches the main
 * activity logged out, taps the e-shop toolbar button and waits for navigation to reach the shop
 * home. The other helpers read the activity it stores, so they work only after that call. Every
 * check polls through AppDriver.waitFor with 8000 as its limit. shown compares each text view's
 * whole text with the given string, so a partial match does not count.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The e-shop, from the main toolbar's e-shop button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ElvaToShopTest {

    /**
     * Set only by openShop, so a helper that runs before it throws, because the property is still
     * uninitialized.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    private fun shown(text: String) = AppDriver.texts(activity).any { it.text.toString() == text }

    private fun tap(type: ToolbarType) = AppDriver.tapToolbar(activity, type)

    /** Opens the e-shop home from the main toolbar. */
    private fun openShop(loggedIn: Boolean) {
        activity = AppDriver.launchMain(loggedIn)
        tap(ToolbarType.Main.ElvaTo)
        waitFor("e-shop home") { AppDriver.destination() == R.id.frag_shop_easy_home }
    }

    @Test
    fun homeShowsCategoriesAndBestSellers() {
        openShop(loggedIn = false)
        waitFor("categories and a category's products") { shown("Snacks") && shown("Drinks") && shown("Crispy Seaweed") }
        // The best sellers come last.
        val content = (activity.currentFragment as ElvaToHomeFragment).binding.rvContent
        // The scroll sits inside the polled condition, so each poll scrolls again to whatever the
        // last item is by then. The list can still grow after the first scroll.
        waitFor("best sellers") {
            content.scrollToPosition(content.adapter!!.itemCount - 1)
            shown("Sparkling Mineral Water")
        }
    }

    @Test
    fun categoryMenuOpensASubCategorysProducts() {
        openShop(loggedIn = false)
        tap(ToolbarType.ElvaTo.ProductCategory)
        waitFor("category menu") { AppDriver.destination() == R.id.frag_shop_easy_category_menu }
        AppDriver.click(activity, "Drinks")
        AppDriver.click(activity, "Tea")
        waitFor("category products") { AppDriver.destination() == R.id.frag_shop_easy_category_products }
        // Seeing no Sparkling Mineral Water shows the list is narrowed to the Tea sub-category and
        // does not show every drink.
        waitFor("the tea") { shown("Oolong Tea") && !shown("Sparkling Mineral Water") }
    }

    @Test
    fun searchFindsProductsByVariantName() {
        openShop(loggedIn = false)
        tap(ToolbarType.ElvaTo.Search)
        waitFor("search") { AppDriver.destination() == R.id.frag_shop_easy_search }
        // Takes the first visible EditText anywhere in the window; first throws if there is none.
        val field = AppDriver.viewsOf(activity.window.decorView, EditText::class.java).first { it.isShown }
        field.setText("peach")
        // The search runs from the keyboard's search action, and the screen then moves to the
        // result destination.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("search result") { AppDriver.destination() == R.id.frag_shop_easy_search_result }
        // The query "peach" must find the water and not the seaweed.
        waitFor("the water") { shown("Sparkling Mineral Water") && !shown("Crispy Seaweed") }
    }
}
