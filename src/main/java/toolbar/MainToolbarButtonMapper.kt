/*
 * Maps the main toolbar's types, and the shared Divider type, to button models; any other type
 * throws IllegalArgumentException.
 */
package toolbar

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ToolbarButton
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

/**
 * Of the four mappers here, only this one returns a button for ToolbarType.Divider.
 */
class MainToolbarButtonMapper : ToolbarButtonMapper {

    /**
     * MemberPrivileges and LoginOrRegister pass the extra arguments 28f and 11f to ImageText,
     * while Redeem uses the shorter form. Menu, ElvaTo, PointInfoMain and Divider get dedicated
     * button types that take no resources here.
     */
    override fun toButton(type: ToolbarType): ToolbarButton =
        when (type) {
            is ToolbarType.Main.Menu -> ToolbarButton.Menu()
            is ToolbarType.Main.MemberPrivileges -> ToolbarButton.ImageText(
                type,
                R.drawable.ic_member_gift,
                R.string.drawer_menu_member_privilege,
                28f,
                11f
            )
            is ToolbarType.Main.LoginOrRegister -> ToolbarButton.ImageText(
                type,
                R.drawable.ic_user,
                R.string.main_toolbar_login,
                28f,
                11f
            )
            is ToolbarType.Main.Redeem ->
                ToolbarButton.ImageText(type, R.drawable.main_toolbar_redeem, R.string.main_toolbar_redeem)
            is ToolbarType.Main.ElvaTo -> ToolbarButton.ElvaTo()
            is ToolbarType.Main.MemberQRCode -> ToolbarButton.VIPQRCode(type, R.drawable.main_toolbar_member_qr_code)
            is ToolbarType.Main.PointInfoMain -> ToolbarButton.PointInfoMain()
            is ToolbarType.Divider -> ToolbarButton.Divider()
            else -> throw IllegalArgumentException("Unsupported button type: $type")
        }
}
