package app.response

import app.download.AnalyticsBundles
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import retrofit2.Response

suspend fun addProductToCart(request: ElvaToAddProductToCartRequest): Response<ElvaToProductActionResponse> {
    val gaParameter = request.gaParameter
    // gaParameter stays null on the request after this call. The event is logged only if the body
    // carries a non-null product.
    request.gaParameter = null
    val result = ElvaToApiManager.addElvaToProductToCart(request)
    if (result.body()?.product != null) {
        AnalyticsBundles.logEvent(gaParameter, "add_to_cart")
    }
    return result
}
