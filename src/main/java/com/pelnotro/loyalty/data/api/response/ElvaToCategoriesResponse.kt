/*
 * Holds a top-level JSON array of categories, each with bilingual names, sort order, a main-page
 * flag and product ids.
 */
package com.pelnotro.loyalty.data.api.response

class ElvaToCategoriesResponse : ArrayList<ElvaToCategoriesResponse.Category>() {
    data class Category(
        val id: Int? = null,
        val nameCn: String? = null,
        val nameEn: String? = null,
        val orderNo: Int? = null,
        val showInMainPage: Boolean? = null,
        val productIds: List<Int>? = null
    )
}
