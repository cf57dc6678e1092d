package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Passes recordId to the detail lookup; a null id is sent as an empty one.
 */
suspend fun pointRecordDetailCoroutine(recordId: String?) = APIManager.getPointRecordDetail(recordId.orEmpty())
