/*
 * Binds cart products into list rows, giving each row's productView the product, the adapter's
 * editable and checkable flags, and its listener. A full bind draws the item. A payload bind
 * either redraws from a newer product object or applies only a checked state or quantity carried
 * in a Bundle.
 */
package app.valbetec

import android.os.Bundle
import app.binding.CartProductPairBinding
import listeners.CartItemQuantityCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.chad.library.adapter.base.BaseQuickAdapter

class CartProductAdapter(layoutResId: Int) : BaseQuickAdapter<ElvaToCartProduct, BaseViewHolder>(layoutResId) {

    /**
     * This flag is read on every bind, so changing it affects only rows bound afterwards.
     */
    var quantityEditable = false
    var checkable = false
    var cartProductActionListener: CartItemQuantityCallback? = null

    override fun convert(holder: BaseViewHolder, item: ElvaToCartProduct) {

        CartProductPairBinding.bind(holder.itemView).productView.apply {
            bindProduct(item, quantityEditable, checkable)
            // The listener is reassigned on every bind, so a recycled row reports to the current
            // listener.
            this.cartProductActionListener = this@CartProductAdapter.cartProductActionListener
        }


    }

    override fun convert(holder: BaseViewHolder, item: ElvaToCartProduct, payloads: List<Any>) {

        // Only the first payload is inspected, and a product payload is bound in place of item.
        if (payloads.isNotEmpty() && payloads[0] is ElvaToCartProduct) {
            CartProductPairBinding.bind(holder.itemView).productView.apply {
                bindProduct(payloads[0] as ElvaToCartProduct, quantityEditable, checkable)
                this.cartProductActionListener = this@CartProductAdapter.cartProductActionListener
            }
        } else if (payloads.isNotEmpty() && payloads[0] is Bundle) {
            val bundle = payloads[0] as Bundle
            // Each key is optional: a Bundle holding only quantity 3 calls setQuantity(3) and
            // leaves the checkbox alone, and a Bundle with neither key changes nothing.
            if (bundle.containsKey("isChecked")) {
                val isChecked = bundle.getBoolean("isChecked")
                CartProductPairBinding.bind(holder.itemView).productView.setUpCheckbox(isChecked)
            }

            if (bundle.containsKey("quantity")) {
                val quantity = bundle.getInt("quantity")
                CartProductPairBinding.bind(holder.itemView).productView.setQuantity(quantity)
            }
        } else {
            // Empty or unrecognised payloads are handed to super.convert.
            super.convert(holder, item, payloads)
        }

    }

}
