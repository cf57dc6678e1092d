/*
 * Binds each order-history product group into a card with a header chosen by group type, a
 * colour-tinted status button, a nested product list, and pickup date and store rows. Pre-order
 * headers get a numbered suffix only when groupCount is above one; the number is looked up in
 * positionNumbers by adapter position, so the caller must fill both before the list is bound or
 * rebound. Every nested list is attached to the one RecycledViewPool held by this adapter.
 */
package app.valbetec

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.decoration.SpacingItemDecoration
import androidx.core.view.isVisible
import app.ui.helpers.logObject
import app.ui.helpers.setInvisible
import extensions.setupRecyclerViewDefault
import app.ui.helpers.showIfNotVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToOrderHistoryProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType.Available
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType.GiftCard
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryProductGroupType.PreOrder
import com.pelnotro.loyalty.data.model.enumeration.ElvaToPickUpStatus
import com.pelnotro.loyalty.databinding.HolderElvaToOrderHistoryProductGroupBinding

/** [logObject] with the receiver passed first. */
private fun logObject(receiver: Any, tagSource: Any, obj: Any?, message: String) = receiver.logObject(tagSource, obj, message)

class ElvaToOrderHistoryProductGroupAdapter : BaseQuickAdapter<ElvaToOrderHistoryProductGroup, BaseViewHolder>(R.layout.holder_shop_easy_order_history_product_group) {

    // Decides whether pre-order headers are numbered: while it is 0 or 1, no suffix is added.
    // Nothing in this adapter sets it.
    var groupCount = 0
    // Maps an adapter position to the pre-order number shown in that card's header, and a position
    // with no entry shows 1. Example: with groupCount 3 and entries {1→1, 2→2}, the card at
    // position 2 shows the pre-order text followed by " #2".
    var positionNumbers: MutableMap<Int, Int> = LinkedHashMap()
    // Lives as long as the adapter, and each rebind of a card attaches its inner list to this same
    // pool again.
    val recycledViewPool = RecyclerView.RecycledViewPool()

    /** Shows [groups]. */
    fun setProductGroupList(groups: List<ElvaToOrderHistoryProductGroup>) = setList(groups)

    override fun convert(holder: BaseViewHolder, item: ElvaToOrderHistoryProductGroup) {
        val group = item
        logObject(this, this, group, "convert")

        val binding = HolderElvaToOrderHistoryProductGroupBinding.bind(holder.itemView)
        binding.apply {
            // Used only as the key into positionNumbers.
            val position = holder.adapterPosition

            tvHeader.text = when (group.type) {
                is Available -> {
                    context.getString(R.string.shop_easy_order_product_group_available)
                }
                is PreOrder -> {
                    if (groupCount > 1) {
                        val number = positionNumbers[position] ?: 1
                        context.getString(R.string.shop_easy_order_product_group_pre_order) + " #$number"
                    } else {
                        context.getString(R.string.shop_easy_order_product_group_pre_order)
                    }
                }
                GiftCard -> {
                    context.getString(R.string.e_gifting_tab_gift_card)
                }
            }

            val statusValue = group.statusValue
            // A null or empty status label hides the button, and no colour is worked out for it.
            if (statusValue.isNullOrEmpty()) {
                btnStatus.setInvisible()
            } else {
                // The match ignores case because both statusCode and each enum value are
                // lowercased first. Example: a code "PROCESSING" matches Processing's value
                // whatever its case and gives yellow_sea. A code matching no listed status falls
                // to white.
                val statusColor = when (group.statusCode?.lowercase()) {
                    ElvaToPickUpStatus.OrderPlaced.value?.lowercase(),
                    ElvaToPickUpStatus.LogisticsProcessing.value?.lowercase(),
                    ElvaToPickUpStatus.Processing.value?.lowercase() -> R.color.yellow_sea
                    ElvaToPickUpStatus.ToBePickedUp.value?.lowercase() -> R.color.apple
                    ElvaToPickUpStatus.PickedUp.value?.lowercase(),
                    ElvaToPickUpStatus.Expired.value?.lowercase(),
                    ElvaToPickUpStatus.Cancel.value?.lowercase(),
                    ElvaToPickUpStatus.Completed.value?.lowercase() -> R.color.nobel
                    else -> R.color.white
                }

                btnStatus.apply {
                    // The tint is set again on every bind because holders are reused and may still
                    // carry the previous group's colour.
                    backgroundTintList = this@ElvaToOrderHistoryProductGroupAdapter.context.getColorStateList(statusColor)
                    text = statusValue
                }

                btnStatus.showIfNotVisible()
            }

            val products = group.product.orEmpty()

            rvProduct.apply {
                // A new inner adapter is made on every bind, so the inner list never keeps
                // products from the group this view showed before.
                val productAdapter = OrderProductAdapter(R.layout.holder_shop_easy_order_history_product)
                // The holder's RecyclerView is reused across binds, so old decorations are removed
                // first; otherwise each rebind would stack another spacing decoration on top of
                // the earlier ones.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                setupRecyclerViewDefault(
                    productAdapter,
                    listOf(
                        SpacingItemDecoration(
                            SpacingItemDecoration.SpacingConfig(this@ElvaToOrderHistoryProductGroupAdapter.context, spacing = 15)
                        )
                    ),
                    2
                )
                // one pool shared by all nested product lists
                setRecycledViewPool(this@ElvaToOrderHistoryProductGroupAdapter.recycledViewPool)
                // Turned off so the inner list does not take part in nested scrolling with the
                // outer list.
                isNestedScrollingEnabled = false

                logObject(this@ElvaToOrderHistoryProductGroupAdapter, this@ElvaToOrderHistoryProductGroupAdapter, products, "updateProduct")
                productAdapter.updateProduct(products)
            }

            viewPickupDate.isVisible = group.type != GiftCard
            viewPickupDate.setValueText(group.pickUpDate)

            viewPickupStore.isVisible = group.type != GiftCard
            viewPickupStore.setValueText(group.pickUpStore)

            // The divider shows if either pickup row is visible, and both rows share the same
            // condition, so it is hidden only for gift-card groups.
            viewDivider.isVisible = viewPickupDate.isVisible || viewPickupStore.isVisible
        }
    }
}
