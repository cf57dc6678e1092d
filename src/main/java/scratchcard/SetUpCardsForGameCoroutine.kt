package scratchcard

import app.ui.helpers.decodeBitmap
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import kotlinx.coroutines.awaitAll

suspend fun ScratchCardViewGroup.setUpCardsForGame(id1: String, id2: String) {
    // Both images load concurrently, and awaitAll throws if either load fails. A null file gives a
    // null bitmap.
    listOf(
        loadCardImage(id1),
        loadCardImage(id2)
    ).awaitAll().let { files ->
        removeAllViews()
        setupCards(
            files[0]?.decodeBitmap(),
            files[1]?.decodeBitmap()
        )
        listener?.onCardsReady()
        requestLayout()
    }
}
