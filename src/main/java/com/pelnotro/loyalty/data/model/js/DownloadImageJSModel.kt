/*
 * Holds one nullable image URL, read from Java through imageUrl().
 */
package com.pelnotro.loyalty.data.model.js

data class DownloadImageJSModel(
    val ImageUrl: String?
) {
    @get:JvmName("imageUrl") val imageUrl get() = ImageUrl
}
