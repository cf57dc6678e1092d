/*
 * Drives the scratch-card event end to end under Robolectric. Each test launches the main activity
 * logged in, reaches event 2002 through the event list and clicks through the how-to-play dialog,
 * then works the event page, game, result, prize collection and prize list screens. It does this
 * through clicks, dispatched touch events and waits on the navigation destination. setUp resets
 * AppDriver before each test and tearDown closes it, so no test inherits another's screens or
 * data. Outcomes follow the backend seed: a first scratch wins the souvenir, and a recorded
 * earlier draw makes the next scratch lose.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import app.gift.list.GiftListAdapter
import app.scratchcard.ScratchCardInstructionDialog
import com.pelnotro.loyalty.R
import com.google.gson.JsonObject
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.openEventList
import com.pelnotro.loyalty.support.tapEvent
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import scratchcard.ScratchCardView
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState

/** The scratch card, reached from the event list. */
@RunWith(RobolectricTestRunner::class)
// The cards are bitmaps that scratching erases pixel by pixel, which takes the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ScratchCardTest {

    /**
     * Set only by openScratchCard; waitFor reads it, so any wait before the screen is opened
     * throws for an uninitialised property.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Binds AppDriver.waitFor to this test's activity with an 8-second default; slower steps, such
     * as reaching the scratch result, pass their own timeout.
     */
    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    private fun destination() = AppDriver.destination()

    /** Logs in, opens the scratch-card event 2002 from the event list and reads the first visit's how-to-play. */
    private fun openScratchCard(): ScratchCardEventFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        tapEvent(activity, openEventList(activity), 2002)
        waitFor("scratch card") { destination() == R.id.frag_scratch_card_event }
        // The instruction dialog must show on this first visit; the event fragment is only
        // returned once it is gone again.
        val howToPlay = AppDriver.dialog<ScratchCardInstructionDialog>(activity, "how-to-play on the first visit")
        // Continue pages through how to play; Start, on its last page, closes it.
        waitFor("how-to-play read") {
            // Each poll clicks one button, Start if it is showing and otherwise Continue, so one
            // page is advanced per poll; the null check stops touching the binding once the
            // dialog's view is destroyed.
            if (howToPlay.view != null) howToPlay.binding.run { (if (btnStart.isShown) btnStart else btnContinue).performClick() }
            howToPlay.view == null
        }
        // A destroyed view alone is not taken as closed: the dialog must also be absent from
        // AppDriver.dialogs before the event page is used.
        waitFor("how-to-play closed") { AppDriver.dialogs(activity).none { it is ScratchCardInstructionDialog } }
        return activity.currentFragment as ScratchCardEventFragment
    }

    /** Drags a finger across [card] row by row, as scratching does. */
    private fun scratch(card: View) {
        // Every event shares this down time so the card sees one continuous gesture, while each
        // event takes a fresh event time.
        val t = SystemClock.uptimeMillis()
        // Meta state is 0; each event is dispatched straight to the card and recycled afterwards,
        // returning it to the MotionEvent pool.
        fun touch(action: Int, x: Float, y: Float) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0).also {
            card.dispatchTouchEvent(it)
            it.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        var y = 0f
        // Moves to the left edge and then the right edge of each row, 8 pixels apart, top to
        // bottom inclusive; a card 400 pixels high gets rows at y = 0, 8, …, 400, which is 51 rows
        // and 102 moves.
        while (y <= card.height) {
            touch(MotionEvent.ACTION_MOVE, 0f, y)
            touch(MotionEvent.ACTION_MOVE, card.width.toFloat(), y)
            y += 8f
        }
        // Lifting at the bottom-right corner ends the gesture that began at the top-left.
        touch(MotionEvent.ACTION_UP, card.width.toFloat(), card.height.toFloat())
    }

    @Test
    fun termsOpenFromTheirLink() {
        val event = openScratchCard()
        val tnc = event.binding.layoutArc.tvTnc
        // Takes the first ClickableSpan of the terms text; the cast throws if the text is not
        // Spanned, and first() throws if it holds no link.
        val link = (tnc.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.first()
        // The span's onClick is called directly instead of computing a touch position over the
        // link text.
        link.onClick(tnc)
        waitFor("T&C page") { destination() == R.id.frag_scratch_card_tnc }
    }

    @Test
    fun scratchingACardRevealsThePrize() {
        scratchACard()
        // The seed's first scratch wins the souvenir, which is collected at a store.
        waitFor("souvenir won") { AppDriver.texts(activity).any { it.text.toString() == "Souvenir" } }
        // The result screen's redeem button leads to the lucky draw's redemption screen, which
        // both events share.
        activity.currentFragment!!.requireView().findViewById<View>(R.id.btn_redeem).performClick()
        waitFor("prize collection") { destination() == R.id.frag_lucky_draw_redeem }
        // Any store on fixed days: registering takes no choice, and the success message leads to the member's prizes.
        activity.currentFragment!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("confirmation") { destination() == R.id.frag_lucky_draw_redeem_confirmation }
        activity.currentFragment!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The success message is found as the first dialog whose view holds btn_action; settle
        // yields null if none appears, which the next line turns into a failure.
        val ok = AppDriver.settle { AppDriver.dialogs(activity).firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.btn_action) } }
        ok?.performClick() ?: throw AssertionError("no success message, ${AppDriver.state(activity)}")
        waitFor("my prizes") { destination() == R.id.frag_scratch_card_my_prize }
        val prizes = activity.currentFragment as ScratchCardMyPrizeFragment
        val list = prizes.binding.viewPrizeList
        // Waits for both the first adapter item and its bound view holder, since the cast and
        // click below need a laid-out row at position 0.
        waitFor("souvenir listed first") { prizes.prizeAdapter.currentList?.firstOrNull()?.title_En == "Souvenir" && list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0) as GiftListAdapter.GiftViewHolder).binding.moreIcon.performClick()
        waitFor("its store in the detail") { AppDriver.texts(activity).any { it.text.toString() == "Store: Any store" } }
    }

    @Test
    fun favouritesListOnlyTheBookmarkedPrizes() {
        openScratchCard().binding.layoutArc.btnMyPrize.performClick()
        waitFor("my prizes") { destination() == R.id.frag_scratch_card_my_prize }
        val prizes = activity.currentFragment as ScratchCardMyPrizeFragment
        // The list must hold prizes before the bookmark filter is toggled, so the empty list
        // afterwards comes from the filter and not from data still loading.
        waitFor("won prize listed") { prizes.pagingViewModel.pagedList.value?.isNotEmpty() == true }
        // The seed member has bookmarked none of them.
        prizes.binding.btnBookmark.performClick()
        waitFor("no prize listed") { prizes.pagingViewModel.pagedList.value?.isEmpty() == true }
    }

    @Test
    fun backAfterAScratchLeavesTheGame() {
        // The member has scratched once: this second scratch wins no prize, whose result Back leaves.
        Backend.server.store().memberById(1001).add("LotteryDraws", JsonObject().apply { addProperty("2002", 1) })
        scratchACard()
        // Back must return first to the event page and then to the event list, not stay on the
        // game.
        AppDriver.backTo(activity, R.id.frag_scratch_card_event)
        AppDriver.backTo(activity, R.id.frag_event)
    }

    /** Draws from the event page and scratches a card, on to its result. */
    private fun scratchACard() {
        val event = openScratchCard()
        event.binding.layoutArc.ivDrawButton.performClick()
        waitFor("game") { destination() == R.id.frag_scratch_card_game }
        val game = activity.currentFragment as ScratchCardGameFragment
        // Takes the first shown card with a non-zero width; a card that is not laid out would give
        // the sweep in scratch a zero-size area.
        val card = AppDriver.settle { AppDriver.viewsOf(game.binding.viewGroupScratchCard, ScratchCardView::class.java).firstOrNull { it.isShown && it.width > 0 } }
            ?: throw AssertionError("no card to scratch, ${AppDriver.state(activity)}")
        // A tap picks the card, which then comes forward to be scratched.
        card.performClick()
        // Touches are only dispatched once the card's state is ScratchingInProgress, after the tap
        // has brought it forward.
        waitFor("card ready to scratch") { card.state == ScratchCardState.ScratchingInProgress }
        scratch(card)
        waitFor("result", 15_000) { destination() == R.id.frag_scratch_card_result }
    }

    @Test
    fun myPrizesShowTheWonPrizeAndShareItWithAContact() {
        val event = openScratchCard()
        event.binding.layoutArc.btnMyPrize.performClick()
        waitFor("my prizes") { destination() == R.id.frag_scratch_card_my_prize }
        val prizes = activity.currentFragment as ScratchCardMyPrizeFragment
        // The seed member won the grand prize in an earlier scratch.
        waitFor("won prize listed") { prizes.pagingViewModel.pagedList.value?.any { it?.title_En == "Grand prize: e-voucher" } == true }
        val list = prizes.binding.viewPrizeList
        // The prize at position 0 is the one opened; its holder must be bound before the cast.
        waitFor("prize shown") { list.findViewHolderForAdapterPosition(0) != null }
        (list.findViewHolderForAdapterPosition(0) as GiftListAdapter.GiftViewHolder).binding.moreIcon.performClick()
        waitFor("prize detail") { destination() == R.id.frag_scratch_card_my_prize_detail }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back to my prizes") { destination() == R.id.frag_scratch_card_my_prize }
        // Sharing: pick the prize, then a friend from the contacts.
        val shown = activity.currentFragment as ScratchCardMyPrizeFragment
        // The share icon turns on share mode; settling on a null condition just lets the UI run
        // for 600 ms so the check boxes can bind.
        shown.binding.ivShare.performClick()
        AppDriver.settle(600) { null }
        (shown.binding.viewPrizeList.findViewHolderForAdapterPosition(0) as GiftListAdapter.GiftViewHolder).binding.shareCheckBox.performClick()
        waitFor("prize picked") { shown.shareCount == 1 }
        // The contacts permission is granted before the share button is clicked, so the click
        // leads straight to the picker.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        shown.binding.btnShareGift.performClick()
        // nextStartedActivityForResult consumes the next launch made for a result; settle retries
        // until one is recorded.
        val picker = AppDriver.settle { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_PICK, picker?.intent?.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker?.intent?.data)
    }
}
