package app.response

import app.download.AnalyticsBundles
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingAddProductToCartRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import retrofit2.Response

suspend fun addDigitalProductToCart(request: EGiftingAddProductToCartRequest): Response<ElvaToProductActionResponse> {
    val gaParameter = request.gaParameter
    // The request is sent without gaParameter and is left cleared afterwards. The saved copy is
    // logged only when the body has a non-null product.
    request.gaParameter = null
    val result = ElvaToApiManager.addDigitalProductToCart(request)
    if (result.body()?.product != null) {
        AnalyticsBundles.logEvent(gaParameter, "add_to_cart")
    }
    return result
}
