package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import android.view.View
import android.widget.ImageView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 20 to 22: the Lucky Star lottery, reached from the event list. */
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

    @Test
    fun drawCodeSpinsTheLuckyDraw() {
        val draw = openLuckyDraw()
        waitFor("draw code") { draw.binding.etDrawCode.text.toString() == "LS2001A1" }
        draw.binding.btnStart.performClick()
        waitFor("game") { destination() == R.id.frag_lucky_draw_game }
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
