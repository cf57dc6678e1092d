package app.checkout.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel
import app.checkout.DiscountCodeApis

import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.model.DiscountPromotion
import com.pelnotro.loyalty.data.model.DiscountSummary
import com.pelnotro.loyalty.data.model.GroupedCoupon
import com.pelnotro.loyalty.data.model.PromoCode
import com.pelnotro.loyalty.data.model.ElvaToCheckoutOrderState

import java.math.BigDecimal
import java.math.RoundingMode

class CheckoutDiscountViewModel : BaseViewModel() {

    companion object {

        /**
         * Calculates a distributed list of coupons with applied counts after applying a total discount amount.
         * Distributes the given discount amount across the provided coupons.
         *
         * @param discountAmount The total discount amount to distribute; when it is not positive, no coupon is applied.
         * @param coupons The list of available coupons to distribute discount across.
         * @return A new list of coupons with updated applied counts, respecting availability.
         */
        fun distributeDiscountAmount(
            discountAmount: BigDecimal,
            coupons: ArrayList<GroupedCoupon>
        ): ArrayList<GroupedCoupon> {
            // Coupons are used in list order, so earlier entries get the discount first. Each
            // input coupon yields one result, and unused ones get appliedCount 0.
            var remain = discountAmount
            val results = arrayListOf<GroupedCoupon>()
            coupons.forEach {
                if (remain > BigDecimal.ZERO) {
                    // An absolute amount below 1 truncates to 0 here, so that coupon is capped
                    // only by appliedCount and availableCount.
                    val needCount = if (it.couponAmount.abs().toInt() > 0) {
                        // The quotient is rounded down to a whole count, so 25 / 10 gives 2 and
                        // 35 / 10 gives 3.
                        remain.divide(it.couponAmount.abs(), 0, RoundingMode.DOWN).toInt()
                    } else {
                        it.availableCount
                    }
                    // Example: remain 25 with a coupon of 10, applied 3 and available 5 gives
                    // count 2 and leaves 5. A next coupon of 5 then gets 1.
                    val count = minOf(it.appliedCount, it.availableCount, needCount)
                    if (count > 0) {
                        results.add(it.copy(appliedCount = count))
                        remain -= it.couponAmount.abs().multiply(
                            count.toBigDecimal()
                        )
                    } else {
                        results.add(it.copy(appliedCount = 0))
                    }
                } else {
                    results.add(it.copy(appliedCount = 0))
                }
            }
            return results
        }

        /**
         * Calculates the total price after applying all discounts.
         * Adds up all discount summaries and adds the sum to the original price.
         *
         * @param originalPrice The item price before discounts.
         * @param discountSummaries A list of applied discounts.
         * @return The adjusted total price, minimum is BigDecimal.ZERO.
         */
        fun calculateTotalAfterDiscounts(
            originalPrice: BigDecimal,
            discountSummaries: ArrayList<DiscountSummary>
        ): BigDecimal {
            // An empty list sums to 0, which leaves the price unchanged.
            val totalDiscount = discountSummaries.fold(BigDecimal.valueOf(0L)) { acc, summary ->
                acc.add(summary.amount.multiply(BigDecimal(summary.quantity)))
            }
            // The sum is added, so discounts lower the total only when their amounts are negative.
            // Example: 100 with -30×1 and -10×2 gives 50, and -120 in total gives 0.
            return (originalPrice + totalDiscount).max(BigDecimal.ZERO)
        }

        /**
         * Builds a list of [DiscountSummary] from various applied discount sources.
         * Includes promotions, coupons, and promo code if applicable and applied.
         *
         * @param coupons The list of grouped coupons.
         * @param promoCode The applied promo code (optional).
         * @param promotions The list of active promotion.
         * @return A list of discount summaries representing all applied discounts.
         */
        fun buildDiscountSummaries(
            coupons: ArrayList<GroupedCoupon>,
            promoCode: PromoCode?,
            promotions: List<DiscountPromotion>
        ): ArrayList<DiscountSummary> {
            // Order is promotions, then coupons, then the promo code.
            val list = arrayListOf<DiscountSummary>()
            promotions.forEach {
                list.add(
                    DiscountSummary(
                        type = ElvaToCheckoutOrderState.Type.DiscountPromotions,
                        description = it.description,
                        quantity = 1,
                        amount = it.discountAmount
                    )
                )
            }
            // quantity carries appliedCount so that calculateTotalAfterDiscounts multiplies the
            // coupon amount by it. Unapplied coupons are left out.
            coupons.forEach { coupon ->
                if (coupon.appliedCount > 0) {
                    list.add(
                        DiscountSummary(
                            ElvaToCheckoutOrderState.Type.Coupon,
                            coupon.description,
                            coupon.appliedCount,
                            coupon.couponAmount,
                        )
                    )
                }
            }
            // Added whenever present, whatever its amount.
            if (promoCode != null) {
                list.add(
                    DiscountSummary(
                        ElvaToCheckoutOrderState.Type.PromoCodee,
                        promoCode.description,
                        1,
                        promoCode.discountAmount,
                    )
                )
            }
            return list
        }
    }

