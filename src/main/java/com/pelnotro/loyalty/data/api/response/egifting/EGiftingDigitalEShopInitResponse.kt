/*
 * Holds the e-shop init response: banners, product types, categories, brands and products as
 * nullable lists. Every property defaults to null, so an absent key yields null rather than an
 * empty list, and callers must handle both. The types carry no behaviour and link to one another
 * in two ways: through plain Int id lists, or by embedding a whole nested object.
 */
package com.pelnotro.loyalty.data.api.response.egifting

/**
 * A plain class rather than a data class, so it gets no generated equals, hashCode, toString or
 * copy, unlike its nested types.
 */
class EGiftingDigitalEShopInitResponse (
    val banners: List<BannersModel>? = null,
    val productTypes: List<ProductTypes>? = null,
    val categories: List<CategoriesModel>? = null,
    val brands: List<BrandsModel>? = null,
    val products: List<ProductModel>? = null
){
    data class BannersModel(
        val id: Int ?=null,
        val imageUrl: String ?=null,
        val orderNo: Int ?=null,
        val landToBrandId: Int ?=null,
        val moreDetailUrl: String ?=null
    )

    data class ProductTypes(
        val id: Int ?=null,
        val orderNo: Int ?=null,
        val nameCn: String ?=null,
        val nameEn: String ?=null
    )

    /**
     * brandIds and productIds are bare Int lists, and nothing here checks that they match entries
     * in brands or products.
     */
    data class CategoriesModel(
        val id: Int ?=null,
        val orderNo: Int ?=null,
        val nameCn: String ?=null,
        val nameEn: String ?=null,
        val imageUrl: String ?=null,
        val tagImageUrl: String ?=null,
        val productType: ProductTypes ?=null,
        val brandIds: List<Int>? = null,
        val productIds: List<Int>? = null
    )

    data class BrandsModel(
        val id: Int ?=null,
        val orderNo: Int ?=null,
        val nameCn: String ?=null,
        val nameEn: String ?=null,
        val listImageUrl: String ?=null,
        val denominationImageUrl: String ?=null,
        val categoryIds: List<Int>? = null
    )

    /**
     * Reached only through ProductModel.promotion, with no top-level list of its own.
     */
    data class PromotionModel(
        val id: Int ?=null,
        val promotionType: String ?=null,
        val nameCn: String ?=null,
        val nameEn: String ?=null
    )

    /**
     * minFaceValue and maxFaceValue sit beside isFixedFaceValue, and nothing here checks that min
     * is at most max.
     */
    data class ProductModel(
        val id: Int ?=null,
        val price: Int ?=null,
        val hqItemCode: Int ?=null,
        val orderNo: Int ?=null,
        val nameCn: String ?=null,
        val nameEn: String ?=null,
        val detailNameCn: String ?=null,
        val detailNameEn: String ?=null,
        val descriptionCn: String ?=null,
        val descriptionEn: String ?=null,
        val descriptionUrl: String ?=null,
        val isFixedFaceValue: Boolean ?=null,
        val minFaceValue: Int ?=null,
        val maxFaceValue: Int ?=null,
        val showLimitedOfferTag: Boolean ?=null,
        val isOutOfStock: Boolean ?=null,
        val dailyQuotaPerMember: Int ?=null,
        val howToUseTextEn: String ?=null,
        val howToUseTextCn: String ?=null,
        val howToUseUrlEn: String ?=null,
        val howToUseUrlCn: String ?=null,
        val tncTextEn: String ?=null,
        val tncTextCn: String ?=null,
        val tncUrlEn: String ?=null,
        val tncUrlCn: String ?=null,
        val productType: ProductTypes ?=null,
        val brand: BrandsModel ?=null,
        val categoryIds: List<Int>? = null,
        val promotion: PromotionModel ?=null,
        val detailImage: String?=null
    )
}
