/*
 * Robolectric tests cover the promotions tab, opened as a guest from the bottom menu, and the
 * detail of a tapped promotion. openPromotions launches the app and returns the fragment once both
 * the adapter and the RecyclerView hold rows. seedPromotion returns the promotions seed entry as a
 * JsonObject from Backend's store. The refusal test edits that object in place to end a promotion
 * after listing, and it relies on the backend serving the edit. Its finally block restores the
 * later end date.
 */
package com.pelnotro.loyalty.ui.fragment

import com.google.gson.JsonObject
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment
import com.pelnotro.loyalty.ui.fragment.promo.PromoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The promotions tab and a promotion's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PromotionsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    /** Opens the promotions tab from the bottom menu and waits for its rows. */
    private fun openPromotions(): PromoFragment {
        // Promotions need no login.
        activity = AppDriver.launchMain(loggedIn = false)
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_promo_container
        waitFor("promotions tab") { AppDriver.destination() == R.id.frag_promo }
        val promo = activity.currentFragment as PromoFragment
        // Waits for rows that are both laid out and held by the adapter.
        waitFor("promotion rows") { promo.binding.recyclerView.childCount > 0 && promo.promoAdapter.itemCount > 0 }
        return promo
    }

    /**
     * first() throws NoSuchElementException when the seed has no entry with that ID.
     */
    private fun seedPromotion(id: Int) = Backend.server.store().seed("promotions.json").asJsonArray.map { it as JsonObject }.first { it["ID"].asInt == id }

    @Test
    fun promotionsTabListsTheRunningPromotions() {
        val promo = openPromotions()
        // 3004 has ended and is not listed.
        assertEquals(listOf(3001, 3002, 3003), promo.promoAdapter.currentList!!.map { it.ID })
        waitFor("promotion text") { AppDriver.texts(activity).any { it.text == "Drinks: buy one get one free" } }
    }

    @Test
    fun promotionTapShowsItsDetail() {
        val promo = openPromotions()
        // Child 1 is the second row, promotion 3002, whose detail describes the snack discount.
        promo.binding.recyclerView.getChildAt(1).performClick()
        waitFor("promotion detail") { AppDriver.destination() == R.id.frag_promo_detail }
        val detail = activity.currentFragment as PromoDetailFragment
        waitFor("detail texts") { detail.binding.descriptionText.text == "20% off snacks" }
        assertEquals("Once per member per day.", detail.binding.termsText.text.toString())
        assertEquals("Learn more", detail.binding.moreDetailsText.text.toString())
    }

    @Test
    fun promotionEndedSinceListingIsRefused() {
        val promo = openPromotions()
        val seed = seedPromotion(3001)
        // The end date moves into the past only after the list has loaded, so 3001 is still listed
        // when it is tapped.
        seed.addProperty("End", "2024-12-31T23:59:59")
        try {
            // Child 0 is promotion 3001.
            promo.binding.recyclerView.getChildAt(0).performClick()
            waitFor("refusal") { AppDriver.texts(activity).any { it.text == "This promotion has ended." } }
        } finally {
            // Puts back the later end date even if the refusal never appears.
            seed.addProperty("End", "2030-12-31T23:59:59")
        }
    }
}
