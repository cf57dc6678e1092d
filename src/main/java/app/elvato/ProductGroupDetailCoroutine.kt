package app.elvato

import com.pelnotro.loyalty.data.api.ElvaToApiManager

/**
 * Result and failures come straight from ElvaToApiManager; nothing is caught here.
 */
suspend fun productGroupDetailCoroutine(productGroupId: Int) = ElvaToApiManager.getProductGroupDetail(productGroupId)
