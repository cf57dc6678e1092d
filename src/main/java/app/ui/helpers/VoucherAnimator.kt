/*
 * Makes room for a checkbox by scaling a voucher view down and sliding it right on expand, and
 * restores full scale and position on collapse. The same end values are either animated or applied
 * at once.
 */
package app.ui.helpers

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView

object VoucherAnimator {
    fun animateExpand(
        target: ExpandableRedeemVoucherView,
        checkbox: AppCompatCheckBox,
        checkboxStart: Float,
        duration: Long,
        expand: Boolean,
        isPersistentWallet: Boolean,
        shortTargetWidthRatio: Float?,
        animateCheckbox: Boolean = true,
        setTargetWidthRatio: (targetScale: Float) -> Unit
    ) {

        val targetWidth = target.width.toFloat()
        val margin = target.context.dpToPx(10)
        // For example, a width of 300, checkboxStart 40 and a margin of 30 give (300 - 40 - 30) /
        // 300 ≈ 0.767. The result never drops below 0.1. An unmeasured width uses
        // shortTargetWidthRatio when given, and a collapse is always 1.
        val scale = when {
            expand && targetWidth > 0 -> {
                val targetWidthRatio = (targetWidth.minus(checkboxStart).minus(margin)).div(targetWidth)
                if (targetWidthRatio < 0.1f) 0.1f else targetWidthRatio
            }
            expand && targetWidth <= 0 && shortTargetWidthRatio != null -> shortTargetWidthRatio
            else -> 1f
        }
        if (scale != 1f && expand) {
            setTargetWidthRatio(scale)
        }
        // Expanding shows the checkbox for a persistent wallet and hides it, still keeping its
        // space, otherwise; collapsing removes it from layout.
        checkbox.visibility = if (expand && isPersistentWallet) View.VISIBLE else (if (expand) View.INVISIBLE else View.GONE)
        // A left pivot keeps the left edge anchored while scaling, and startX then shifts the view
        // past the checkbox and margin.
        target.pivotX = 0f
        val startX = if (expand) margin + checkboxStart else 0f
        if (animateCheckbox) {
            target.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(startX)
                .translationY(0f)
                .setDuration(duration)
                .withEndAction(WidthExpandSetAction(expand, target))
                .start()

            // On expand the checkbox jumps to -checkboxStart and slides into 0; on collapse it
            // slides from 0 out to -checkboxStart.
            checkbox.translationX = if (expand) -checkboxStart else 0f
            checkbox.animate()
                .translationX(if (expand) 0f else -checkboxStart)
                .setDuration(duration)
                .withEndAction(SlideEndAction(0, checkbox))
                .start()
        } else {
            // Sets the final values directly, so neither end action runs here.
            target.scaleX = scale
            target.scaleY = scale
            target.translationX = startX
            target.translationY = 0f

            checkbox.translationX = if (expand)  0f else -checkboxStart
        }
    }
}
