package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse

/**
 * Quantity picker and add-to-cart of the pre-order product detail. The quantity starts at 1 and is
 * kept between 0 and the inventory.
 */
class PreOrderQuantityViewModel : ViewModel() {

    /** Stock of the product; 0 until the page copies it from the product. */
    var inventory = 0

    /** True while the quantity field is empty; the add button then treats it as 0. */
    var isEmptyInput = false

    private val quantityLive = MutableLiveData(1)
    val quantity: LiveData<Int> get() = quantityLive

    /** Each add-to-cart answer is delivered once. */
    val apiWrapper = RestfulAPIWrapper<ElvaToProductActionResponse>(
        APITag.ElvaToAddProductToCart, viewModelScope, false, isSingleLiveEvent = true
    )

    /** Text that is not a number (an empty field included) leaves the quantity unchanged. */
    fun updateQuantity(input: String) {
        input.toIntOrNull()?.let { setQuantity(it) }
    }

    fun increment() {
        setQuantity((quantityLive.value ?: 0) + 1)
    }

    /** Stops at 1; only typing can make the quantity 0. */
    fun decrement() {
        setQuantity(((quantityLive.value ?: 1) - 1).coerceAtLeast(1))
    }

    private fun setQuantity(value: Int) {
        val quantity = value.coerceIn(0, inventory.coerceAtLeast(0))
        if (quantityLive.value != quantity) quantityLive.value = quantity
    }

    fun addToCart(request: ElvaToAddProductToCartRequest) {
        apiWrapper.startRequest { ElvaToApiManager.addElvaToProductToCart(request) }
    }
}
