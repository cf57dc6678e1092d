package app.ui.helpers

import android.view.View

/**
 * End action of the voucher's scale animation (VoucherAnimator): once collapsed, the voucher is
 * left at identity scale with no offset, so later layouts start from a clean state.
 */
class WidthExpandSetAction(private val expand: Boolean, private val target: View) : Runnable {
    override fun run() {
        if (!expand) {
            target.scaleX = 1f
            target.scaleY = 1f
            target.translationX = 0f
        }
    }
}

/**
 * End action of the checkbox slide (VoucherAnimator); kind 0, the only one used, puts a hidden
 * checkbox back at its resting offset.
 */
class SlideEndAction(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        if (view.visibility == View.GONE) {
            view.translationX = 0f
        }
    }
}
