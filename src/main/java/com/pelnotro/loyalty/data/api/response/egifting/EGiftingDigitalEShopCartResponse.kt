/*
 * Holds a cart response as immutable value classes with no behaviour of their own: the top-level
 * object carries countdown state, an item count and a list of cart items, each item wraps one
 * product, and each product holds one brand and an optional promotion.
 */
package com.pelnotro.loyalty.data.api.response.egifting

data class EGiftingDigitalEShopCartResponse(
	val isCountDownExpired: Boolean,
	val countDownStartTime: String,
	val totalItem: Int,
	val cartItems: List<CartItem>
) {

	/**
	 * Quantity, isValid and isDeleted belong to each entry, separate from the product it wraps.
	 */
	data class CartItem(
		val quantity: Int,
		val isValid: Boolean,
		val isDeleted: Boolean,
		val product: Product
	) {

		/**
		 * Promotion and exchangeImage are the only nullable product fields, so callers must handle
		 * their absence.
		 */
		data class Product(
			val id: Int,
			val price: Int,
			val hqItemCode: Int,
			val orderNo: Int,
			val nameCn: String,
			val nameEn: String,
			val detailNameCn: String,
			val detailNameEn: String,
			val descriptionCn: String,
			val descriptionEn: String,
			val descriptionUrl: String,
			val isFixedFaceValue: Boolean,
			val minFaceValue: Int,
			val maxFaceValue: Int,
			val showLimitedOfferTag: Boolean,
			val isOutOfStock: Boolean,
			val dailyQuotaPerMember: Int,
			val howToUseTextEn: String,
			val howToUseTextCn: String,
			val howToUseUrlEn: String,
			val howToUseUrlCn: String,
			val tncTextEn: String,
			val tncTextCn: String,
			val tncUrlEn: String,
			val tncUrlCn: String,
			val productType: Any,
			val brand: Brand,
			val categoryIds: List<Int>,
			val promotion: Promotion?,
			val exchangeImage: String?
		) {

			data class Brand(
				val id: Int,
				val orderNo: Int,
				val nameCn: String,
				val nameEn: String,
				val listImageUrl: String,
				val denominationImageUrl: String,
				val categoryIds: List<Int>
			)

			data class Promotion(
				val id: Int,
				val isPromotionQuotaFull: Boolean,
				val promotionType: String,
				val nameCn: String,
				val nameEn: String
			)
		}
	}

}
