/*
 * Maps the payment result screen's Home type to an image button with the home drawable; every
 * other type throws IllegalArgumentException.
 */
package toolbar

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

class PaymentResultToolbarButtonMapper : ToolbarButtonMapper {

    override fun toButton(type: ToolbarType): ToolbarButton =
        when (type) {
            is ToolbarType.PaymentResult.Home -> ToolbarButton.Image(type, R.drawable.toolbar_home)
            else -> throw IllegalArgumentException("Unsupported button type: $type")
        }
}
