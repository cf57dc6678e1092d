/*
 * Binds each order history entry into an expandable row and keeps that row's expanded flag across
 * rebinds. A full bind in convert fills the header texts and builds product groups from the
 * order's coupon, pre-order, in-stock and digital lists. It then merges duplicate products and
 * hands the groups, with their pre-order numbering, to the row's nested adapter. Expanded flags
 * live in viewStates, keyed by order reference number, so they outlive recycled view holders.
 * toggleExpanded flips a flag and requests a partial rebind with a string payload, which the
 * payload overload turns into an animated expand or collapse instead of a full bind.
 */
package app.valbetec

import com.chad.library.adapter.base.BaseQuickAdapter
import app.orders.sort.OrderNoComparator as AttributeComparator
import app.cart.OrderGroups
import app.ui.helpers.formatPrice
import app.ui.helpers.logObject
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import com.pelnotro.loyalty.data.model.ElvaToOrderHistoryProductGroup
import com.pelnotro.loyalty.data.model.ElvaToOrderProduct
import com.pelnotro.loyalty.data.model.enumeration.CreditCard
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableOrderHistoryView
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs

/**
 * Every order uses one row layout, and each row's item view must be an ExpandableOrderHistoryView,
 * because both convert overloads cast to it.
 */
class ExpandableOrderHistoryAdapter :
    BaseQuickAdapter<OrderHistoryModel, BaseViewHolder>(
        R.layout.holder_shop_easy_order_history
    ) {

    /**
     * Mutable holder for one row's expanded flag. convert hands this same instance to the row
     * view, so a change made through either the adapter or the view is seen by the other.
     */
    data class ItemViewState(
        var viewExpanded: Boolean = false
    ) {
        /** The same flag, under the name the order history screen uses. */
        var isExpanded: Boolean
            get() = viewExpanded
            set(value) {
                viewExpanded = value
            }
    }

    // Expanded state of each order, keyed by its reference number
    val viewStates = mutableMapOf<String?, ItemViewState>()

    /** The same states, under the name the order history screen uses. */
    val expandedStates: MutableMap<String?, ItemViewState>
        get() = viewStates

    /** Called with the position of a tapped order. */
    var onItemClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            // Each assignment registers the library's click listener again, forwarding only the
            // position. Assigning null leaves a registered listener that does nothing.
            setOnItemClickListener { _, _, position -> value?.invoke(position) }
        }

    /** Expands or collapses the order at [position], animating the change. */
    fun toggleExpanded(position: Int) {
        // An out-of-range position is ignored. A missing state is created collapsed, so the first
        // toggle of an order expands it.
        val order = data.getOrNull(position) ?: return
        val state = viewStates.getOrPut(order.orderRefNo) { ItemViewState() }
        state.viewExpanded = !state.viewExpanded
        // The payload sends the rebind through the payload overload of convert, which animates
        // only the expand or collapse rather than rebinding the whole row.
        notifyItemChanged(position, if (state.viewExpanded) "payload_expand" else "payload_collapse")
    }

    /** Shows [orders], diffing them against the current list. */
    fun submitList(orders: List<OrderHistoryModel>) = setDiffNewData(orders.toMutableList())


    /**
     * Full bind. It reads or creates the row's state first, so the row view and viewStates share
     * one instance, then sets every field from scratch, since a recycled row still shows the
     * previous order.
     */
    override fun convert(holder: BaseViewHolder, item: OrderHistoryModel) {
        val orderHistoryModel = item
        val holderBinding = (holder.itemView as ExpandableOrderHistoryView)
        val binding = holderBinding.binding
        val itemViewState = viewStates.getOrPut(orderHistoryModel.orderRefNo) { ItemViewState() }
        holderBinding.orderHistory = orderHistoryModel
        holderBinding.expandState = itemViewState
        holderBinding.updateArrow(false)

        binding.orderNumber.text =
            holderBinding.context.getString(R.string.shop_easy_order_no).format(orderHistoryModel.orderRefNo)

        binding.dateValue.setValueText(
            DateFormatter.ddMMYYYY.transform(
                orderHistoryModel.orderDate,
                DateFormatter.PickUpDateFormat
            )
        )
        binding.quantityValue.setValueText(
            orderHistoryModel.totalProductCount.toString()
        )
        binding.totalPrice.setPriceText(orderHistoryModel.actualTotalPrice)

        // Builds one line per promotion id among coupons whose isPromoCode is exactly false: the
        // first coupon's description, the coupon count and the absolute sum of their amounts. For
        // two coupons of one promotion at -10.0 each, the line reads "(desc)X2  -" followed by 20
        // formatted through formatPrice and shop_easy_price_string. A null list or no matching
        // coupons leaves the field empty.
        binding.couponValue.setValueText(
            orderHistoryModel.couponList?.filter {
                it?.isPromoCode == false
            }?.groupBy { it?.promId }
                ?.map {
                    val firstCoupon = it.value.first()
                    val couponDesc = pickByLanguage(firstCoupon?.couponDescriptionEn, firstCoupon?.couponDescriptionCn)
                    val couponQuantity = it.value.size
                    // Null amounts count as zero. Building the BigDecimal from the double's string
                    // form keeps its short decimal text instead of the exact binary value.
                    val couponPriceSum =
                        it.value.sumOf { coupon -> coupon?.couponAmount ?: 0.0 }
                    "($couponDesc)X$couponQuantity  -${
                        holderBinding.context.getString(R.string.shop_easy_price_string)
                            .format(
                                holderBinding.context.formatPrice(BigDecimal(abs(couponPriceSum).toString()))
                            )
                    }"
                }?.joinToString("\n").orEmpty()
        )
        // The promo code row is shown only when hasPromoCode returns true, and its text is set
        // only in that case.
        binding.promoCodeItem.setVisible(
            ExpandableOrderHistoryView.hasPromoCode(orderHistoryModel) == true
        )
        if (ExpandableOrderHistoryView.hasPromoCode(orderHistoryModel) == true) {
            // Only the first promo code coupon is shown, always with quantity 1; its amount is
            // shown as an absolute value, like the coupon lines.
            val promoCode = orderHistoryModel.couponList?.firstOrNull {
                it?.isPromoCode == true
            }
            val promoCodeDesc = pickByLanguage(promoCode?.couponDescriptionEn, promoCode?.couponDescriptionCn)
            val promoCodePrice = promoCode?.couponAmount ?: 0.0
            binding.promoCodeItem.setValueText(
                "($promoCodeDesc)X1  -${
                    holderBinding.context.getString(R.string.shop_easy_price_string).format(
                        holderBinding.context.formatPrice(BigDecimal(abs(promoCodePrice).toString()))
                    )
                }"
            )
        }
        binding.paymentValue.setValueText(
            when (orderHistoryModel.paymentMethod) {
                PaymentMethod.CreditCard.value -> {
                    // The brand is upper-cased with the English locale so matching does not depend
                    // on the device locale. A null or unrecognized brand falls to the generic card
                    // text without a card number.
                    val cardType = orderHistoryModel.brand?.uppercase(Locale.ENGLISH)
                    when (cardType) {
                        CreditCard.Visa.value -> {
                            val cardDisplay = String.format(
                                holderBinding.context.getString(R.string.pre_order_receipt_credit_card_visa),
                                orderHistoryModel.cardNumber
                            )
                            cardDisplay
                        }
                        CreditCard.MasterCard.value -> {
                            val cardDisplay = String.format(
                                holderBinding.context.getString(R.string.pre_order_receipt_credit_card_master),
                                orderHistoryModel.cardNumber
                            )
                            cardDisplay
                        }
                        else -> {
                            holderBinding.context.getString(R.string.pre_order_receipt_credit_card)
                        }
                    }

                }
                PaymentMethod.GooglePay.value -> {
                    holderBinding.context.getString(R.string.pre_order_receipt_google_pay)
                }
                PaymentMethod.AliPay.value -> {
                    holderBinding.context.getString(R.string.pre_order_receipt_alipay_pay)
                }
                PaymentMethod.Octopus.value -> {
                    holderBinding.context.getString(R.string.pre_order_receipt_octopus_pay)
                }
                else -> {
                    // Any other payment method is shown as its raw value.
                    orderHistoryModel.paymentMethod
                }
            }
        )
        binding.statusContainer.setVisible(true)
        binding.statusText.text = orderHistoryModel.orderStatusText

        val orderProductGroups = holderBinding.groups
        val productGroups = mutableListOf<ElvaToOrderHistoryProductGroup>()
        // Each list is grouped on its own, so coupon and in-stock items land in separate groups
        // even when their keys are equal. Group order follows this list, and within a list it
        // follows the first appearance of each key.
        val cartItemList = listOf(
            orderHistoryModel.coupon to ElvaToOrderHistoryProductGroupType.Available,
            orderHistoryModel.preOrder to ElvaToOrderHistoryProductGroupType.PreOrder,
            orderHistoryModel.inStock to ElvaToOrderHistoryProductGroupType.Available
        )
        productGroups.addAll(cartItemList.flatMap { (itemList, type) ->
            itemList?.filterNotNull()?.groupBy {
                OrderGroups.GroupKey(
                    type,
                    it.pickUpStatusCode,
                    it.pickUpDateStart,
                    it.pickUpDateEnd,
                    it.storeId
                )
            }
                ?.map {
                    // The status label and store address come from the group's first item, since
                    // every item in the group shares the key's status code and store id.
                    val group = it.key
                    val skuList = it.value
                    ElvaToOrderHistoryProductGroup(
                        type = group.type,
                        statusCode = group.statusCode,
                        statusValue = pickByLanguage(skuList.first().pickUpStatusEn, skuList.first().pickUpStatusCn),
                        pickUpDate = (group.pickupStartDate?.let { startDate ->
                            DateFormatter.ElvaToAPIDateFormat.transform(
                                startDate,
                                DateFormatter.PickUpDateFormat
                            )
                        }).let { startDateTime ->
                            val endDateTime = group.pickupEndDate?.let { endDate ->
                                DateFormatter.ElvaToAPIDateFormat.transform(
                                    endDate,
                                    DateFormatter.PickUpDateFormat
                                )
                            }
                            // Show a range only when both dates are known and differ
                            when {
                                // A missing or empty start hides the date even when the end is
                                // known. Equal dates show once, so a single-day pickup is not
                                // shown as a range.
                                startDateTime.isNullOrEmpty() -> null
                                endDateTime.isNullOrEmpty() -> startDateTime
                                else -> {
                                    if (startDateTime != endDateTime) "$startDateTime - $endDateTime" else startDateTime
                                }
                            }
                        },
                        pickUpStore = pickByLanguage(skuList.first().pickUpAddressEn, skuList.first().pickUpAddressCn),
                        product = skuList.map { sku ->
                            ElvaToOrderProduct(
                                id = sku.id,
                                name = pickByLanguage(sku.nameEn, sku.nameCn).orEmpty(),
                                price = sku.price ?: BigDecimal.ZERO,
                                attributes = sku.productAttributes?.sortedWith(AttributeComparator())?.mapNotNull {
                                    pickByLanguage(it.valueEn, it.valueCn)
                                }.orEmpty(),
                            )
                        }
                    )
                } ?: listOf()
        })

        // Digital products form one extra group placed after all pickup groups. It carries the
        // order's own status and has no pickup date or store. The group is added only when at
        // least one non-null item exists.
        val giftCardList = orderHistoryModel.digitalEshopProducts?.filterNotNull()
        productGroups.addAll(
            if (giftCardList != null && giftCardList.isNotEmpty()) {
                listOf(
                    ElvaToOrderHistoryProductGroup(
                        type = ElvaToOrderHistoryProductGroupType.GiftCard,
                        statusCode = orderHistoryModel.orderStatus,
                        statusValue = orderHistoryModel.orderStatusText,
                        pickUpDate = null,
                        pickUpStore = null,
                        product = giftCardList.map {
                            ElvaToOrderProduct(
                                id = it.shoppingCartItemId,
                                name = pickByLanguage(it.nameEn, it.nameCn),
                                price = it.price ?: BigDecimal.ZERO,
                                attributes = emptyList(),
                            )
                        }
                    )
                )
            } else emptyList()
        )

        orderProductGroups.logObject(orderProductGroups, productGroups, "mapToProductGroupList")
        // Merge identical products (same id and price) into one entry with a quantity suffix
        val expandedProductGroups = productGroups.map { productGroup ->
            val productList = productGroup.product ?: emptyList()
            // Products with the same id and price collapse into the first one, whose name gets the
            // count appended. Three entries of one id at 20 become a single entry named "Name x
            // 3". The same id at different prices stays as separate entries.
            productGroup.copy(
                product = productList.groupBy { sku ->
                    sku.id to sku.price
                }.map {
                    val skuList = it.value
                    val quantity = skuList.size
                    val sku = skuList.first()
                    if (quantity > 1) sku.copy(name = sku.name + " x " + quantity) else sku
                }
            )
        }

        val productGroupAdapter = holderBinding.productGroupAdapter
        productGroupAdapter.logObject(productGroupAdapter, expandedProductGroups, "setProductGroupList")

        productGroupAdapter.apply {
            // Maps each pre-order group's position to its running pre-order number
            var preOrderCount = 0
            // For group types [Available, PreOrder, Available, PreOrder], this gives {1=1, 3=2}
            // and a groupCount of 2, so groupCount counts only pre-order groups.
            positionNumbers = expandedProductGroups.mapIndexed { index, productGroup ->
                when (productGroup.type) {
                    is ElvaToOrderHistoryProductGroupType.PreOrder -> Pair(
                        index,
                        ++preOrderCount
                    )
                    else -> null
                }
            }.filterNotNull().toMap().toMutableMap()
            groupCount = positionNumbers.size
            setProductGroupList(expandedProductGroups)
        }
        // Restores the stored state without animation, so a rebound or recycled row shows the
        // correct state at once.
        if (itemViewState.viewExpanded) {
            holderBinding.expand(orderHistoryModel, false)
        } else {
            holderBinding.collapse(orderHistoryModel, false)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: OrderHistoryModel,
        payloads: List<Any>
    ) {
        val orderHistoryModel = item
        val holderBinding = (holder.itemView as ExpandableOrderHistoryView)
        // Only the first payload is read, and an unrecognized payload changes nothing. A bind
        // without payloads is passed to the base class.
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                "payload_expand" -> {
                    holderBinding.expand(orderHistoryModel, true)
                }
                "payload_collapse" -> {
                    holderBinding.collapse(orderHistoryModel, true)
                }
            }
        } else super.convert(holder, orderHistoryModel, payloads)
    }
}
