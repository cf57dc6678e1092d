/*
 * A no-argument callback whose behaviour is fixed by a type code and two objects given at
 * construction, each cast to the class its branch expects. Type 0 sets the scratch card event
 * screen's card margin and width, then posts a prize count update. Type 1 caches a loaded product
 * group list, ends the home screen's pull-to-refresh and may refresh one section. Any other type
 * freezes the lucky draw images around the picked one and plays the prize effect gif over it.
 */
package app.scratchcard

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.luckydraw2.LuckyDrawGifCallback
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment
import com.pelnotro.loyalty.databinding.ScratchCardEventBinding
import app.download.FavoriteCache
import cache.cacheToFileThen
import app.ui.helpers.intDpToPx
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible

class ScratchCardEventCallback(
    private val type: Int,
    private val target: Any?,
    private val extra: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                val binding = target as ScratchCardEventBinding
                val fragment = extra as ScratchCardEventFragment
                with(binding.cardView) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    // 20 dp in pixels, truncated to Int, serves both as the top margin and as the
                    // input to the arc background's bezierX, whose result sets the card width.
                    val margin = fragment.requireContext().intDpToPx(20).toInt()
                    params.topMargin = margin
                    params.width = binding.arcBg.bezierX(margin.toFloat()).toInt()
                    // Assigning layoutParams back after changing them is what requests a new
                    // layout; editing the object alone would not.
                    layoutParams = params
                    // Posted, so the prize count update runs after the relayout just requested.
                    post(PrizeCountUpdater(fragment))
                }
            }
            1 -> {
                val resources = target as Resources<*>
                val fragment = extra as ElvaToHomeFragment
                // The response is cast unchecked to a product group list before caching.
                FavoriteCache.cacheProductGroups(resources.response as List<ElvaToProductGroup>)
                fragment.binding.swipeRefresh.isRefreshing = false
                // The everyone-is-buying section refreshes only when the session status is
                // SUCCESS. A null session state skips it.
                if (fragment.homeViewModel.sessionState.value?.status == Status.SUCCESS) fragment.updateEveryoneIsBuyingSection()
            }
            else -> {
                val imageView = target as LuckyDrawAnimationView
                val pendingImageView = extra as ImageView
                // Pausing the pending views and removing every click listener stops any further
                // pick while the effect plays.
                imageView.pendingViews.forEach { it?.pause() }
                imageView.imageViews.forEach {
                    it.setOnClickListener(null)
                    it.isClickable = false
                }
                // The picked image is hidden, and the gif takes its place through identical
                // constraints and translation.
                pendingImageView.setInvisible()
                with(imageView.binding) {
                    // Pin the effect gif onto the picked image
                    (gifView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = pendingImageView.id
                        endToEnd = pendingImageView.id
                        topToTop = pendingImageView.id
                        bottomToBottom = pendingImageView.id
                    }.also { gifView.layoutParams = it }
                    gifView.translationX = pendingImageView.translationX
                    gifView.translationY = pendingImageView.translationY
                    gifView.showIfNotVisible()
                    // The effect image from the prize config is cached to a file, then passed to
                    // LuckyDrawGifCallback along with the animation view and the gif view.
                    imageView.prize?.getConfigValue(LuckyDrawConfig.DrawPrizeEffectImage).cacheToFileThen(null, LuckyDrawGifCallback(imageView, gifView))
                }
            }
        }
    }
}
