/*
 * Loads both card images concurrently and waits for both. It then removes the old views, rebuilds
 * the cards from the decoded bitmaps in id1, id2 order and tells the listener they are ready. A
 * missing file passes null for that card's image.
 */
package scratchcard

import app.ui.helpers.decodeBitmap
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup.Companion.loadCardImage
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup.Companion.setupCards
import kotlinx.coroutines.awaitAll

suspend fun ScratchCardViewGroup.setUpCardsForGame(id1: String?, id2: String?) {
    listOf(
        loadCardImage(id1),
        loadCardImage(id2)
    ).awaitAll().let { files ->
        removeAllViews()
        setupCards(
            files[0]?.let { decodeBitmap(it) },
            files[1]?.let { decodeBitmap(it) }
        )
        listener?.onCardsReady()
        requestLayout()
    }
}
