package app.callbacks2

import app.callbacks.SingleButtonDialogFragmentArgs
import dratetec.SingleButtonDismissListener
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment

/**
 * One callback shared by several targets, chosen by opcode. The target and p1 must match that
 * branch's casts, or a ClassCastException is thrown.
 */
class ErrorHandlerFunction(
  val opcode: Int,
  val target: Any
) : (Any?) -> Any? {
  @Suppress("NAME_SHADOWING")
  override operator fun invoke(p1: Any?): Any? {
    when (opcode) {
      0 -> {
        target as SplashActivity; p1 as Resources<*>
        target.handleRestfulAPIResponse(
          p1,
          onServerDefinedError = ServerErrorHandler(target, p1)::invoke,
          onSuccess = PrizeOrEnlargeImageAction(0, target, p1)
        )
        return Unit
      }

      else -> {
        // A null exception still shows the dialog, with a null message.
        target as DrateTecDetailFragment; p1 as ServerDefinedException?
        val dialog = SingleButtonDialogFragment().apply {
          arguments = SingleButtonDialogFragmentArgs(p1?.errorMessage, null).toBundle()
          dismissListener = SingleButtonDismissListener(this)
        }
        // The child fragment manager ties the dialog to the fragment's lifecycle, not the
        // activity's.
        dialog.show(target.childFragmentManager, null)
        return Unit
      }
    }
  }
}
