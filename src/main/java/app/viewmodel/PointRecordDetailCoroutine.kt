package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Passes recordId through unchanged, null included, to the detail lookup.
 */
suspend fun pointRecordDetailCoroutine(recordId: String?) = APIManager.getPointRecordDetail(recordId)
