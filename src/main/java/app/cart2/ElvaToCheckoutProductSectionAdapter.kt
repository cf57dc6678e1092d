/*
 * Shows checkout sections, each as a card with an optional title, a pickup store input, a pickup
 * date input and an inner product list that can expand and collapse. Rows read the products
 * grouped by setProducts, which does not notify, so the caller must refresh rows after calling it.
 * Taps on the two inputs go to the pickup listener. expandedSectionIds is shared state that
 * callers change before sending the "payload_expand_collapse" payload, and both convert paths end
 * in updateExpandState.
 */
package app.cart2

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.PickUpProductInfo
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView
import app.binding.ProductPickupCardBinding
import app.ui.helpers.animateArrow
import app.ui.helpers.setGone
import app.ui.helpers.setupRecyclerView as setupRecyclerViewDefault
import app.ui.helpers.showIfNotVisible
import androidx.core.view.isVisible as visible
import listeners.PickUpInfoCallback
import app.valbetec.ElvaToCartAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ElvaToCheckoutProductSectionAdapter(
  val pickUpInfoListener: PickUpInfoCallback,
) : BaseQuickAdapter<ElvaToCartProductSection, BaseViewHolder>(R.layout.holder_shop_easy_checkout_product_section) {
  /**
   * Not read or written by the code shown here.
   */
  private var showAll = false

  private var productMap: Map<String, List<ElvaToCartProduct>> = emptyMap()

  /**
   * Ids of expanded sections, changed by callers and only read here.
   */
  val expandedSectionIds = arrayListOf<String>()

  // Short names of the base adapter's context and data, as the code below uses them.
  private fun e() = context
  private val a get() = data

  override fun convert(holder: BaseViewHolder, item: ElvaToCartProductSection) {
    val binding = ProductPickupCardBinding.bind(holder.itemView)

    binding.title.apply {
      visible = item.config.showSectionTitle
      text = e().getString(item.config.titleStringRes)
    }

    binding.pickupStore.let {
      it.visible = item.config.showPickUpInfo
      it.onActionListener = {
        pickUpInfoListener.clearPickUpInfo(item)
      }
      // A selected store id of 0 stands for "any store"
      if (item.state.selectedStoreId == 0) {
        it.checkBox.checked = false
        it.text = it.context.getString(R.string.pre_order_shopping_cart_any_store)
      } else {
        if (item.state.selectedStoreId != null) {
          it.checkBox.checked = true
          it.text = item.state.selectedStoreAddress
        } else {
          it.checkBox.checked = false
          it.text = null
        }
      }
      // With no store chosen, selection stays enabled only for pre-orders. So a null id gives IDLE
      // with a scarlet hint for a pre-order, and DISABLED with a nobel hint otherwise.
      val enableStoreSelection = item.config.isPreOrder || item.state.selectedStoreId != null
      if (!(enableStoreSelection)) {
        it.binding.input.setHintTextColor(it.context.getColor(R.color.nobel))
      } else {
        it.binding.input.setHintTextColor(it.context.getColor(R.color.scarlet))
      }
      it.setState(
        when {
          (!(enableStoreSelection)) || item.state.selectedStoreId == 0 -> ActionableInputView.State.DISABLED
          item.state.selectedStoreId != null -> ActionableInputView.State.ACTIVE
          else -> ActionableInputView.State.IDLE
        }
      )
    }

    binding.pickupDate.let {
      it.visible = item.config.showPickUpInfo
      it.onActionListener = { pickUpInfoListener.addPickUpInfo(item) }
      // In-stock sections show only the formatted start date. Other types need both start and end;
      // each falls back to its raw string if formatting returns null, giving "start - end".
      val text = when (item.config.type) {
        is ElvaToCartProductSectionType.InStockProduct -> DateFormatter.ElvaToAPIDateFormat.transform(item.state.selectedPickUpPeriod?.start, DateFormatter.ddMMYYYY)
        else -> {
          val start = item.state.selectedPickUpPeriod?.start
          val end = item.state.selectedPickUpPeriod?.end
          if (start != null && end != null) {
            (DateFormatter.ElvaToAPIDateFormat.transform(start, DateFormatter.ddMMYYYY) ?: start)
              .plus(" - ")
              .plus(DateFormatter.ElvaToAPIDateFormat.transform(end, DateFormatter.ddMMYYYY) ?: end)
          } else null
        }
      }
      it.text = text
      it.setState(
        when {
          // A fixed pickup period disables the input even when a period is selected.
          item.config.isFixedPickUpPeriod -> ActionableInputView.State.DISABLED
          item.state.selectedPickUpPeriod != null -> ActionableInputView.State.ACTIVE
          else -> ActionableInputView.State.IDLE
        }
      )
    }
    // A new inner adapter is made on each full bind. setList gets null for a section without
    // products.
    val adapter = ElvaToCartAdapter(R.layout.holder_shop_easy_checkout_product)
    binding.products.setupRecyclerViewDefault(adapter)
    adapter.setList(productMap[item.id])

    updateExpandState(binding, item)
  }

  override fun convert(holder: BaseViewHolder, item: ElvaToCartProductSection, payloads: List<Any>) {
    val binding = ProductPickupCardBinding.bind(holder.itemView)
    when {
      // Only the first payload is checked. An empty list or any other payload leads to a full
      // rebind.
      payloads.isEmpty() -> super.convert(holder, item, payloads)
      payloads[0] == "payload_expand_collapse" -> {
        val isExpanded = expandedSectionIds.contains(item.id)
        binding.divider.visible = isExpanded
        binding.products.visible = isExpanded
        // The arrow is animated first. updateExpandState then sets its final rotation, and it
        // hides the divider again when the section has no products.
        binding.arrow.animateArrow(isExpanded)
        updateExpandState(binding, item)
      }
      else -> super.convert(holder, item, payloads)// Fallback to default update type
    }
  }

  /**
   * Holds every section's cart item ids and this section's ids. The flag is true when any
   * pre-order section has a null store id; 0, meaning any store, counts as chosen. The last value
   * is this section's total quantity.
   */
  fun getPickUpProductInfo(section: ElvaToCartProductSection) =
    PickUpProductInfo(
      a.flatMap { it.state.cartItemIds },
      section.state.cartItemIds,
      when {
        a.any { it.config.type is ElvaToCartProductSectionType.PreOrder && it.state.selectedStoreId == null } -> true
        else -> false
      },
      getTotalQuantity(section),
    )

  fun getTotalQuantity(section: ElvaToCartProductSection) =
    productMap[section.id]?.sumOf { it.state.quantity } ?: 0

  fun updateExpandState(binding: ProductPickupCardBinding, section: ElvaToCartProductSection) {
    val arrowView = binding.arrow
    val spaceView = binding.space
    val recyclerView = binding.products
    val dividerView = binding.divider

    val list = productMap[section.id]
    // There are three states. Expanded with products shows the divider and list, hides the spacer
    // and turns the arrow to 180. Expanded without products shows the empty list but no divider.
    // Collapsed hides the divider and list, shows the spacer and sets the arrow to 0.
    val cartItemsExist = (list?.size ?: 0) >= 1
    when {
      cartItemsExist && expandedSectionIds.contains(section.id) -> {
        dividerView.showIfNotVisible()
        recyclerView.showIfNotVisible()
        spaceView.setGone()
        arrowView.rotation = 180f
      }
      expandedSectionIds.contains(section.id) -> {
        dividerView.setGone()
        recyclerView.showIfNotVisible()
        spaceView.setGone()
        arrowView.rotation = 180f
      }
      else -> {
        dividerView.setGone()
        recyclerView.setGone()
        spaceView.showIfNotVisible()
        arrowView.rotation = 0f
      }
    }
  }

  fun setProducts(products: List<ElvaToCartProduct>) {
    productMap = products
      .filter { it.sectionId != null }
      .groupBy { it.sectionId!! }
  }
}

// The store input's check mark is its icon, shown selected once a store is chosen.
private val ActionableInputView.checkBox get() = binding.iconView
/**
 * Reads and writes isSelected, so the icon's look follows the view's selected state.
 */
private var android.view.View.checked
  get() = isSelected
  set(value) { isSelected = value }

// The store input's text field.
private val com.pelnotro.loyalty.databinding.ActionableInputBinding.input get() = autoCompleteTextView
