/*
 * Renders each checkout discount line as a bracketed description followed by a negative price. The
 * format of the description depends on whether the discount is a coupon, a promo code or a
 * promotion. The value shown is the amount multiplied by the quantity.
 */
package app.valbetec

import com.pelnotro.loyalty.databinding.CheckoutDiscountItemBinding
import app.ui.helpers.formatPrice
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.DiscountSummary
import com.pelnotro.loyalty.data.model.ElvaToCheckoutOrderState
import java.math.BigDecimal
import com.chad.library.adapter.base.BaseQuickAdapter

class DiscountSummaryAdapter(layoutResId: Int) : BaseQuickAdapter<DiscountSummary, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: DiscountSummary) {

        CheckoutDiscountItemBinding.bind(holder.itemView).apply {

            // This when is used as an expression with no else branch, so any new Type needs its
            // own branch here.
            tvDesc.text = when (item.type) {
                ElvaToCheckoutOrderState.Type.Coupon -> {
                    ("(" + context.getString(
                        R.string.shop_easy_checkout_coupon,
                        item.description
                    ) + ")")
                        .let {
                            // Coupons with a quantity above 1 get a suffix, so quantity 3 turns
                            // "(text)" into "(text)X3", while quantity 1 or less leaves the text
                            // bare.
                            if (item.type is ElvaToCheckoutOrderState.Type.Coupon && item.quantity > 1) {
                                "${it}X${item.quantity}"
                            } else {
                                it
                            }
                        }
                }

                ElvaToCheckoutOrderState.Type.PromoCodee -> {
                    "(" + context.getString(R.string.shop_easy_checkout_code, item.description) + ")"
                }

                ElvaToCheckoutOrderState.Type.DiscountPromotions -> {
                    "(${item.description ?: ""})"
                }

            }

            // Taking abs and then adding a fixed minus makes the stored sign irrelevant: amount -5
            // or 5 with quantity 2 both show as minus the formatted 10.
            val amount = (item.amount * BigDecimal(item.quantity)).abs()
            tvValue.text = "-" + context.getString(R.string.shop_easy_price_string).format(
                context.formatPrice(amount)
            )
        }

    }

}
