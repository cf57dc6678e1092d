/*
 * Response whose body is itself a list of Banner entries.
 */
package com.pelnotro.loyalty.data.api.response

class ElvaToBannersResponse : ArrayList<ElvaToBannersResponse.Banner>(){
    /**
     * Every Banner field is nullable and defaults to null.
     */
    data class Banner(
        val id: Int? = null,
        val imageUrl: String? = null,
        val orderNo: Int? = null,
        val landToProductId: Int? = null,
        val landToCategoryId: Int? = null,
        val moreDetailUrl: String? = null
    )
}
