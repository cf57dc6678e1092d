/*
 * Diffs cart products by cartItemId for identity and by equality for content. It also builds
 * partial-update payloads for the checked state and the quantity.
 */
package app.diff

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.model.ElvaToCartProduct

class ElvaToCartProductDiffCallback : DiffUtil.ItemCallback<ElvaToCartProduct>() {
    override fun areContentsTheSame(oldItem: ElvaToCartProduct, newItem: ElvaToCartProduct): Boolean =
        (oldItem == newItem)

    override fun areItemsTheSame(oldItem: ElvaToCartProduct, newItem: ElvaToCartProduct): Boolean =
        (oldItem.cartItemId == newItem.cartItemId)

    override fun getChangePayload(oldItem: ElvaToCartProduct, newItem: ElvaToCartProduct): Any? {
        // A change in validation state returns null, so DiffUtil rebinds the whole row instead of
        // applying a payload.
        if (oldItem.state.validationState != newItem.state.validationState) {
            return null
        }

        // Only the keys that changed go into the bundle. For example, quantity 2 to 3 with the
        // same checked state gives just quantity=3. An empty bundle becomes null.
        return Bundle().apply {
            if (oldItem.state.isChecked != newItem.state.isChecked) {
                putBoolean("isChecked", newItem.state.isChecked)
            }
            if (oldItem.state.quantity != newItem.state.quantity) {
                putInt("quantity", newItem.state.quantity)
            }
        }.takeIf { it.size() != 0 }
    }
}