    /**
     * Neither wrapper caches, so applying or removing a code again always sends a request.
     */
    val apiWrappers = DiscountCodeApis().apply {
        applyDiscountCodeApi =
            RestfulAPIWrapper(APITag.ElvaToApplyDiscountCode, viewModelScope,
                allowCache = false,
            )
        updateCartItemApi = RestfulAPIWrapper(APITag.ElvaToRemoveDiscountCode, viewModelScope,
            allowCache = false,
        )
    }

    private val _orderState = MutableLiveData<ElvaToCheckoutOrderState>(ElvaToCheckoutOrderState())
    /**
     * This is the same instance as _orderState, so writes through either reach the same observers.
     */
    val orderStateData : MutableLiveData<ElvaToCheckoutOrderState> = _orderState
    val orderState : MutableLiveData<ElvaToCheckoutOrderState> = _orderState
    /**
     * Must stay below apiWrappers. Properties initialize in declaration order, and a null wrapper
     * would make !! throw during construction.
     */
    val applyDiscountResult = apiWrappers.applyDiscountCodeApi?.observable!!
    val removeDiscountResult = apiWrappers.updateCartItemApi?.observable!!
    var isProcessing = false

    /**
     * Collects the coupon IDs of all applied coupons, plus the coupon ID of the promo code.
     *
     * @param discountData The calculated discount response data.
     * @return A combined list of coupon IDs applied to the cart.
     */
    fun collectCouponIds(discountData : ElvaToCalculateDiscountResponse?): List<String> {
        // A missing response or order state yields no IDs.
        discountData ?: return emptyList()
        val appliedCoupons = _orderState.value?.coupons ?: return emptyList()
        val appliedGroups = appliedCoupons.filter {
            it.appliedCount > 0
        }

        val couponResponses = discountData.couponList

        // Response coupons lacking promId or couponId are dropped. The rest map promId to
        // couponIds in response order.
        val couponsById = couponResponses
            ?.filter { it?.promId != null && it.couponId != null }
            ?.groupBy { it?.promId }
            ?.mapValues { (_, list) -> list.map { it?.couponId } }
            ?: emptyMap()

        val couponIds = mutableListOf<String>()

        appliedGroups.forEach { group ->
            val promoId = group.promId
            val appliedCount = group.appliedCount

            if (appliedCount > 0) {
                val ids = couponsById[promoId].orEmpty()
                // Takes at most appliedCount IDs, and fewer when the response has fewer. Example:
                // P with [c1, c2, c3] and applied 2 gives [c1, c2].
                couponIds.addAll(ids.take(appliedCount).filterNotNull())
            }
        }
        
        // Also include the promo code's coupon ID from the order state
        val promoCodeId = _orderState.value?.promoCode?.couponId
        // Appended after all coupon IDs. A null or empty ID is skipped.
        if (!promoCodeId.isNullOrEmpty()) {
            couponIds.add(promoCodeId)
        }

        return couponIds
    }
}
