/*
 * Holds one order-history record as nullable data classes, so any value absent from the source
 * data stays null. The order groups its items into lists of products by kind (coupon, in stock,
 * pre-order), plus digital e-shop products, coupons and promotion descriptions. Product, Detail,
 * Attribute and ProductAttribute are Parcelable, so a product can travel in an Android Bundle or
 * Intent. The order itself and its other nested classes are not Parcelable. Display strings come
 * from computed properties that hand each English/Chinese field pair to pickByLanguage.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The coupon field is a list of Product entries, while couponList holds Coupon records. Both
 * fields can be set on the same order.
 */
data class OrderHistoryModel(
    val actualTotalPrice: BigDecimal?,
    val brand: String?,
    val cardNumber: String?,
    val coupon: List<Product>?,
    val couponList: List<Coupon>?,
    val digitalEshopProducts: List<DigitalEshopProduct>?,
    val digitalEshopPromotionList: List<ElvaToPromotion>?,
    val discountPromotionList: List<DiscountPromotion>?,
    val inStock: List<Product>?,
    val isDigitalEshopOrder: Boolean?,
    val orderDate: String?,
    val orderRefNo: String?,
    val orderStatus: String?,
    val orderStatusText: String?,
    val paymentMethod: String?,
    val preOrder: List<Product>?,
    val elvaToPromotionList: List<ElvaToPromotion>?
) {

    /**
     * discountAmount is kept as BigDecimal, like the order's prices.
     */
    data class DiscountPromotion(
        val descriptionCn: String?,
        val descriptionEn: String?,
        val discountAmount: BigDecimal?,
        val ptCode: String?
    )

    data class ElvaToPromotion(
        val descriptionCn: String?,
        val descriptionEn: String?
    )

    data class DigitalEshopProduct(
        val nameCn: String?,
        val nameEn: String?,
        val productId: Int?,
        val shoppingCartItemId: Int?,
        val price: BigDecimal?
    )

    /**
     * Unlike the order's BigDecimal prices, couponAmount is a Double.
     */
    data class Coupon(
        val couponAmount: Double?,
        val couponDescriptionCn: String?,
        val couponDescriptionEn: String?,
        val couponId: String?,
        val promId: String?,
        val isPromoCode: Boolean?,
        val promoCodeNameCn: String?,
        val promoCodeNameEn: String?
    )

    /**
     * Parcelize writes each constructor property into the parcel. The Detail and Attribute lists
     * can therefore only be written because those types are Parcelable too.
     */
    @Parcelize
    data class Product(
        val capacity: Double?,
        val categoryIds: Int?,
        val descriptionCn: String?,
        val descriptionEn: String?,
        val detailNameCn: String?,
        val detailNameEn: String?,
        val effectiveDateEnd: String?,
        val effectiveDateStart: String?,
        val hqItemCode: Int?,
        val id: Int?,
        val inventory: Int?,
        val isFixedPickUpPeriod: Boolean?,
        val isOutOfStock: Boolean?,
        val isShowPopUp: Boolean?,
        val moreDetailUrl: String?,
        val nameCn: String?,
        val nameEn: String?,
        val orderNo: Int?,
        val storeId: Int?,
        val pickUpDateEnd: String?,
        val pickUpDateStart: String?,
        val pickUpPeriod: Int?,
        val popUpMessage: String?,
        val price: BigDecimal?,
        val priceDescriptionCn: String?,
        val priceDescriptionEn: String?,
        val pickUpAddressCn: String?,
        val pickUpAddressEn: String?,
        val pickUpStatusCode: String?,
        val pickUpStatusCn: String?,
        val pickUpStatusEn: String?,
        val productCategories: String?,
        val productGroupId: Int?,
        val promotionDescriptionCn: String?,
        val promotionDescriptionEn: String?,
        val promotions: List<String>?,
        val redemptionEnd: String?,
        val showInventory: Boolean?,
        val stores: List<Int?>?,
        val tncTextCn: String?,
        val tncTextEn: String?,
        val willRestock: Boolean?,
        val elvaToProductDetails: List<Detail>?,
        val productAttributes: List<Attribute>?
    ) : Parcelable {

        // Each getter is recomputed on every read, passing the English value first and the Chinese
        // value second. Nothing is cached.
        val name get() = pickByLanguage(nameEn, nameCn)
        val description get() = pickByLanguage(descriptionEn, descriptionCn)
        val detailName get() = pickByLanguage(detailNameEn, detailNameCn)
        val priceDescription get() = pickByLanguage(priceDescriptionEn, priceDescriptionCn)
        val promotionDescription get() = pickByLanguage(promotionDescriptionEn, promotionDescriptionCn)
        val tncText get() = pickByLanguage(tncTextEn, tncTextCn)
        // Takes the first detail whose isCoverImage is exactly true, so a null flag counts as not
        // a cover. The result is null if the list is null, no detail matches, or the match has no
        // imageUrl.
        val coverImage get() = elvaToProductDetails?.find { it.isCoverImage == true }?.imageUrl
    }

    /**
     * Must stay Parcelable because Product holds a list of these.
     */
    @Parcelize
    data class Detail(
        val id: Int?,
        val imageUrl: String?,
        val isCoverImage: Boolean?,
        val isPickUpTicketImage: Boolean?,
        val mediaType: String?,
        val elvaToProductId: Int?,
        val videoUrl: String?,
        val youtubeId: String?
    ) : Parcelable

    /**
     * Parcelable for the same reason as Detail; its nested ProductAttribute must be Parcelable as
     * well.
     */
    @Parcelize
    data class Attribute(
        val attributeId: Int?,
        val orderNo: Int?,
        val productAttribute: ProductAttribute?,
        val productId: Int?,
        val productTypeId: Int?,
        val valueCn: String?,
        val valueEn: String?
    ) : Parcelable {

        @Parcelize
        data class ProductAttribute(
            val id: Int?,
            val orderNo: Int?,
            val nameCn: String?,
            val nameEn: String?
        ) : Parcelable
    }

    /**
     * Only the four product-bearing lists are counted; Coupon records and promotion lists are not.
     * A null list adds 0. For example, coupon null, two digital products, three in stock and an
     * empty preOrder give 0 + 2 + 3 + 0 = 5.
     */
    val totalProductCount get() = (coupon?.size ?: 0) + (digitalEshopProducts?.size ?: 0) + (inStock?.size ?: 0) + (preOrder?.size ?: 0)
}
