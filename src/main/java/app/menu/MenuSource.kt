package app.menu

import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuList

/**
 * Builds the rows of the left drawer's lists.
 */
interface MenuSource {
    fun buildMenu(menuList: MenuList): List<MenuItem>

    fun buildTutorialMenu(response: GuidesResponse): List<MenuItem>
}
