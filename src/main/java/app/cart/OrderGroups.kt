/*
 * Holds GroupKey, a data class whose generated equals and hashCode compare all five fields, so it
 * can act as a grouping key.
 */
package app.cart

import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType

class OrderGroups {

    data class GroupKey(
        val type: ElvaToOrderHistoryProductGroupType,
        val statusCode: String?,
        val pickupStartDate: String?,
        val pickupEndDate: String?,
        val pickupStore: Int?
    )
}
