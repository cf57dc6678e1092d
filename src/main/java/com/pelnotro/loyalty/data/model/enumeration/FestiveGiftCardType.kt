/*
 * Names the festive gift card media kinds, each with a type string. Skip is the case that names no
 * media.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class FestiveGiftCardType(val type: String) {
    object Gif : FestiveGiftCardType(type = "gif")

    object Png : FestiveGiftCardType(type = "png")

    object Video : FestiveGiftCardType(type = "video")

    object Skip : FestiveGiftCardType(type = "")
}
