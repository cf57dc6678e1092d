/*
 * Caps llContainer's height at its width divided by 1.4761904, writing the bound into its layout
 * params only when the current height is larger; for example, width 620 gives about 420. Before
 * layout both sizes are 0, so nothing changes.
 */
package app.callbacks

import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment

class GreetingCardLayoutSizer(val fragment: ReceiveFestiveGreetingCardDialogFragment) : Function0<Any?> {
  override fun invoke(): Any? {
    val maxHeight = fragment.getBinding().llContainer.getWidth().toFloat() / 1.4761904f
    if (fragment.getBinding().llContainer.getHeight().toFloat() > maxHeight) {
      val angle = fragment.getBinding().llContainer
      val layoutParams = angle.getLayoutParams()
      if (layoutParams == null) {
        val exception = NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        throw exception
      } else {
        layoutParams.height = maxHeight.toInt()
        angle.setLayoutParams(layoutParams)
      }
    }
    return Unit
  }
}
