/*
 * Bookmark result: an id and a tagged flag, both nullable.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToBookmarkResponse(
    val id: Int?,
    val isTagged: Boolean?
)
