package app.restock

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import okhttp3.ResponseBody
import retrofit2.Response

/** Puts the product variant on the member's restock-notification list. */
class AddRestockRequest(private val productVariantId: Int?) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        ElvaToApiManager.addProductToRestockList(productVariantId)
}
