/*
 * Maps the back toolbar type to an image button with the back drawable; any other type throws
 * IllegalArgumentException.
 */
package toolbar

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

class BackToolbarButtonMapper : ToolbarButtonMapper {

    override fun toButton(type: ToolbarType): ToolbarButton =
            when (type) {
                is ToolbarType.Back.Back -> ToolbarButton.Image(type, R.drawable.toolbar_back)
                else -> throw IllegalArgumentException("Unsupported button type: $type")
            }
}
