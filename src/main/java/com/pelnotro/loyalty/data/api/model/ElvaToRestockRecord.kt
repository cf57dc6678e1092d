package com.pelnotro.loyalty.data.api.model

/**
 * Every property is nullable, so callers must handle null on any of them, nested product included.
 */
data class ElvaToRestockRecord(
    val createdTime: String?,
    val defaultProduct: DefaultProduct?,
    val expiredAfter: Any?,
    val id: Int?,
    val memberId: Int?,
    val notifyTime: Any?,
    val productGroupId: Int?,
    val productVariantId: Int?,
    val relationType: Int?,
    val removeTime: Any?,
    val status: Int?,
    val variantImageUrl: String?,
    val variantNameCn: String?,
    val variantNameEn: String?
) {
    /**
     * Being inner, a DefaultProduct can only be built through a ElvaToRestockRecord instance and
     * holds a reference to it.
     */
    inner class DefaultProduct(
        val hqItemCode: Int?,
        val id: Int?,
        val imageUrl: String?,
        val isFixedFaceValue: Boolean?,
        val price: Double?,
        val priceFrom: Double?,
        val productType: Int?,
        val promotionMessageCn: String?,
        val promotionMessageEn: String?
    )
}
