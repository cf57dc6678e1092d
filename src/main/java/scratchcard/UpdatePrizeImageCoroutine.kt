/*
 * Gives every card in the group the same prize image, passing isFirst through as the flag that
 * makes the view load the file with Glide. A launcher runs this on the main dispatcher.
 */
@file:JvmName("UpdatePrizeImageCoroutine")

package scratchcard

import android.net.Uri
import app.ui.helpers.decodeBitmap
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup.Companion.loadCardImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun ScratchCardViewGroup.updateScratchCardPrizeImage(prizeId: String?, isFirst: Boolean) {
    cards.forEach {
        (it as ScratchCardView).apply {
            // The load is awaited inside the loop, so cards are handled one after another and the
            // image is requested once per card.
            loadCardImage(prizeId).await().let { imageFile ->
                loadPrizeImage(imageFile?.let { decodeBitmap(it) }, isFirst, imageFile?.let { file -> Uri.fromFile(file) })
                requestLayout()
            }
        }
    }
}

/** Runs [updateScratchCardPrizeImage] on the main dispatcher; for Java callers. */
fun launchUpdateScratchCardPrizeImage(group: ScratchCardViewGroup, prizeId: String?, isFirst: Boolean): Job =
    CoroutineScope(Dispatchers.Main).launch { group.updateScratchCardPrizeImage(prizeId, isFirst) }
