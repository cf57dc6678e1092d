package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are nullable, so callers must handle any of them being absent.
 */
data class PointBanner(
        @b_2("imageUrl")
        val image: String?,
        @b_2("link")
        val link : String?,
        @b_2("alt")
        val alt: String?
)
