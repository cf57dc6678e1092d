/*
 * Pairs one category with its product groups, and unlike the other response models neither field
 * is nullable.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

data class ElvaToCategoryListResponse(
    val category: InitElvaToCategory,
    val productGroup: List<ElvaToProductGroup>
)
