package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListPopupWindow
import com.google.android.material.textfield.TextInputLayout
import com.applandeo.materialcalendarview.extensions.CalendarGridView
import app.download.MemberSession
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Lucky Star lottery, reached from the event list. */
@RunWith(RobolectricTestRunner::class)
// The prize picture is decoded from its cached file, which takes the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LuckyDrawTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun destination() = AppDriver.destination()

    /** Logs in, opens the event list from the home feed and taps the Lucky Star event 2001. */
    private fun openLuckyDraw(): LuckyDrawEventFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2001)
        waitFor("lucky draw") { destination() == R.id.frag_lucky_draw_event }
        return activity.currentFragment as LuckyDrawEventFragment
    }

    /** Starts the game with the member's draw code. */
    private fun openGame(): LuckyDrawGameFragment {
        val draw = openLuckyDraw()
        waitFor("draw code") { draw.binding.etDrawCode.text.toString() == "LS2001A1" }
        draw.binding.btnStart.performClick()
        waitFor("game") { destination() == R.id.frag_lucky_draw_game }
        return activity.currentFragment as LuckyDrawGameFragment
    }

    /** Draws with the member's code: how to play, a star, the grand prize, on to the prize collection. */
    private fun drawTheGrandPrize() {
        openGame()
        // The first visit shows how to play; a tap closes it, and a tap on a star reveals the prize.
        AppDriver.click(activity, "Enter a draw code and tap a star to draw.")
        val game = activity.currentFragment!!.requireView()
        val star = AppDriver.settle { AppDriver.viewsOf(game, ImageView::class.java).firstOrNull { it.isShown && it.hasOnClickListeners() } }
            ?: throw AssertionError("no star, ${AppDriver.state(activity)}")
        star.performClick()
        // The first draw of the seed wins the grand prize, which is collected at a store.
        val redeem = AppDriver.settle(15_000) { game.findViewById<View>(R.id.btn_redeem)?.takeIf { it.isShown } }
            ?: throw AssertionError("no grand prize, ${AppDriver.state(activity)}")
        redeem.performClick()
        waitFor("prize collection") { destination() == R.id.frag_lucky_draw_redeem }
    }

    @Test
    fun drawCodeSpinsTheLuckyDraw() = drawTheGrandPrize()

    @Test
    fun musicStaysOffWhileTheGameIsPausedAndPlaysOnItsReturn() {
        // The member turned the game's sound on at an earlier visit.
        MemberSession.luckyDrawMuted = false
        val music = openGame().viewModel.audioPlayer
        waitFor("music") { music.playWhenReady }
        val controller = AppDriver.controller(activity)
        controller.pause()
        // The ringer turning back to normal while the game is away does not start the music.
        activity.sendBroadcast(Intent(AudioManager.RINGER_MODE_CHANGED_ACTION))
        AppDriver.settle(300) { null }
        assertFalse(music.playWhenReady)
        controller.resume()
        waitFor("music again") { music.playWhenReady }
    }

    @Test
    fun grandPrizeIsRegisteredForAStoreAndDate() {
        drawTheGrandPrize()
        val redeem = activity.currentFragment as LuckyDrawRedeemFragment
        val info = redeem.binding.layoutRedeemInfo
        // The prize's stores come from the branch list; the first is chosen from the drop-down.
        val stores = info.storeAddressLayout.editText as AutoCompleteTextView
        waitFor("stores listed") { (stores.adapter?.count ?: 0) > 0 }
        val address = stores.adapter.getItem(0).toString()
        stores.showDropDown()
        val rows = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(stores) as ListPopupWindow)
        waitFor("store drop-down") { (rows.listView?.childCount ?: 0) > 0 }
        rows.listView!!.let { it.performItemClick(it.getChildAt(0), 0, it.adapter.getItemId(0)) }
        waitFor("store chosen") { redeem.viewModel.selectedIndex == 0 }
        // The date comes from the calendar sheet: the first day in the pick-up window that it takes.
        info.redeemDateInput.performClick()
        val grid = AppDriver.settle { AppDriver.dialogs(activity).firstNotNullOfOrNull { d ->
            d.view?.let { AppDriver.viewsOf(it, CalendarGridView::class.java).firstOrNull { g -> g.isShown && g.childCount > 0 } } } }
            ?: throw AssertionError("no calendar, ${AppDriver.state(activity)}")
        for (i in 0 until grid.childCount) {
            if (info.redeemDateInput.text.isNotEmpty()) break
            grid.performItemClick(grid.getChildAt(i), i, grid.adapter.getItemId(i))
        }
        waitFor("date picked") { info.redeemDateInput.text.isNotEmpty() }
        redeem.binding.btnConfirm.performClick()
        waitFor("confirmation") { destination() == R.id.frag_lucky_draw_redeem_confirmation }
        val confirmation = activity.currentFragment as LuckyDrawRedeemConfirmationFragment
        val shown = confirmation.requireView()
        assertEquals(address, shown.findViewById<TextInputLayout>(R.id.store_address_layout).editText!!.text.toString())
        shown.findViewById<View>(R.id.btn_confirm).performClick()
        // The stand-in registers the pick-up; the success message's button leads to the member's prizes.
        val success = AppDriver.settle { AppDriver.dialogs(activity).firstOrNull { it.tag == null && it.view?.findViewById<View>(R.id.btn_action) != null } }
            ?: throw AssertionError("no success message, ${AppDriver.state(activity)}")
        assertTrue(AppDriver.texts(activity).any { it.text.toString() == activity.getString(R.string.luckyDraw_redeem_success_msg) })
        success.requireView().findViewById<View>(R.id.btn_action).performClick()
        waitFor("my prizes") { destination() == R.id.frag_lucky_draw_my_prize }
        // The button names no event: the member's prizes of every event are listed, the one just registered among them.
        val prizes = (activity.currentFragment as LuckyDrawMyPrizeFragment).prizeAdapter
        waitFor("registered prize listed") { prizes.currentList?.any { it?.title_En == "Grand prize: travel voucher" } == true }
    }

    @Test
    fun backAfterADrawLeavesTheGame() {
        grandPrizeIsRegisteredForAStoreAndDate()
        AppDriver.backTo(activity, R.id.frag_lucky_draw_event)
        AppDriver.backTo(activity, R.id.frag_event)
    }

    @Test
    fun myPrizesListTheWonPrizes() {
        val draw = openLuckyDraw()
        draw.binding.btnMyPrizes.performClick()
        waitFor("my prizes") { destination() == R.id.frag_lucky_draw_my_prize }
        // The seed member won the second prize in an earlier draw.
        val prizes = (activity.currentFragment as LuckyDrawMyPrizeFragment).binding.viewPrizeList
        waitFor("won prize listed") { prizes.childCount > 0 }
        val listed = (activity.currentFragment as LuckyDrawMyPrizeFragment).prizeAdapter.currentList!!.map { it?.title }
        assertTrue(listed.toString(), listed.any { it?.contains("Second prize") == true || it?.contains("二獎") == true })
    }
}
