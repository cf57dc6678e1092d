package luckydraw.prize.ui

import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse

/**
 * Runs once the holder's progress view is about to be drawn with its final size, and replays the
 * prize's remaining-stock animation there.
 */
class PrizePreDrawCallback(
    private val holder: PrizeAdapter.PrizeViewHolder,
    private val prize: LotteryActivityDetailResponse.Prize
) : () -> Unit {
    override fun invoke() {
        PrizeAdapter.PrizeViewHolder.bindProgress(holder.binding.viewCircleProgress, prize)
    }
}
