/*
 * Defines fixed activity types, each carrying an integer code; most codes are powers of two, while
 * ScratchCardLuckyDraw uses 129.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class ActivityKind(val value: Int) {

    object IceCreamHunt : ActivityKind(2)
    object LuckyStarLottery : ActivityKind(4)
    object Kakao : ActivityKind(64)
    object CocaColaLottery : ActivityKind(32)
    object WebEvent : ActivityKind(128)
    object ScratchCardLuckyDraw : ActivityKind(129)
    object ElvaTo : ActivityKind(256)
    object EGifting : ActivityKind(512)
}
