package toolbar

import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

/** Maps a toolbar button type to the button the toolbar shows for it. */
interface ToolbarButtonMapper {
    fun toButton(type: ToolbarType): ToolbarButton
}
