/*
 * Turns a shopping-cart response into a flat list of cart products and a list of pick-up sections.
 * Each response list (in-stock, coupon, pre-order) becomes products. Coupon and pre-order items
 * are grouped by pick-up dates and stores, and each group with at least one usable product becomes
 * a section. Products are then tagged with the id of the section that lists their cart item id.
 * Sections are ordered by type, and the checked flags are carried over from the list the caller
 * already shows.
 */
package app.cart

import android.content.Context
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import com.pelnotro.loyalty.data.model.DateRange
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType
import app.download.FavoriteCache
import app.orders.sort.OrderNoComparator
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class CartSectionBuilder(private val mode: FulfilmentMode) {

    /**
     * Returns the tagged products paired with the sections, ordered coupon, in-stock, pre-order.
     * On the pre-order page, coupon items join the in-stock section and get no sections of their
     * own.
     */
    fun buildSections(
        response: ElvaToShoppingCartResponse?,
        context: Context,
        isPreOrderPage: Boolean,
        currentItems: List<ElvaToCartProduct>?,
    ): Pair<List<ElvaToCartProduct>, List<ElvaToCartProductSection>> {
        val inStockProducts = toCartProducts(context, response?.inStock)
        val couponProducts = toCartProducts(context, response?.coupon)
        val preOrderProducts = toCartProducts(context, response?.preorder)

        val visibleInStockProducts = inStockProducts + if (isPreOrderPage) couponProducts else emptyList()
        // These are the raw items behind visibleInStockProducts, so the in-stock section's
        // cartItemIds cover coupon items too when they are merged in.
        val visibleCartResponseItems = (response?.inStock.orEmpty()) + if (isPreOrderPage) response?.coupon.orEmpty() else emptyList()
        // The order of allItems is the order of the returned products: on the pre-order page
        // in-stock, coupon, pre-order; otherwise coupon, in-stock, pre-order.
        val allItems = ArrayList(
            if (isPreOrderPage) {
                visibleInStockProducts + preOrderProducts
            } else {
                couponProducts + inStockProducts + preOrderProducts
            },
        )

        val sections = mutableListOf<ElvaToCartProductSection>()
        val inStockType = ElvaToCartProductSectionType.InStockProduct
        // In-stock items always share one section; unlike coupons and pre-orders, they are never
        // split by pick-up key.
        if (visibleInStockProducts.isNotEmpty()) {
            sections += createSection(inStockType, visibleCartResponseItems)
        }

        if (!isPreOrderPage) {
            // toCartProducts drops items with a null product. A group made only of such items
            // therefore has no matching products and yields no section.
            groupByPickUp(response?.coupon, isPreOrder = false).forEach { (_, items) ->
                val productIds = items.mapNotNull { it?.id }
                val filteredProducts = couponProducts.filter { it.cartItemId in productIds }
                if (filteredProducts.isNotEmpty()) {
                    val couponType = ElvaToCartProductSectionType.InStockCoupon
                    sections += createSection(couponType, items)
                }
            }
        }

        // Whether pre-order items are split into several groups depends on mode; see
        // groupByPickUp.
        groupByPickUp(response?.preorder, isPreOrder = true).forEach { (_, items) ->
            val productIds = items.mapNotNull { it?.id }
            val filteredProducts = preOrderProducts.filter { it.cartItemId in productIds }
            if (filteredProducts.isNotEmpty()) {
                val preOrderType = ElvaToCartProductSectionType.PreOrder
                sections += createSection(preOrderType, items)
            }
        }

        // Both passes pick the first section listing the product's id, so the second pass, over
        // rank order, decides the final sectionId. Products found in no section keep the sectionId
        // they had.
        val withInitial = allItems.assignSections(sections)
        // sortedWith is stable, so sections of equal rank keep their creation order, such as
        // coupon groups in the order groupBy first met their keys.
        val sortedSections = sections.sortedWith { a, b ->
            compareValues(a.sectionRank(), b.sectionRank())
        }
        val sorted = withInitial.assignSections(sortedSections)
        // New items keep the isChecked = true default from toCartProducts; items already in
        // currentItems keep the user's choice, matched by cartItemId.
        val checkedState = sorted.map { product ->
            currentItems
                ?.find { it.cartItemId == product.cartItemId }
                ?.let { product.copy(state = product.state.copy(isChecked = it.state.isChecked)) }
                ?: product
        }
        return checkedState to sortedSections
    }

    private fun createSection(
        type: ElvaToCartProductSectionType,
        items: List<ElvaToShoppingCartResponse.Item?>?,
    ): ElvaToCartProductSection {
        // The id, store and actual pick-up period all come from the first item only, even when the
        // items in a group have different values.
        val firstItem = items?.firstOrNull()
        val id = when (type) {
            ElvaToCartProductSectionType.InStockProduct -> "InStockProduct"
            // Example: a first item with start S, end E and stores [3, 3, 5] gives
            // "InStockCoupon_S_E_3_5". An empty store list gives "InStockCoupon_S_E_". With no
            // items, a random UUID keeps the id distinct.
            ElvaToCartProductSectionType.InStockCoupon -> "InStockCoupon_${
                if (!items.isNullOrEmpty()) "${firstItem?.product?.pickUpDateStart ?: "UnknownStart"}_" +
                "${firstItem?.product?.pickUpDateEnd ?: "UnknownEnd"}_" +
                (firstItem?.product?.stores?.filterNotNull()?.distinct()?.joinToString("_") ?: "UnknownStore")
                else UUID.randomUUID().toString()
            }"
            ElvaToCartProductSectionType.PreOrder -> "PreOrder_${
                if (!items.isNullOrEmpty()) "${firstItem?.product?.pickUpDateStart ?: "UnknownStart"}_" +
                "${firstItem?.product?.pickUpDateEnd ?: "UnknownEnd"}_" +
                (firstItem?.product?.stores?.filterNotNull()?.distinct()?.joinToString("_") ?: "UnknownStore")
                else UUID.randomUUID().toString()
            }"
        }
        val itemIds = items.orEmpty().mapNotNull { it?.id }
        logJson("Creating section '$id' with cartItemIds: $itemIds", this)
        val isFixedPickUpPeriod = firstItem?.product?.isFixedPickUpPeriod == true
        // Lead time is the smallest pickUpPeriod among the items, e.g. periods 3 and 5 give 3, and
        // 0 when no item has one.
        val defaultPickUpPeriod = items?.mapNotNull { it?.product?.pickUpPeriod }?.minOrNull() ?: 0
        // The range is the overlap of all items' pick-up windows. Example: windows day 1 to day 5
        // and day 3 to day 8 give day 3 to day 5.
        val pickUpRange = if (!items.isNullOrEmpty()) {
            val datePairs = items.mapNotNull { item ->
                val start = item?.product?.pickUpDateStart?.let { dateStr ->
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    // Parsing and formatting use the same fixed zone, so a date text keeps its
                    // wall-clock value whatever the device's zone.
                    format.timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
                    try {
                        // A date that does not match the pattern throws here and becomes null, so
                        // that item's window is left out of the overlap.
                        Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong")).apply { time = format.parse(dateStr)!! }
                    } catch (e: Exception) {
                        null
                    }
                }
                val end = item?.product?.pickUpDateEnd?.let { dateStr ->
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    format.timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
                    try {
                        Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong")).apply { time = format.parse(dateStr)!! }
                    } catch (e: Exception) {
                        null
                    }
                }
                // An item counts only when both ends parsed.
                if (start != null && end != null) start to end else null
            }
            if (datePairs.isNotEmpty()) {
                val intersectionStartMillis = datePairs.maxOf { it.first.timeInMillis }
                val intersectionEndMillis = datePairs.minOf { it.second.timeInMillis }
                // Windows that do not overlap, such as days 1 to 2 and days 4 to 5, leave the
                // section with no pick-up range.
                if (intersectionStartMillis <= intersectionEndMillis) {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    format.timeZone = TimeZone.getTimeZone("Asia/Hong_Kong")
                    val intersectionStart = format.format(Date(intersectionStartMillis))
                    val intersectionEnd = format.format(Date(intersectionEndMillis))
                    DateRange(start = intersectionStart, end = intersectionEnd)
                } else {
                    null // Empty intersection
                }
            } else {
                null
            }
        } else {
            null
        }
        val config = ElvaToCartProductSection.Config(
            type = type,
            isFixedPickUpPeriod = isFixedPickUpPeriod,
            pickUpDateRange = pickUpRange,
            leadTime = defaultPickUpPeriod,
        )
        val location = firstItem?.location
        val address = firstItem?.address
        val storeNo = firstItem?.storeNo
        // A selected period is set only when the first item has both actual dates.
        val actualPickUpRange = items?.firstOrNull()?.let { item ->
            val start = item.actualPickUpDateStart
            val end = item.actualPickUpDateEnd
            if (start != null && end != null) DateRange(start, end) else null
        }
        val state = ElvaToCartProductSection.State(
            selectedStoreId = storeNo,
            selectedStoreDistrict = location,
            selectedStoreAddress = address,
            selectedPickUpPeriod = actualPickUpRange,
            cartItemIds = itemIds,
        )
        return ElvaToCartProductSection(
            id = id,
            config = config,
            state = state,
        )
    }

    /**
     * The key compares stores as a list, so [1, 2] and [2, 1] form separate groups. A null input
     * gives an empty map.
     */
    private fun groupByPickUp(
        items: List<ElvaToShoppingCartResponse.Item?>?,
        isPreOrder: Boolean,
    ): Map<Triple<String?, String?, List<Int>>, List<ElvaToShoppingCartResponse.Item?>> {
        return items?.groupBy {
            // The first mode keeps pre-order items in one group; otherwise items are split by pick-up dates and stores
            val splitByPickUp = when (mode.ordinal) {
                0 -> !isPreOrder
                1 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            when (splitByPickUp) {
                true -> Triple(it?.product?.pickUpDateStart, it?.product?.pickUpDateEnd, it?.product?.stores?.filterNotNull()?.distinct().orEmpty())
                false -> Triple<String?, String?, List<Int>>(null, null, emptyList())
            }
        }.orEmpty()
    }

    companion object {

        /**
         * The rank puts coupon sections first, in-stock second and pre-order last.
         */
        private fun ElvaToCartProductSection.sectionRank(): Int = when (this.config.type) {
            ElvaToCartProductSectionType.InStockCoupon -> 0
            ElvaToCartProductSectionType.InStockProduct -> 1
            ElvaToCartProductSectionType.PreOrder -> 2
        }

        /**
         * Returns a new list; the receiver is left unchanged.
         */
        private fun ArrayList<ElvaToCartProduct>.assignSections(sections: List<ElvaToCartProductSection>): ArrayList<ElvaToCartProduct> =
            map { product ->
                sections.find { section -> product.cartItemId in section.state.cartItemIds }
                    ?.let { product.copy(sectionId = it.id) }
                    ?: product
            }.let(::ArrayList)

        /**
         * A null list gives an empty list, and items without a product are skipped.
         */
        private fun toCartProducts(
            context: Context,
            result: List<ElvaToShoppingCartResponse.Item?>?,
        ): List<ElvaToCartProduct> = result?.mapNotNull { item ->
            val product = item?.product ?: return@mapNotNull null

            ElvaToCartProduct(
                cartItemId = item.id,
                productId = product.id,
                productTypeId = null,
                productGroupId = product.productGroupId,
                // Set from the section afterwards, by assignSections.
                sectionId = null,
                info = ElvaToCartProduct.Info(
                    coverImageUrl = product.coverImage,
                    productName = product.name,
                    price = product.price,
                    maxQty = product.inventory,
                    attrs = product.productAttributes?.sortedWith(OrderNoComparator<OrderHistoryModel.Attribute>())?.mapNotNull { attr ->
                        pickByLanguage(attr.valueEn, attr.valueCn)
                    }.orEmpty(),
                ),
                state = ElvaToCartProduct.State(
                    false,
                    isChecked = true,
                    isFavorite = FavoriteCache.isFavoriteGroup(product.productGroupId),
                    quantity = item.quantity ?: 1,
                    validationState = validationState(
                        context = context,
                        isValidProduct = item.isValidProduct == true,
                        isValid = item.isValid == true,
                        isValidPickUpDate = item.isValidPickUpDate == true,
                        hasStore = !product.stores.isNullOrEmpty(),
                    ),
                ),
            )
        }.orEmpty()

        /**
         * The checks run in this order and the first failing one decides the message. For example,
         * a valid product that is out of stock and has no store gets the out-of-stock message.
         * Only a missing pick-up date sets allowProceed.
         */
        fun validationState(
            context: Context,
            isValidProduct: Boolean,
            isValid: Boolean,
            isValidPickUpDate: Boolean,
            hasStore: Boolean,
        ) = when {
            !isValidProduct -> ElvaToCartProduct.ValidationState.Invalid(
                errorMessage = context.getString(R.string.pre_order_invalid_product_message),
            )

            !isValid -> ElvaToCartProduct.ValidationState.Invalid(
                errorMessage = context.getString(R.string.pre_order_out_of_stock_message),
            )

            !isValidPickUpDate -> ElvaToCartProduct.ValidationState.Invalid(
                errorMessage = context.getString(R.string.pre_order_shopping_cart_select_missing_pickup_info),
                allowProceed = true,
            )

            !hasStore -> ElvaToCartProduct.ValidationState.Invalid(
                errorMessage = context.getString(R.string.shop_easy_cart_no_store),
            )

            else -> ElvaToCartProduct.ValidationState.Valid
        }
    }

}
