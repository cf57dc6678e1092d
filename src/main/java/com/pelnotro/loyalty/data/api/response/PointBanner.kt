/*
 * Gson-mapped banner inside the point info, where the JSON key imageUrl fills the image property.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class PointBanner(
        @SerializedName("imageUrl")
        val image: String?,
        @SerializedName("link")
        val link : String?,
        @SerializedName("alt")
        val alt: String?
)
