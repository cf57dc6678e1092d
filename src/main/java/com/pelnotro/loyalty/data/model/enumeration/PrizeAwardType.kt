/*
 * Prize outcome tiers as sealed singleton objects, each holding a fixed integer code in value.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PrizeAwardType(val value: Int) {
    object NoPrize : PrizeAwardType(16)
    object GrandPrize : PrizeAwardType(2)
    object SecondPrize : PrizeAwardType(4)
    object ThirdPrize : PrizeAwardType(8)
    object GenericPrize : PrizeAwardType(8)
}
