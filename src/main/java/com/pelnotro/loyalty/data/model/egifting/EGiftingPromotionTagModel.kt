/*
 * Promotion tag kinds as string constants, compared by value.
 */
package com.pelnotro.loyalty.data.model.egifting

public class EGiftingPromotionTagModel {
    companion object {
        const val NoTag = "NoTag"
        const val NormalPromotionTag = "NormalPromotionTagTag"
        const val LimitedPromotionTag = "LimitedPromotionTag"
    }
}
