package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.model.ElvaToProductGroup

/**
 * Related products reuse ElvaToProductGroup, matching the main group's shape; both may be null.
 */
data class ElvaToProductGroupDetailResponse(
    val productGroup: ElvaToProductGroup?,
    val relatedProducts: List<ElvaToProductGroup>?,
)
