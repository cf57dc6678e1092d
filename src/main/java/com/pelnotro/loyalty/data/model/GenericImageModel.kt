/*
 * Pairs an optional image URL with a payload of any type T.
 */
package com.pelnotro.loyalty.data.model

class GenericImageModel<T>(
    val imageUrl: String?,
    val data: T,
)
