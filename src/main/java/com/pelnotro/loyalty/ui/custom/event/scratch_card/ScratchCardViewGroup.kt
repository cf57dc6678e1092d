/*
 * A ViewGroup that holds the scratch cards and hands their placement to a layout object picked
 * from layoutType. setupCards has to run first: it makes layoutType.cardCount cards and gives each
 * a state listener and a tap handler. On every layout pass a new layout object is built. For every
 * type except Zero, cardSize is worked out once from the free space. loadCardImage turns the
 * FileCache callback into a CompletableDeferred that callers can await.
 */
package com.pelnotro.loyalty.ui.custom.event.scratch_card

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import cardlayout.ScratchCardAllocateLayout
import ui.scratchcard.layout.ScratchCardBottomLayout
import ui.scratchcard.layout.ScratchCardCenterLayout
import cardlayout.ScratchCardDefaultLayout
import ui.scratchcard.layout.ScratchCardTopLayout
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardLayoutType
import download.DownloadFolders
import app.download.FileCache
import kotlin.math.min
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import scratchcard.ScratchCardListener
import scratchcard.ScratchCardStateListener
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import scratchcard.ScratchCardView

class ScratchCardViewGroup(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs, 0) {

    /**
     * Set this before setupCards, because it fixes how many cards are made and which layout places
     * them.
     */
    var layoutType: ScratchCardLayoutType = ScratchCardLayoutType.Zero
    /**
     * onLayout reads the offset for the current type from here; a missing key passes a null
     * offset.
     */
    var customVerticalOffsetMap: Map<ScratchCardLayoutType, Int> = emptyMap()
    var verticalOffsetMap: Map<ScratchCardLayoutType, Int> = emptyMap()

    /**
     * 60dp changed to pixels once, at construction; onLayout takes it off the usable width before
     * halving.
     */
    val horizontalSpaces = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()
    /**
     * A lambda, so 12dp is changed to pixels again on each call.
     */
    val verticalSpacing : () -> Int = {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
    }
    @JvmField
    val cards = arrayListOf<ScratchCardView>()

    /**
     * 0 means not yet worked out. Once set, later layout passes keep it, even if the view size
     * changes.
     */
    var cardSize : Int = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val verticalOffset = customVerticalOffsetMap[layoutType]
        val layout = when(layoutType) {
            ScratchCardLayoutType.Zero -> ScratchCardDefaultLayout(this)
            ScratchCardLayoutType.Two -> ScratchCardBottomLayout(this, verticalOffset)
            ScratchCardLayoutType.Three -> ScratchCardCenterLayout(this, verticalOffset)
            ScratchCardLayoutType.Four -> ScratchCardTopLayout(this, verticalOffset)
            ScratchCardLayoutType.Five -> ScratchCardAllocateLayout(this)
            else -> throw NoWhenBranchMatchedException()
        }
        // Worked example: width 1080, no padding, horizontalSpaces 180 gives (1080-180)/2 = 450.
        // Height 1500, singleCardHeight 200, rowCount 2 and spacing 36 give (1500-200-36)/2 = 632.
        // cardSize becomes min(450, 632) = 450.
        if (layoutType != ScratchCardLayoutType.Zero && cardSize == 0) {
            val singleCardHeight = layout.sizePx * layoutType.rowCount

            val actualWidth = width - paddingLeft - paddingRight
            val actualHeight = height - paddingTop - paddingBottom
            val verticalToalSpaces = verticalSpacing() * (layoutType.rowCount - 1)

            cardSize = min((actualWidth - horizontalSpaces) / 2, (actualHeight - singleCardHeight - verticalToalSpaces) / layoutType.rowCount)
        }
        layout.layout()
    }

    private fun setCardClickListener(card: ScratchCardView) {
        card.setOnClickListener {
            // A tap picks a card still waiting to be chosen; its state listener starts the draw.
            if (card.state == ScratchCardState.Initial) card.state = ScratchCardState.CardSelected
        }
    }

    var listener : ScratchCardListener? = null

    fun setUpListener(listener: ScratchCardListener) {
        this.listener = listener
    }

    /** Asks the listener to show every card's prize. */
    fun revealAll() {
        listener?.updatePostGameLayout()
    }

    /**
     * These extensions are declared inside the class, so they can reach the private
     * setCardClickListener.
     */
    companion object {

        /**
         * The cards list is cleared, but views added earlier stay attached. Each card is tagged
         * with its index from 0.
         */
        fun ScratchCardViewGroup.setupCards(backgroundImage: Bitmap?, scratchImage: Bitmap?) {
            cards.clear()
            for (i in 0 until layoutType.cardCount) {
                ScratchCardView(
                    context
                ).apply {
                    setBackgroundImage(backgroundImage)
                    setCoverImage(scratchImage)
                    tag = i
                }.also { card ->
                    cards.add(card)
                    card.onStateChanged =
                        ScratchCardStateListener(this, card)
                    addView(card)
                    setCardClickListener(card)
                }
            }
        }

        /**
         * The deferred completes from the FileCache callback and may hold a null file.
         */
        fun ScratchCardViewGroup.loadCardImage(url: String?): CompletableDeferred<File?> {
            // The deferred comes back at once and completes only when FileCache calls back.
            return CompletableDeferred<File?>().also {
                FileCache.fetchIfNeeded(url, null, DownloadFolders.scratchCard.value) { b ->
                    it.complete(b);
                }
            }

        }
    }
}
