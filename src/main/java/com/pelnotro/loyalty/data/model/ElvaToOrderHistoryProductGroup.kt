/*
 * Holds one group of ordered products with its group type. The status code and label, pickup date,
 * pickup store and product list may each be null.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType

data class ElvaToOrderHistoryProductGroup(
    val type: ElvaToOrderHistoryProductGroupType,
    val statusCode: String?,
    val statusValue: String?,
    val pickUpDate: String?,
    val pickUpStore: String?,
    val product: List<ElvaToOrderProduct>?
)
