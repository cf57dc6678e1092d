/*
 * A one-argument callback whose meaning depends on type. Type 0 enables or disables the share
 * dialog's confirm button from a quantity. Any other type tests whether a product group's id
 * equals the held id.
 */
package app.callbacks

import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.dialog.KakaoShareStampDialogFragment

class StampButtonOrProductMatcher(val type: Int, val target: Any?) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                val fragment = target as KakaoShareStampDialogFragment
                // Both null and 0 disable the button and set alpha 0.5; for example, 3 enables it
                // at full opacity.
                val quantity = p1 as Int?
                // the confirm button is only usable once a quantity is chosen
                if (quantity != null && quantity != 0) {
                    val button = fragment.binding.btnConfirm
                    button.isEnabled = true
                    button.alpha = 1.0f
                } else {
                    val button = fragment.binding.btnConfirm
                    button.isEnabled = false
                    button.alpha = 0.5f
                }
                return Unit
            }
            else -> {
                val selectedId = target as Int?
                val group = p1 as ElvaToProductGroup
                // With a null target, this is true only when group.id is null.
                return group.id == selectedId
            }
        }
    }
}
