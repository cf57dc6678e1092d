package app.restock

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import okhttp3.ResponseBody
import retrofit2.Response

/** Takes the product variant off the member's restock-notification list. */
class RemoveRestockRequest(private val productVariantId: Int?) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        ElvaToApiManager.removeProductFromRestockList(productVariantId)
}
