/*
 * Maps gift category names to distinct powers of two from 2 up to 4096, so each code sets a
 * separate bit.
 */
package com.pelnotro.loyalty.data.model.enumeration

class GiftType {
    companion object{
        /**
         * Because type is a var, the whole map can be replaced at runtime. Keys are matched by
         * exact case, for example "Coins" and not "COINS".
         */
        var type = mapOf(
            "FINGERSHOPPING" to 2,
            "PELNOTRO" to 4,
            "Activity" to 8,
            "ALL" to 16,
            "Coins" to 32,
            "CoinMingGift" to 64,
            "CitiPointConversionCoupon" to 128,
            "CitiPointConversionExtraCoupon" to 256,
            "PickUpGiftCoupon" to 512,
            "RefundCashCoupon" to 1024,
            "PromoCode" to 2048,
            "PointSystemGift" to 4096
        )
    }
}
