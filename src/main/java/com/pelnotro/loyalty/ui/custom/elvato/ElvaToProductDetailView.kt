/*
 * Renders one product's detail screen from an ElvaToProductDetailUiState and reports user actions
 * back through valueChangeListener. The constructor wires the value picker, the attribute list and
 * the quantity selector once. setState is then called with each new state, pushes it into the
 * bound child views and hides each section whose data is missing. Related products are drawn
 * through ElvaToProductListView's static configure and submitList. The defaultValueSelected flag
 * persists between setState calls, so a stored gift card selection is not pushed into the picker
 * again on every update.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import app.valbetec.ElvaToProductAttributeAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.productlist.ProductListListener
import app.callbacks.DispatchLambda
import com.pelnotro.loyalty.databinding.ElvaToGiftCardValuePickerBinding
import callbacks.ValueChangeListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductDetailUiState
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.databinding.ViewShopEasyProductDetailBinding
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import extensions.setupRecyclerViewDefault
import app.ui.helpers.showIfNotVisible
import java.text.NumberFormat
import java.util.Locale
import app.elvato.listeners.ElvaToQuantityTextWatcher

/** The picker's value list, under the name this view uses. */
private val ElvaToGiftCardValuePickerBinding.rv get() = rvValues

/** The picker's custom-value option, under the name this view uses. */
private val ElvaToGiftCardValuePickerBinding.btCustomValue get() = viewCustomValue

class ElvaToProductDetailView : ConstraintLayout {

    val binding = ViewShopEasyProductDetailBinding.inflate(LayoutInflater.from(context), this, true)

    private val productAttrAdapter: ElvaToProductAttributeAdapter by lazy { ElvaToProductAttributeAdapter(DispatchLambda(4, this)) }
    var valueChangeListener: ValueChangeListener? = null
    var productListListener: ProductListListener? = null
    var uiState = ElvaToProductDetailUiState()

    /**
     * Set once a selection has been decided, including when the state has no selected id. While it
     * is true, a Custom selection is not reopened, and a Fixed one is reapplied only when the id
     * check below differs.
     */
    private var defaultValueSelected : Boolean = false

    constructor(context: Context, attr: AttributeSet?) : super(context, attr, 0) {
        binding.viewValuePicker.setOnValueSelectedListener { valueChangeListener?.valueSelected(this) }
        binding.rvProductAttr.setupRecyclerViewDefault(productAttrAdapter)
        binding.viewQtySelector.apply {
                // Quantity cannot go below 1; the upper bound comes from each product's maxQty in
                // setState.
                setMinQuantity(1)
                binding.etQuantity.addTextChangedListener(ElvaToQuantityTextWatcher(this))
                setOnQuantityChangedListener {
                    valueChangeListener?.onQtyValueChange(this@ElvaToProductDetailView)
                }
        }

    }

