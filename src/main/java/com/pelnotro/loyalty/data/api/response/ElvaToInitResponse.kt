/*
 * Bundles banners, two InitElvaToCategory lists, product groups and two cart item counts into one
 * data class. Every field is nullable, so callers must handle each part being missing.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.model.InitElvaToCategory
import com.pelnotro.loyalty.data.model.ElvaToBanner
import com.pelnotro.loyalty.data.model.ElvaToProductGroup

data class ElvaToInitResponse(
    val banners: List<ElvaToBanner>?,
    val categories: List<InitElvaToCategory>?,
    val categoriesIconsOnTop: List<InitElvaToCategory>?,
    val productGroups: List<ElvaToProductGroup>?,
    val shoppingCartItemCount: Int?,
    val totalCartItemCount: Int?,
)
