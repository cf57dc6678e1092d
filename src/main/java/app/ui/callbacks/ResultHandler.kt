/*
 * Handles two callback results by type. For events, an API response is processed, and a lottery
 * navigation action runs on success. For the checkout screen, a non-empty payment message is shown
 * in a single-button dialog.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.EventFragment
import dratetec.DrateTecTaskAction
import elvato.ElvaToCheckoutFragment

class ResultHandler(val owner: BaseFragment, val type: Int) : (Any?) -> Unit{
    override fun invoke(o: Any?) {
        when (type) {
            0 -> (owner as EventFragment).let { o as Resources<*>
                it.mainActivity?.handleRestfulAPIResponse(o, onSuccess = LotteryNavigationAction(it, o, 0)::invoke)
            }
            else -> (owner as ElvaToCheckoutFragment).let { o as String
                if (o.isNotEmpty()) {
                    // Removing the key from the saved state handle stops the same payment result
                    // from being read again.
                    it.findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>("payment_result")
                    // An empty string skips both the removal and the dialog.
                    it.showSingleButtonDialog(o, false, DrateTecTaskAction(2, it))
                }
            }
        }
    }
}
