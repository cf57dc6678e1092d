package app.valbetec

import androidx.core.view.updateLayoutParams
import app.binding.CardBinding

/** 延迟执行的任务：kind 为 0 时调整分类卡片宽度 */
class DeferredViewTask(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    /**
     * Posted after layout, so card.height is known by the time this runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val binding = first as CardBinding
                val adapter = second as ElvaToCategoryAdapter

                val card = binding.card
                val cardHeight = card.height
                // Height is 0 before the first layout pass. Skipping then keeps 0 from being
                // stored as the base width.
                if (cardHeight > 0) {
                    // 首次拿到高度时记录为基准宽度
                    if (adapter.cardWidth == 0) adapter.cardWidth = cardHeight

                    // 只在宽度与基准不一致时写入
                    if (card.width != adapter.cardWidth) {
                        // If the first card measured is 96 px tall, cardWidth becomes 96, and
                        // every card is set 96 px wide.
                        card.updateLayoutParams { width = adapter.cardWidth }
                    }
                }
            }
            // The other kind was the QR scanner library's one-frame preview request, merged into
            // this class by the shrinker; that library is not part of this build and nothing here
            // posts that kind.
            else -> throw IllegalArgumentException("Unsupported kind: $kind")
        }
    }
}