    fun setState(state: ElvaToProductDetailUiState?) {
        // A null state is ignored and leaves the current uiState and views as they were.
        state ?: return

        uiState = state

        with(binding) {
            val product = uiState.productInfo

            // Visibility and text are set separately: the inventory text is filled whenever
            // inventory is non-null, even when showInventory hides it.
            tvInventory.setVisible(product?.showInventory == true)
            product?.inventory?.let {
                // US grouping makes 12345 read as 12,345 before it is placed into the
                // pre_order_inventory string.
                val formatter = NumberFormat.getInstance(Locale.US)
                val inventoryText = formatter.format(it)
                tvInventory.text = String.format(context.getString(R.string.pre_order_inventory), inventoryText)
            }

            product?.let {
                tvName.text = product.name
                tvVariant.text = product.variant
                tvVariant.setVisible(!product.variant.isNullOrEmpty())
                viewPromotion.setPromotionText(product.promotion, product.promotion.isNullOrEmpty())
                groupPriceDesc.setVisible(product.isShowPricePromotion)
                tvPrice.setPriceText(product.price)

                viewDesc.setVisible(!product.description.isNullOrEmpty())
                viewDesc.binding.tvContent.text = product.description

                // Hidden for product type 2 even when howToUse text exists.
                viewHowToUse.setVisible(!product.howToUse.isNullOrEmpty() && product.type != 2)
                viewHowToUse.binding.tvContent.text = product.howToUse
                viewHowToUse.setLinkUrl(product.howToUseLink)

                viewTnc.setVisible(!product.tnc.isNullOrEmpty())
                viewTnc.binding.tvContent.text = product.tnc
                viewTnc.setLinkUrl(product.tncUrl)

                viewQtySelector.setMaxQuantity(product.maxQty)
                groupMore.setVisible(!product.moreDetailUrl.isNullOrEmpty())
            }

            // A null value list hides the whole picker through the elvis branch below, while an
            // empty list keeps it shown.
            uiState.giftCartValueList?.let { items ->

                if (items.size == 1 && items.first() is ElvaToGiftCardValue.Fixed) {
                    viewValuePicker.setGone()
                } else {
                    viewValuePicker.showIfNotVisible()
                }

                // Value choices are shown only when some product has no fixed face value
                val isDenomination = items.any { it.originalProduct?.isFixedFaceValue == false }
                // Items whose originalProduct is null don't count, so a list made only of such
                // items hides both the value list and the custom option.
                binding.viewValuePicker.binding.rv.setVisible(isDenomination)
                binding.viewValuePicker.binding.btCustomValue.setVisible(isDenomination)
                binding.viewValuePicker.setValues(items)

                // With no stored selection the flag is still set, so a later state carrying a
                // Custom id will not open the custom input.
                if (uiState.selectedGiftCardId == null) {
                    defaultValueSelected = true
                } else {
                    if (items.filterIsInstance<ElvaToGiftCardValue.Fixed>().any { it.id == uiState.selectedGiftCardId }) {
                        val position = items.filterIsInstance<ElvaToGiftCardValue.Fixed>().indexOfFirst { it.id == uiState.selectedGiftCardId }
                        // With the flag already true and the id matching, nothing is selected, so
                        // repeated setState calls with the same selection leave the picker alone.
                        if (uiState.selectedGiftCardId != items[position].id || !defaultValueSelected) {
                            viewValuePicker.selectValue(position, false)
                            defaultValueSelected = true
                        }
                    } else if (items.filterIsInstance<ElvaToGiftCardValue.Custom>().any { it.id == uiState.selectedGiftCardId }) {
                        if (!defaultValueSelected) {
                            viewValuePicker.showCustomValueInput(false)
                            defaultValueSelected = true
                        }
                    }
                }
            } ?: viewValuePicker.setGone()

            // Visibility follows the full attribute list, while the adapter receives only entries
            // whose isVisible is true; missing selections become an empty list.
            rvProductAttr.setVisible(!uiState.productAttributes.isNullOrEmpty())
            productAttrAdapter.setNewData(uiState.productAttributes?.filter { it.isVisible })
            productAttrAdapter.selections = uiState.productAttributeSelections ?: emptyList()

            if (!uiState.relatedProducts.isNullOrEmpty()) {
                groupRelatedProduct.showIfNotVisible()
                viewTnc.binding.viewBottomDivider.setVisible(true)
                // configure builds a new adapter on each call and is skipped when no listener is
                // set. submitList then relies on an adapter set up by an earlier configure on this
                // list view.
                productListListener?.let {
                    ElvaToProductListView.configure(
                        view = binding.viewProductList,
                        listener = it,
                        itemSpacing = 25,
                        columnCount = 6
                    )
                }
                ElvaToProductListView.submitList(binding.viewProductList, uiState.relatedProducts?.toList() ?: emptyList())
            } else {
                groupRelatedProduct.setGone()
                viewTnc.binding.viewBottomDivider.setVisible(false)
            }

            // The click handler is reattached on each setState call and passes this view to
            // openWebLoginUrl.
            ivMore.setOnClickAction {
                valueChangeListener?.openWebLoginUrl(this@ElvaToProductDetailView)
            }
        }
    }
}
