/*
 * The two promotion types, held as plain string constants.
 */
package com.pelnotro.loyalty.data.model.egifting

public class EGiftingPromotionTypeModel {
    companion object {
        const val EGift = "EGift"
        const val Bonus = "Bonus"
    }
}
