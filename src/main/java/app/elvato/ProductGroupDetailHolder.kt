package app.elvato

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToProductGroupDetailResponse

/**
 * Holds the product-group detail request; the view model sets the wrapper when it starts.
 */
class ProductGroupDetailHolder {
    lateinit var wrapper: RestfulAPIWrapper<ElvaToProductGroupDetailResponse>
}

/**
 * Returns the detail request of one product group as a suspend lambda; nothing is sent until it
 * is invoked.
 */
fun ProductGroupDetailCoroutine(productGroupId: Int) = suspend { productGroupDetailCoroutine(productGroupId) }
