package app.restock

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord
import retrofit2.Response

/**
 * Loads the member's restock-notification list (GET elvato/restock-notification). [rd] and
 * [timestamp] only tell the loads apart (the restock screen's first load is rd 1 with no
 * timestamp); the endpoint takes no parameters.
 */
class RestockRequest(val rd: Int, val timestamp: Long?) : suspend () -> Response<List<ElvaToRestockRecord>> {
    override suspend fun invoke(): Response<List<ElvaToRestockRecord>> = ElvaToApiManager.getRestockList()
}
