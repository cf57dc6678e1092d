package scratchcard

import android.net.Uri
import app.ui.helpers.decodeBitmap
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup

suspend fun ScratchCardViewGroup.updateScratchCardPrizeImage(prizeId: String, isFirst: Boolean) {
    cards.forEach {
        (it as ScratchCardView).apply {
            // Cards load one after another, and every card gets the same prize image. isFirst
            // selects the centered Glide path.
            loadCardImage(prizeId).await().let { imageFile ->
                loadPrizeImage(imageFile?.decodeBitmap(), isFirst, imageFile?.let { file -> Uri.fromFile(file) })
                requestLayout()
            }
        }
    }
}
