/*
 * Loads one product group's detail for the "productGroupId" saved-state argument and derives the
 * add-button status from the selected product. The RestfulAPIWrapper lives in
 * ProductGroupDetailHolder, and productGroup and productsList read straight from its response, so
 * both stay null until a response arrives. updateSelections stores attribute groups and selections
 * in detailUiStateLiveData. updateButtonStatus reads selectedProductIdLiveData and reports
 * IncompleteData until both a selected id and the group are present.
 */
package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.elvato.ProductGroupDetailCoroutine
import app.elvato.ProductGroupDetailHolder
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToProductGroupDetailResponse
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeGroup
import com.pelnotro.loyalty.data.model.ElvaToProductAttributeSelection
import com.pelnotro.loyalty.data.model.ElvaToProductDetailUiState
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.data.model.enumeration.ElvaToProductButtonStatus
import java.math.BigDecimal

class ElvaToProductDetailViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    companion object {
        fun findElvaToProductById(
            productId: Int,
            productGroup: ElvaToProductGroup
        ): ElvaToProductGroup.ElvaToProduct? {
            // Returns the first product with that id, or null when the list is null or has no
            // match.
            return productGroup.elvaToProducts?.find { it?.id == productId }
        }

        fun findDigitalProductById(
            productId: Int,
            productGroup: ElvaToProductGroup
        ): ElvaToProductGroup.DigitalEShopProduct? {
            return productGroup.digitalEShopProducts?.find { it?.id == productId }
        }
    }

    val responseHolder = ProductGroupDetailHolder()
    val responseObservable: LiveData<Resources<ElvaToProductGroupDetailResponse>>
    /**
     * Starts as a default state so that updateSelections has something to copy; once the value is
     * null, updateSelections leaves it null.
     */
    val detailUiStateLiveData = MutableLiveData<ElvaToProductDetailUiState?>(ElvaToProductDetailUiState())
    val buttonStatusLiveData = MutableLiveData<ElvaToProductButtonStatus>(ElvaToProductButtonStatus.IncompleteData)
    val selectedProductIdLiveData = MutableLiveData<Int>()

    val productGroup: ElvaToProductGroup?
        get() = responseHolder.wrapper.response?.productGroup
    var isQuantityEdited = false
    var selectedPrice: BigDecimal? = null
    var mode: Int = 1
    val productsList: List<Any>?
        get() = productGroup?.let {
            // The element type depends on the group: DigitalEShopProduct for digital groups,
            // ElvaToProduct otherwise.
            if (isDigitalGroup()) {
                it.digitalEShopProducts?.filterNotNull()
            } else {
                it.elvaToProducts?.filterNotNull()
            }
        }

    val selectedGiftCardValue: ElvaToGiftCardValue?
        get() {
            // Finds the card whose id equals selectedGiftCardId, giving null when there is no UI
            // state, no list or no match.
            return detailUiStateLiveData.value?.giftCartValueList.orEmpty().firstOrNull {
                it.id == detailUiStateLiveData.value?.selectedGiftCardId
            }
        }

    init {
        val elvaToProductGroupId = savedStateHandle.get<Int>("productGroupId")
        val wrapper = RestfulAPIWrapper<ElvaToProductGroupDetailResponse>(APITag.ElvaToProductGroupDetail, viewModelScope, false)
        responseHolder.wrapper = wrapper
        responseObservable = wrapper.observable
        // Without the argument no request starts, so productGroup stays null and
        // updateButtonStatus reports IncompleteData.
        elvaToProductGroupId?.let {
            wrapper.startRequest(request = ProductGroupDetailCoroutine(it))
        }
    }

    // product type 2 marks a digital product group
    fun isDigitalGroup(): Boolean {
        return productGroup?.productTypeId == 2
    }

    /**
     * Returns false when the group is not digital or its digital list is null; an empty list gives
     * true because none holds when there are no elements.
     */
    fun hasNoDigitalAttributes(): Boolean {
        val digitalProducts = productGroup?.digitalEShopProducts
        return isDigitalGroup()
                // true only if none of the digital products has any attributes
                && digitalProducts?.none { it?.productAttributes?.isNotEmpty() == true } == true
    }

    /**
     * Null selections are stored as an empty list, while attributeGroups are stored as given, null
     * included.
     */
    fun updateSelections(attributeGroups: List<ElvaToProductAttributeGroup>?, selections: List<ElvaToProductAttributeSelection>?) {
        detailUiStateLiveData.value = detailUiStateLiveData.value?.copy(
            productAttributes = attributeGroups,
            productAttributeSelections = selections.orEmpty()
        )
    }

    fun updateButtonStatus() {
        //The status depends on the selected product's stock.
        //The potential cases we can handle:
        //1 Digital
        //1.1 Will Restock (out of stock)
        //1.2 Ready to add (in stock)
        //2 SE
        //2.1 Will Restock (out of stock : no alert)
        //2.2 Added to RestockList (out of stock : yes alert)
        //2.3 Ready to add (in stock)

        //3. Without a selected, existing product the status is IncompleteData.

        val currentProductId = selectedProductIdLiveData.value
        // Copying the getter-backed property into a local lets the null check below smart-cast it,
        // which the property itself would not allow.
        val productGroup = productGroup

        if (currentProductId == null || productGroup == null) {
            buttonStatusLiveData.value = ElvaToProductButtonStatus.IncompleteData
            return
        }
        // Digital products are judged only by isOutOfStock, so this branch never yields
        // AddedToRestockList.
        val newStatus = if (isDigitalGroup()) {
            val currentProduct = findDigitalProductById(currentProductId, productGroup)
            if (currentProduct == null) {
                ElvaToProductButtonStatus.IncompleteData
            } else if (currentProduct.isOutOfStock == true) {//The only possible case is 1.1
                ElvaToProductButtonStatus.WillRestock
            } else {
                ElvaToProductButtonStatus.ReadyToAdd
            }
        } else {// SE Product
            val currentProduct = findElvaToProductById(currentProductId, productGroup)
            // Uses the same rule as isProductOutOfStock in ElvaToProductAttributeViewModel: the
            // product is flagged, or its inventory is null or at most zero. Example: isOutOfStock
            // false, inventory 0 and hasRestockNotification true give AddedToRestockList.
            val isOutOfStock = currentProduct?.inventory.let { inventoryValue ->
                currentProduct == null || currentProduct.isOutOfStock == true ||
                        (inventoryValue == null || inventoryValue <= 0)
            }
            // This check comes before isOutOfStock, which is also true for a missing product, so a
            // missing product yields IncompleteData.
            if (currentProduct == null) {
                ElvaToProductButtonStatus.IncompleteData
            } else if (isOutOfStock) {
                if (currentProduct.hasRestockNotification == true) {//Out of Stock : yes alert
                    ElvaToProductButtonStatus.AddedToRestockList
                } else {//Out of Stock : no alert
                    ElvaToProductButtonStatus.WillRestock
                }
            } else {
                ElvaToProductButtonStatus.ReadyToAdd
            }
        }
        buttonStatusLiveData.value = newStatus
    }
}
