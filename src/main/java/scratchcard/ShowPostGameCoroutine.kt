/*
 * Gives one card its post-game prize image. The prize at index supplies the image URL, and its
 * award type decides whether the view loads the file through Glide (GenericPrize) or stretches the
 * decoded bitmap itself; the same index picks the card. A launcher runs the suspend call on the
 * main dispatcher.
 */
@file:JvmName("ShowPostGameCoroutine")

package scratchcard

import android.net.Uri
import app.ui.helpers.decodeBitmap
import com.pelnotro.loyalty.data.api.response.LotteryAvailablePrizesResponse
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup.Companion.loadCardImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun ScratchCardViewGroup.showPostGamePrize(
    prizes: List<LotteryAvailablePrizesResponse.Prize?>?,
    index: Int
) {
    // The prize is null when the list is null or shorter than index, but index must still be valid
    // for cards.
    prizes?.getOrNull(index).let { prize ->
        loadCardImage(prize?.imageUrl).await().let { file ->
            (cards[index] as ScratchCardView).apply {
                // With no file the bitmap is null, and loadPrizeImage then leaves the card
                // unchanged.
                loadPrizeImage(
                    file?.let { decodeBitmap(it) },
                    prize?.awardType == PrizeAwardType.GenericPrize.value,
                    file?.let { Uri.fromFile(it) }
                )
                requestLayout()
            }
        }
    }
}

/** Runs [showPostGamePrize] on the main dispatcher; for Java callers. */
fun launchShowPostGamePrize(
    group: ScratchCardViewGroup,
    prizes: List<LotteryAvailablePrizesResponse.Prize?>?,
    index: Int
): Job = CoroutineScope(Dispatchers.Main).launch { group.showPostGamePrize(prizes, index) }
